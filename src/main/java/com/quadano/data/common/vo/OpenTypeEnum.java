package com.quadano.data.common.vo;

/**
 * Where a spot's url opens: the app's web view or the system browser.
 */
public enum OpenTypeEnum {
    WEBVIEW, BROWSER
}
