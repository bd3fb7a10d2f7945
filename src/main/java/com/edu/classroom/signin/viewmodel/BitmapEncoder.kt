package com.edu.classroom.signin.viewmodel

import android.graphics.Bitmap
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.ByteArrayOutputStream

// Encodes the bitmap as JPEG, hands the bytes to onEncoded and emits them
class BitmapEncoder(
    private val bitmap: Bitmap?,
    private val onEncoded: ((ByteArray) -> Unit),
) : ObservableOnSubscribe<ByteArray> {
    /**
     * A null bitmap yields an empty array. JPEG quality 100 means the least compression.
     */
    override fun subscribe(t: ObservableEmitter<ByteArray>) {
        val out = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        val element = out.toByteArray()
        // Called before onNext so the caller's captured bytes are set when its observer runs.
        onEncoded(element)
        t.onNext(element)
    }
}
