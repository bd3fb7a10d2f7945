/*
 * Shows a WebView, handed over earlier through a static weak reference, inside a full-screen
 * RelativeLayout of a dialog fragment. If no WebView was set, or it has already been collected,
 * the dialog shows the empty layout.
 */
package com.tt.xs.miniapp.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.edu.daliai.middle.ResourceIds;

import java.lang.ref.WeakReference;

public class WebViewDialog extends DialogFragment {
        /**
         * Held weakly so this static field does not keep the WebView alive; setWebView must be
         * called before onCreateView runs.
         */
        private static WeakReference<WebView> webViewRef;

    /**
     * The second setStyle call replaces the first, so the translucent theme applies.
     */
    public WebViewDialog() {
        setStyle(1, ResourceIds.style.Dialog_FullScreen);
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }
    public static void setWebView(WebView webView) {
        WebViewDialog.webViewRef = new WeakReference<>(webView);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout rootLayout = new RelativeLayout(inflater.getContext());
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(relativeLayoutParams);

        // No WebView has been set yet.
        if (webViewRef == null) {
            return rootLayout;
        }
        WebView webView = webViewRef.get();

        // The WebView has been garbage collected.
        if (webView == null) {
            return rootLayout;
        }

        // Detached from its current parent first, because addView would fail on a view that
        // already has one.
        if (webView.getParent() != null) {
            ((ViewGroup)webView.getParent()).removeView(webView);
        }
        rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setVisibility(View.VISIBLE);
        return rootLayout;
    }
}
