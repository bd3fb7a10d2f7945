package com.edu.android.cocos.render.web

import android.webkit.WebViewClient

/**
 * The client of the render pages; bridge calls come in through the bridge's JavaScript interface.
 */
open class BridgeWebViewClient : WebViewClient()
