/*
 * Exposes the private-chat API for one room by forwarding connection, listener, current-user,
 * video-view and release calls to the injected provider. The two fetch methods build their own
 * request and send it through the shared private-chat service. Each fetch result is switched by
 * ioToMainSingle and then passed to a fixed success or error consumer that only logs the action
 * value, with either the response error number or the thrown error. release disposes the composite
 * disposable and then releases the provider.
 */
package com.edu.aperture.private_chat.manager

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.aperture.private_chat.PrivateChatService
import com.edu.aperture.private_chat.logAction
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.private_chat.PrivateChatApi
import com.edu.classroom.private_chat.PrivateChatMessageListener
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.user.api.UserStateStore
import edu.drariza.stage.PrivateChatAction
import edu.drariza.stage.PrivateChatRequest
import edu.drariza.stage.PrivateChatResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named

/**
 * 用于管理私聊的主类
 */
@ClassroomScope
class PrivateChatManager @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val provider: PrivateChatProvider
) : PrivateChatApi {
    /**
     * Created lazily on first access; release() disposes it before the provider is released.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun connect() {
        provider.connect()
    }

    override val currentUser: LiveData<UserStateStore>
        get() = provider.currentUser

    /**
     * Listeners are held by the provider, not here, so adding through this class and removing
     * through the provider refer to the same collection.
     */
    override fun addListener(listener: PrivateChatMessageListener) {
        provider.addListener(listener)
    }

    override fun removeListener(listener: PrivateChatMessageListener) {
        provider.removeListener(listener)
    }

    override fun getTextureViewByUid(uid: String, isLocal: Boolean): LiveData<TextureView> {
        return provider.getTextureViewByUid(uid, isLocal)
    }

    /**
     * Sends the Accept action for this room with no target uid. doOnSuccess and doOnError only
     * log, so the response or error still reaches the subscriber unchanged.
     */
    override fun fetchChatHistory(): Single<PrivateChatResponse> {
        val request = buildRequest(
            roomId,
            PrivateChatAction.PrivateChatActionAccept
        )
        return PrivateChatService.privateChatService.act(request)
            .ioToMainSingle()
            .doOnSuccess(AcceptSuccessConsumer.instance)
            .doOnError(AcceptErrorConsumer.instance)
    }

    /**
     * Same flow as fetchChatHistory, but with the Refuse action and the Refuse logging consumers.
     */
    override fun fetchChatState(): Single<PrivateChatResponse> {
        val request = buildRequest(
            roomId,
            PrivateChatAction.PrivateChatActionRefuse
        )
        return PrivateChatService.privateChatService.act(request)
            .ioToMainSingle()
            .doOnSuccess(RefuseSuccessConsumer.instance)
            .doOnError(RefuseErrorConsumer.instance)
    }

    /**
     * Order matters for callers: the disposable is disposed first, then the provider stops its own
     * work.
     */
    override fun release() {
        disposables.dispose()
        provider.release()
    }

    /**
     * targetUid defaults to null, and neither caller here passes one, so every request built in
     * this class carries only the room id and the action.
     */
    private fun buildRequest(
        roomId: String,
        action: PrivateChatAction,
        targetUid: String? = null
    ): PrivateChatRequest {
        return PrivateChatRequest.Builder()
            .room_id(roomId)
            .action(action)
            .target_uid(targetUid)
            .build()
    }

    /**
     * A stateless consumer kept as one shared instance, so each fetch reuses it; it logs the
     * Accept action's numeric value together with the response's err_no.
     */
    private class AcceptSuccessConsumer : Consumer<PrivateChatResponse> {
        companion object {
            val instance = AcceptSuccessConsumer()
        }

        override fun accept(response: PrivateChatResponse) {
            ApertureLogger.logAction(
                PrivateChatAction.PrivateChatActionAccept.value,
                response.err_no
            )
        }
    }

    /**
     * Logs the same Accept value with the Throwable instead of an error number; the error is not
     * swallowed and still reaches the subscriber.
     */
    private class AcceptErrorConsumer : Consumer<Throwable> {
        companion object {
            val instance = AcceptErrorConsumer()
        }

        override fun accept(e: Throwable) {
            ApertureLogger.logAction(
                PrivateChatAction.PrivateChatActionAccept.value,
                throwable = e
            )
        }
    }

    /**
     * Refuse counterpart of AcceptSuccessConsumer, shared in the same way, logging the Refuse
     * value with err_no.
     */
    private class RefuseSuccessConsumer : Consumer<PrivateChatResponse> {
        companion object {
            val instance = RefuseSuccessConsumer()
        }

        override fun accept(response: PrivateChatResponse) {
            ApertureLogger.logAction(
                PrivateChatAction.PrivateChatActionRefuse.value,
                response.err_no
            )
        }
    }

    /**
     * Refuse counterpart of AcceptErrorConsumer, logging the Refuse value with the Throwable.
     */
    private class RefuseErrorConsumer : Consumer<Throwable> {
        companion object {
            val instance = RefuseErrorConsumer()
        }

        override fun accept(e: Throwable) {
            ApertureLogger.logAction(
                PrivateChatAction.PrivateChatActionRefuse.value,
                throwable = e
            )
        }
    }
}
