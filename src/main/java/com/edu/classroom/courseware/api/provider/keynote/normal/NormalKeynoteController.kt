/*
 * Keeps one process-wide PdfRenderer2 and forwards current-courseware storage to CoursewareCache.
 * The renderer is created by prepare, or lazily by getPdfRender. release frees the renderer and
 * clears the courseware, so the next getPdfRender builds a new renderer.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import com.bytedance.apm.util.v
import com.bytedance.common.utility.Logger
import com.edu.android.pdf.renderer.PdfRenderer2
import com.edu.classroom.courseware.api.provider.keynote.normal.cache.CoursewareCache
import com.edu.classroom.courseware.api.provider.keynote.normal.pdf.PdfRendererFactory
import edu.drariza.page.Courseware

object NormalKeynoteController {
    private var pdfRender: PdfRenderer2? = null

    fun prepare() {
        pdfRender = PdfRendererFactory.createPdfRender()
    }

    /**
     * When Logger.debug() is true and v.a() is false, this throws instead of creating or returning
     * the renderer.
     */
    fun getPdfRender(): PdfRenderer2 {
        if (Logger.debug() && !v.a()) {
            throw IllegalThreadStateException("PdfRendererFactory.createPdfRender() didn't run in main thread!")
        }
        if (null == pdfRender) {
            pdfRender = PdfRendererFactory.createPdfRender()
        }
        return pdfRender!!
    }

    fun setCourseware(courseware: Courseware) {
        CoursewareCache.setCurrentCourseware(courseware)
    }

    fun getCourseware(): Courseware? {
        return CoursewareCache.getCurrentCourseware()
    }

    /**
     * The field is nulled after release, so later callers get a freshly created renderer instead
     * of the released one.
     */
    fun release() {
        pdfRender?.release()
        CoursewareCache.clearCurrentCourseware()
        pdfRender = null
    }

}
