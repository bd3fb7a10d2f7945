/*
 * Opens a PDF file read-only and wraps it in one of two PdfDocument implementations, chosen by a
 * flag in the study settings. The caller owns the returned document and must close it.
 */
package com.edu.ai.middle.study.decode

import android.os.ParcelFileDescriptor
import com.edu.ai.middle.study.decode.pdf.PdfDocumentSource
import com.edu.ai.middle.study.settings.StudyConfig
import com.edu.ai.middle.study.settings.StudySettings
import java.io.File

class PdfDocumentFactory {
    companion object {
        @JvmStatic
        fun open(file: File): PdfDocument {
            val config: StudyConfig? = com.bytedance.news.common.settings.f.a(StudySettings::class.java).getConfig()
            // A missing config, or a flag that is false or null, selects the Pdfium-backed
            // document.
            return if (config?.getUseAndroidPdf() == true) {
                PdfDocumentSource(
                    ParcelFileDescriptor.open(
                        file,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                )
            } else {
                PdfiumDocument(
                    ParcelFileDescriptor.open(
                        file,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                )
            }
        }
    }
}
