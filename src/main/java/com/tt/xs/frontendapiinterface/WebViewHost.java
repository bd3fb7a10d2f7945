package com.tt.xs.frontendapiinterface;

import android.webkit.WebView;

/**
 * {@link WebView}宿主接口
 */
public interface WebViewHost {

    /**
     * @return 返回WebView
     */
    WebView getWebView();

    /**
     * @return 返回WebView宽度
     */
    int getWidth();

    /**
     * @return 返回WebView高度
     */
    int getHeight();
}
