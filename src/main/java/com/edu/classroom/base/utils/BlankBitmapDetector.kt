/*
 * Decides whether a view renders as one flat colour: checkViewBlank captures it at one-sixth scale
 * through ScreenShotUtils, isBlank compares every row with the top-left pixel, and the Single
 * emits the verdict. Each outcome is logged and sent to SdkMonitorReporter, as status 0 or 1 from
 * reportResult or as status 2 or 3 from reportError.
 */
package com.edu.classroom.base.utils

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import io.reactivex.Single
import org.json.JSONObject
import java.util.Arrays

object BlankBitmapDetector {

    fun checkViewBlank(view: View): Single<Boolean> {
        // A capture failure emits false instead of an error, and a null bitmap also counts as not
        // blank.
        return Single.create { emitter ->
            val config = ScreenShotConfig(scale = 1f / 6f)
            ScreenShotUtils.captureBitmapObservable(view, config).subscribe({ bitmap ->
                emitter.onSuccess(bitmap != null && bitmap.isBlank())
            }, { throwable ->
                emitter.onSuccess(false)
                // No bitmap size is known here, so both width and height are reported as -1.
                reportError(-1, -1, 3, throwable)
            })
        }
    }

    private fun Bitmap.isBlank(): Boolean {
        val width = width
        val height = height
        var startTime: Long = 0
        try {
            startTime = SystemClock.elapsedRealtimeNanos()
            if (width <= 0 || height <= 0) {
                reportResult(false, width, height, startTime)
                return false
            }
            val topLeftColor = getPixel(0, 0)
            // Each row is checked against a row filled with the top-left colour; e.g. a 180x320
            // bitmap whose only differing pixel sits in row 150 stops and returns false after
            // reading rows 0 to 150.
            val firstRow = IntArray(width).apply { fill(topLeftColor) }
            // One buffer is reused for every row, so the whole bitmap is never copied at once.
            val currentRow = IntArray(width)
            for (y in 0 until height) {
                getPixels(currentRow, 0, width, 0, y, width, 1)
                if (!Arrays.equals(firstRow, currentRow)) {
                    reportResult(false, width, height, startTime)
                    return false
                }
            }
            reportResult(true, width, height, startTime)
            return true
        } catch (t: Throwable) {
            // A failure while reading pixels is reported as status 2, and the bitmap then counts
            // as not blank.
            reportError(width, height, 2, t)
        }
        return false
    }

    private fun reportResult(status: Boolean, width: Int, height: Int, startTime: Long) {
        val duration = SystemClock.elapsedRealtimeNanos() - startTime
        // status: 0 blank, 1 not blank, 2 exception, 3 screenshot error
        val finalStatus = if (status) 0 else 1
        val params = Bundle()
        params.putInt("status", finalStatus)
        params.putInt("width", width)
        params.putInt("height", height)
        params.putLong("duration", duration)
        AppLogger.i("detect bitmap blank", params)
        try {
            val category = JSONObject()
            category.put("blank_detect_result", finalStatus)
            val metric = JSONObject()
            metric.put("blank_detect_duration", duration)
            SdkMonitorReporter.reportEvent("classroom_screenshot_service", category, metric)
        } catch (ignored: Throwable) {
        }
    }

    private fun reportError(width: Int, height: Int, status: Int, throwable: Throwable) {
        val params = Bundle()
        params.putInt("status", status)
        params.putInt("width", width)
        params.putInt("height", height)
        AppLogger.e("detect bitmap blank", throwable, params)
        try {
            val category = JSONObject()
            category.put("blank_detect_result", status)
            SdkMonitorReporter.reportEvent("classroom_screenshot_service", category)
        } catch (ignored: Throwable) {
        }
    }
}
