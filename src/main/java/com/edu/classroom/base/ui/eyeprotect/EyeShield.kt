package com.edu.classroom.base.ui.eyeprotect

/**
 * The eye-protection switch UiConfig holds: on/off state and the colour of the mask laid over the screen.
 */
interface EyeShield {
    fun setEyeProtect(enable: Boolean, remember: Boolean)

    fun isEyeProtectEnabled(): Boolean

    fun getMaskColor(): Int
}
