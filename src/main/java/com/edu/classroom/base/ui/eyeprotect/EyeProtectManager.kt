/*
 * Singleton front for the EyeShield held by UiConfig that adds an override mode. While the
 * override is active, isEyeProtectEnabled answers from a local copy instead of asking the
 * delegate. That copy is seeded from the delegate in enableOverride and updated by setEyeProtect.
 * setEyeProtect always forwards to the delegate too. disableOverride clears the copy and sends
 * reads back to the delegate.
 */
package com.edu.classroom.base.ui.eyeprotect

import com.edu.classroom.base.ui.UiConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object EyeProtectManager : EyeShield {
    private var overrideActive: Boolean = false
    private var overrideValue: Boolean = false

    fun enableOverride() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4458).isSupported) {
            return
        }

        overrideActive = true
        // The value is captured at this moment. Changes made on the delegate directly, without
        // going through this object, stay hidden until disableOverride is called.
        overrideValue = UiConfig.instance.eyeShield.isEyeProtectEnabled()
    }

    fun disableOverride() {
        overrideActive = false
        overrideValue = false
    }

    override fun setEyeProtect(enable: Boolean, remember: Boolean) {
        // The booleans are passed to the patch proxy as bytes, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>(if (enable) 1.toByte() else 0.toByte(), if (remember) 1.toByte() else 0.toByte()),
                this, changeQuickRedirect, false, 4459).isSupported) {
            return
        }

        if (overrideActive) {
            overrideValue = enable
        }
        UiConfig.instance.eyeShield.setEyeProtect(enable, remember)
    }

    override fun isEyeProtectEnabled(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4460)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (overrideActive) {
            return overrideValue
        }
        return UiConfig.instance.eyeShield.isEyeProtectEnabled()
    }

    override fun getMaskColor(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4461)
        if (result.isSupported) {
            return result.result as Int
        }

        return UiConfig.instance.eyeShield.getMaskColor()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
