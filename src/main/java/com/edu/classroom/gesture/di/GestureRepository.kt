/*
 * Implements GestureDataSource on top of GestureApi. Each method builds or forwards a request,
 * runs the Single on the IO scheduler, switches the result to the Android main thread and passes
 * it to the optional callbacks. The API proxy is created once per repository from the global
 * ClassroomConfig2 network service, so that configuration must be ready before the repository is
 * constructed. Disposing a returned Disposable stops the callbacks for that call.
 */
package com.edu.classroom.gesture.di

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.gesture.api.GestureApi
import com.edu.classroom.gesture.api.GestureLog
import edu.drariza.gesture.GestureUploadRequest
import edu.drariza.gesture.GestureUploadResponse
import edu.drariza.gesture.GetCurrentGestureTypeRequest
import edu.drariza.gesture.GetCurrentGestureTypeResponse
import edu.drariza.gesture.GetGestureConfigRequest
import edu.drariza.gesture.GetGestureConfigResponse
import edu.drariza.gesture.SubmitGestureRequest
import edu.drariza.gesture.SubmitGestureResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GestureRepository @Inject constructor() : GestureDataSource {

    private val api: GestureApi =
        ClassroomConfig2.getInstance().networkService.getService(GestureApi::class.java)


    override fun submitGesture(
        roomId: String,
        gestureId: String,
        action: Int,
        onSuccess: ((SubmitGestureResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // This is logged before the request is built, so the entry appears even when the call
        // fails.
        GestureLog.d("submit gesture: roomid=$roomId, gesure_id=$gestureId action=$action")
        return api.submitGesture(
            SubmitGestureRequest.Builder()
                .room_id(roomId)
                .gesture_id(gestureId)
                .gesture_action_id(action)
                .build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread, and the success log is written only after the callback
                // returns.
                onSuccess?.invoke(it)
                GestureLog.d("submit success")
            }, {
                // Submit and config failures also print the stack trace, while upload and
                // current-type failures only reach onError.
                it.printStackTrace()
                onError?.invoke(it)
                GestureLog.d("submit fail")
            })
    }

    override fun getConfig(
        onSuccess: ((GetGestureConfigResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // The config request carries no fields and is built from an empty builder.
        return api.getConfig(GetGestureConfigRequest.Builder().build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess?.invoke(it)
            }, {
                it.printStackTrace()
                onError?.invoke(it)
            })

    }

    override fun uploadUserGesture(
        request: GestureUploadRequest,
        onSuccess: ((GestureUploadResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // The caller builds the upload request, and it is passed through unchanged.
        return api.upLoadUserGesture(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess?.invoke(it)
            }, {
                onError?.invoke(it)
            })
    }

    override fun getCurrentGestureType(
        room_id: String,
        unique_id: String,
        onSuccess: ((GetCurrentGestureTypeResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        return api.getCurrentGestureType(
            GetCurrentGestureTypeRequest.Builder().apply {
                // The this. prefix is needed because the parameters share the builder's field
                // names, and inside apply a bare room_id refers to the parameter.
                this.room_id = room_id
                this.unique_id = unique_id
            }.build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess?.invoke(it)
            }, {
                onError?.invoke(it)
            })
    }
}
