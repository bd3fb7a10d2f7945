/*
 * Builds the request from the room and buzzer ids and runs the submit call on the IO scheduler.
 * The caller's handlers are wrapped in callbacks that also hold the buzzer id.
 */
package com.edu.classroom.buzzer.b

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.buzzer.api.BuzzerApi
import com.edu.classroom.buzzer.manager.AnswerFailureCallback
import com.edu.classroom.buzzer.manager.AnswerSuccessCallback
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Sends the student's buzzer answer; callbacks come on the main thread. */
class BuzzerRepo @Inject constructor() {

    /**
     * Made on the first answer, so ClassroomConfig2 must already hold its network service by then.
     */
    private val buzzerApi by lazy { ClassroomConfig2.instance.networkService.getService(BuzzerApi::class.java) }

    fun answerBuzzer(
        roomId: String,
        buzzerId: String,
        onSuccess: ((AnswerBuzzerResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ): Disposable {
        // Both handlers go to the wrappers as given, null included.
        val success = AnswerSuccessCallback(buzzerId, onSuccess)
        val failed = AnswerFailureCallback(buzzerId, onFailed)
        val request = AnswerBuzzerRequest.Builder().room_id(roomId).buzzer_id(buzzerId).build()
        // The returned Disposable lets the caller drop a result that has not arrived yet.
        return buzzerApi.submitBuzzer(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failed(it) })
    }
}
