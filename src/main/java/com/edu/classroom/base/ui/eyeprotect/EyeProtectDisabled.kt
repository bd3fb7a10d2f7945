/*
 * EyeShield that keeps eye protection permanently off. setEyeProtect ignores both arguments, and
 * isEyeProtectEnabled always reports false.
 */
package com.edu.classroom.base.ui.eyeprotect

import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EyeProtectDisabled : EyeShield {
    override fun setEyeProtect(enable: Boolean, remember: Boolean) {
        // do nothing
    }

    override fun isEyeProtectEnabled(): Boolean = false

    override fun getMaskColor(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4457)
        if (result.isSupported) {
            return result.result as Int
        }

        // The mask color is still read from resources through the ClassroomConfig2 context, so a
        // real color is returned even though protection never reports as on.
        return ContextCompat.getColor(
            ClassroomConfig2.instance.context,
            ResourceIds.Color2.eye_protect_mask_color
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
