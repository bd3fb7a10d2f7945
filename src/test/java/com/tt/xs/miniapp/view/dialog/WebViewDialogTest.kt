/*
 * Checks that a WebView given to WebViewDialog through the static setWebView, while it has no
 * parent yet, becomes a direct child of the dialog's root view once the dialog is shown.
 */
package com.tt.xs.miniapp.view.dialog

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewDialogTest {
    @Test
    fun aWebViewNotYetInALayoutShowsInTheDialog() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        WebViewDialog.setWebView(webView)

        val dialog = WebViewDialog()
        dialog.show(activity.fragmentManager, "web")
        // Runs the queued show transaction at once, so the dialog's view exists when it is
        // compared with the WebView's parent.
        activity.fragmentManager.executePendingTransactions()

        assertSame(dialog.view, webView.parent)
    }
}
