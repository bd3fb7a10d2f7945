// Stand-in for the ByteDance QR scan SDK: its scan manager (a() the instance). a(activity, callback) starts a
// camera scan that reports to the callback; b(callback) drops the callback. There is no camera here: a started
// scan keeps its callback, which is what a decoded code would be handed to.
package com.bytedance.c

import android.app.Activity
import com.journeyapps.barcodescanner.BarcodeCallback

class a_2 private constructor() {
    var callback: BarcodeCallback? = null
        private set

    fun a(activity: Activity, callback: BarcodeCallback) {
        this.callback = callback
    }

    fun b(callback: BarcodeCallback) {
        if (this.callback === callback) this.callback = null
    }

    companion object {
        private val instance = a_2()

        @JvmStatic
        fun a(): a_2 = instance
    }
}
