package com.edu.daliai.middle.framework.hybrid.webview

/**
 * Adds nothing to ProgressChromeClient; HybridWebView installs it as its chrome client.
 */
class HybridWebChromeClient : ProgressChromeClient()
