/*
 * Defines the asynchronous gesture operations as callback-style calls, and each one returns a
 * Disposable that the caller keeps so it can cancel the request. GestureRepository is the
 * network-backed implementation.
 */
package com.edu.classroom.gesture.di

import edu.drariza.gesture.GestureUploadRequest
import edu.drariza.gesture.GestureUploadResponse
import edu.drariza.gesture.GetCurrentGestureTypeResponse
import edu.drariza.gesture.GetGestureConfigResponse
import edu.drariza.gesture.SubmitGestureResponse
import io.reactivex.disposables.Disposable

interface GestureDataSource {

    fun getConfig(
        onSuccess: ((GetGestureConfigResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable

    /**
     * The action is sent as the request's gesture action id. Either callback may be null to ignore
     * that outcome.
     */
    fun submitGesture(
        roomId: String,
        gestureId: String,
        action: Int,
        onSuccess: ((SubmitGestureResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable

    fun uploadUserGesture(
        request: GestureUploadRequest,
        onSuccess: ((GestureUploadResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable

    /**
     * The parameter names mirror the request fields they fill.
     */
    fun getCurrentGestureType(
        room_id: String,
        unique_id: String,
        onSuccess: ((GetCurrentGestureTypeResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable
}
