/*
 * One rendered PDF page in a preview list. It implements AdapterItem directly instead of extending
 * BaseNodeItem. bind sizes the PdfView to the screen width while keeping the page's aspect ratio,
 * then passes the view a PdfRequest for this file and page index.
 */
package com.edu.ai.middle.study.adapter

import android.view.View
import com.edu.ai.middle.study.decode.PdfDecodeController
import com.edu.ai.middle.study.decode.PdfRequest
import com.edu.ai.middle.study.decode.PdfView
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.tools.external.ScreenUtils
import com.edu.daliai.middle.study.R
import java.io.File

class PdfPreviewItem(
    private val file: File,
    private val pageIndex: Int,
    private val pageWidth: Int,
    private val pageHeight: Int,
    private val listener: PdfDecodeController.ErrorListener?
) : AdapterItem {

    private val mScreenWidth: Int

    init {
        // Screen width is read once when the item is built, so later binds keep using that value.
        mScreenWidth = ScreenUtils.getScreenWidth()
    }

    override fun getLayoutId(): Int {
        return R.layout.study_item_pdf_preview
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        val pdfView = holder.findView<PdfView>(R.id.pdfView)
        pdfView.layoutParams.width = mScreenWidth
        // Integer division keeps the page ratio: a 1080-wide screen and a 595×842 page give 1528.
        // pageWidth must not be 0, or this throws ArithmeticException.
        pdfView.layoutParams.height = (mScreenWidth * pageHeight) / pageWidth
        pdfView.setPdfDecodeRequest(
            PdfRequest(
                file = file,
                pageIndex = pageIndex,
                bitmapWidth = pdfView.layoutParams.width,
                bitmapHeight = pdfView.layoutParams.height
            )
        )
        pdfView.listener = listener
    }

    override fun getViewClass(): Class<out View>? {
        return null
    }
}
