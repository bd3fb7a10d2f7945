/*
 * Picks the PDF renderer implementation for courseware pages from a courseware setting and the
 * device API level.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.pdf

import android.os.Build
import com.bytedance.common.utility.Logger
import com.edu.android.pdf.renderer.NativePdfRenderer
import com.edu.android.pdf.renderer.OpaquePdfRenderer
import com.edu.android.pdf.renderer.PdfRenderer2
import com.edu.classroom.base.settings.SettingsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PdfRendererFactory {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns a new renderer on every call and reads the setting each time; NativePdfRenderer is
     * chosen only when the setting is on and the device runs Lollipop (API 21) or later, so a true
     * setting on an older device still yields OpaquePdfRenderer.
     */
    fun createPdfRender(): PdfRenderer2 {
        val res = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7926)
        return if (res.isSupported) {
            res.result as PdfRenderer2
        } else {

            val isAndroidPdfRender = SettingsManager.provider.coursewareSettings()
                        .isAndroidPdfRender
            Logger.d("PdfRendererFactory", "createPdfRender androidPdfRender:" + isAndroidPdfRender)
            if (isAndroidPdfRender && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return NativePdfRenderer()
            }
            return OpaquePdfRenderer()
        }
    }

}
