/* Stand-in for Umeng analytics' MobclickAgent: sends nothing. */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
