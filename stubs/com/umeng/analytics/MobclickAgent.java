/* Stand-in for Umeng analytics' MobclickAgent: records the page-collection mode, sends nothing. */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    /** The last mode set. */
    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
