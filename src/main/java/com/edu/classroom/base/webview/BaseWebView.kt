package com.edu.classroom.base.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The classroom's web views start from the platform WebView. */
open class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
