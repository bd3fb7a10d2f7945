/*
 * Connects the classroom's message channel when a room is entered and tears it down when the room
 * is exited. onEnterRoom reads the channel config from the room result, builds a request with
 * frontier and short-poll URLs and a protobuf decoder, starts the channel, and registers a
 * listener that hands every received message to the injected dispatcher. When the authorization
 * setting is on, it also subscribes to token updates, and each update pauses the channel.
 * onExitRoom undoes these steps and clears the dispatcher, so it expects onEnterRoom to have run
 * first.
 */
package com.edu.classroom.message

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.impl.AuthorizationLog
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.channel.ChannelListener
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ChannelRequestInfo
import com.edu.classroom.channel.decoder.ProtobufDecoder
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.FsmModuleResult
import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ClassroomScope
class LiveMessageManager @Inject constructor(private val dispatcher: MessageDispatcher) : RoomController, MessageHost {

    /**
     * Kept in a field so that onExitRoom can remove the same instance it added.
     */
    private val channelListener = object : ChannelListener {
        override fun onMessageReceived(classroomMessage: ChannelMessage2) {
            dispatcher.dispatch(classroomMessage)
        }

        // Connection states are only logged, as an int under "ws_state"; they do not affect
        // dispatching.
        override fun onConnectStateChanged(state: Int) {
            MessageLog.i("ws_state", Bundle().apply {
                putInt("state", state)
            })
        }
    }

    /**
     * Stays null when the authorization setting is off or the room has not been entered yet.
     */
    private var tokenDisposable: Disposable? = null

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        // Throws ClassCastException unless the room result is an FsmModuleResult.
        val channelConfig = (result as FsmModuleResult).channelConfig
        val shortPollUrl = ArrayList<String>()
        // For example, the URLs [a, b, c] give default a and backups [b, c]; an empty list leaves
        // no backups and keeps the default at its initial value.
        var defaultShortPollUrl: String = ""
        // the first short poll url is the default one, the rest are backups
        channelConfig.short_poll_url.forEachIndexed { index, s ->
            if (index == 0) {
                defaultShortPollUrl = s
            } else {
                shortPollUrl.add(s)
            }
        }
        MessageLog.i("init")
        val requestInfo = ChannelRequestInfo.Builder.create()
                .frontierUrl(channelConfig.frontier_url)
                .backupFrontierUrl(channelConfig.backup_frontier_url)
                .shortPollUrl(defaultShortPollUrl)
                .backupShortPollUrls(shortPollUrl)
                .decoder(ProtobufDecoder())
                .build()
        ChannelManagerAgent.startChannel(requestInfo)
        ChannelManagerAgent.addListener(channelListener)
        // token 更新
        if (SettingsManager.settings.roomSettings().enableAuthorizationSolution()) {
            // Both consumers are shared companion instances with no fields, so every room
            // subscription reuses them.
            tokenDisposable = AuthorizationManager.inst().getTokenObservable().subscribe(TokenUpdateConsumer.instance, TokenErrorConsumer.instance)
        }
        return Completable.complete()
    }

    class TokenErrorConsumer : Consumer<Throwable> {

        companion object {
            val instance = TokenErrorConsumer()
        }

        override fun accept(t: Throwable) {
            onTokenError(t)
        }

        fun onTokenError(e: Throwable) {
        }
    }

    /**
     * Reacts to each emitted token by pausing the live channel.
     */
    class TokenUpdateConsumer : Consumer<Token> {

        companion object {
            val instance = TokenUpdateConsumer()
        }

        override fun accept(t: Token) {
            onTokenUpdated(t)
        }

        fun onTokenUpdated(token: Token) {
            AuthorizationLog.i("token_update_reconnectWsChannel")
            ChannelManagerAgent.pauseChannel()
        }
    }

    // The room manager's leaveRoom calls onExitRoom on each controller.
    override fun onExitRoom(): Completable {
        ChannelManagerAgent.removeListener(channelListener)
        ChannelManagerAgent.stopChannel()
        // The same setting guards the subscription in onEnterRoom.
        if (SettingsManager.settings.roomSettings().enableAuthorizationSolution()) {
            tokenDisposable?.dispose()
        }
        // Runs after the listener is removed, so this manager sends no further messages to the
        // cleared dispatcher.
        dispatcher.clear()
        MessageLog.i("LiveMessageManager.onExitRoom")
        return Completable.complete()
    }

    /**
     * Returns the same dispatcher that the channel listener feeds.
     */
    override fun getDispatcher(): MessageDispatcher {
        return dispatcher
    }

    override fun getLiveStatus(): LiveData<Boolean>? {
        return super.getLiveStatus()
    }
}
