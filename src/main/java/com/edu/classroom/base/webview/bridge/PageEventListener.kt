package com.edu.classroom.base.webview.bridge

/** Told when the page asks to close or reports that it loaded. */
interface PageEventListener {
    fun onClose()

    fun onPageLoad()
}
