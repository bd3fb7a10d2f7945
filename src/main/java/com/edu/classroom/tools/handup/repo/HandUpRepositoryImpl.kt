/*
 * Builds a HandupRequest from the room and user ids and posts it through IHandUpApi, routing the
 * reply to optional callbacks. The service comes from the shared ClassroomConfig2 network service.
 * The call is subscribed on the IO scheduler and observed on the Android main thread, so callbacks
 * may update UI. Success and error go through small Consumer classes that do nothing extra when
 * their callback is null.
 */
package com.edu.classroom.tools.handup.repo

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.tools.handup.api.IHandUpApi
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HandUpRepositoryImpl @Inject constructor(

) : HandUpRepository {
    /**
     * Resolved once, when the repository is constructed.
     */
    private val service: IHandUpApi =
            ClassroomConfig2.instance.networkService.getService(IHandUpApi::class.java)


    override fun handUp(roomId: String, userId: String, onSuccess: ((HandupResponse) -> Unit)?, onError: ((Throwable) -> Unit)?): Disposable {
        val request = HandupRequest.Builder()
                .room_id(roomId)
                .user_id(userId)
                .build()
        // The returned Disposable lets the caller cancel delivery of the response.
        return service.handUp(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onError))
    }

    class SuccessConsumer(private val onSuccess: ((HandupResponse) -> Unit)?) : Consumer<HandupResponse> {
        override fun accept(t: HandupResponse) {
            handleResponse(t)
        }

        private fun handleResponse(response: HandupResponse) {
            onSuccess?.invoke(response)
        }
    }

    class ErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        private fun handleError(e: Throwable) {
            // The stack trace is printed before the callback, so failures still show when onError
            // is null.
            e.printStackTrace()
            onError?.invoke(e)
        }
    }

}
