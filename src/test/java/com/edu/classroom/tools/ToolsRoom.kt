package com.edu.classroom.tools

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import edu.drariza.common.ClientType
import org.robolectric.RuntimeEnvironment
import stubs.server.ToolsApi

/** A live room entered against the server stand-in, its channel feeding the message dispatch and the FSM. */
class ToolsRoom(
    val roomId: String,
    messageDecoders: Map<String, MessageDecoder<*>>,
    fieldDecoders: Map<String, FieldDecoder<*, *>>
) {
    val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()) + messageDecoders)
    val fsm = FsmManager(dispatcher, fieldDecoders)
    private val messages = LiveMessageManager(dispatcher)
    lateinit var room: LiveRoomInfo

    fun enter(): ToolsRoom {
        val config = ClassroomTestEnv.start()
        ToolsApi.reset()
        config.primaryText = roomId
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        fsm.messageRepo = LatestStateRepo()
        fsm.roomId = roomId
        val repo = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
        room = repo.enterPlayback2(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        fsm.onResult(room).blockingAwait()
        messages.onResult(room).blockingAwait()
        return this
    }

    fun leave() {
        messages.exitRoom2().blockingAwait()
        fsm.release()
        dispatcher.release()
    }
}
