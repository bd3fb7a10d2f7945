package com.edu.android.cocos.render.web.base

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The base WebView of the render pages.
 */
open class SSWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
