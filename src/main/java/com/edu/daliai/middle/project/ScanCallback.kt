/*
 * Handles barcode scan results. On each result it first makes on itself the call that
 * ProjectActivity makes before starting a scan. It then passes any non-empty text to
 * PreviewManager.preview, and it ignores possible result points.
 */
package com.edu.daliai.middle.project

import android.text.TextUtils
import com.edu.daliai.middle.common.bsframework.util.PreviewManager
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class ScanCallback : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        com.bytedance.c.a_2.a().b(this)
        if (!TextUtils.isEmpty(result.text)) {
            result.text.let {
                PreviewManager.preview(it)
            }
        }
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
}
