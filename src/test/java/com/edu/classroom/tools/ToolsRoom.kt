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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.clivia.Clivia
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.config.ConfigSwitch
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.ClassroomFragment
import com.edu.daliai.middle.config.business.room.RoomInitTask
import com.facebook.soloader.SoLoader
import edu.drariza.common.Fsm
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.ClassroomApi
import stubs.server.ToolsApi

/** A live room entered against the server stand-in, its channel feeding the message dispatch and the FSM. */
class ToolsRoom(
    val roomId: String,
    messageDecoders: Map<String, MessageDecoder<*>>,
    fieldDecoders: Map<String, FieldDecoder<*, *>>
) {
    /**
     * The "fsm" decoder is always present; the test's decoders are added with map plus, so a test
     * entry under "fsm" would replace it.
     */
    val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()) + messageDecoders)
    val fsm = FsmManager(dispatcher, fieldDecoders)
    private val messages = LiveMessageManager(dispatcher)
    /**
     * Set by enter(); reading it before enter() throws.
     */
    lateinit var room: LiveRoomInfo

    fun enter(): ToolsRoom {
        val config = ClassroomTestEnv.start()
        // Runs on every enter after the environment starts, so any ToolsApi setting a test needs
        // must be made after enter().
        ToolsApi.reset()
        config.primaryText = roomId
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        // The repo and room id are given before onEnterRoom below.
        fsm.messageRepo = LatestStateRepo()
        fsm.roomId = roomId
        val repo = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
        // The cast throws if the enter answer is any other kind of room info.
        room = repo.enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        fsm.onEnterRoom(room).blockingAwait()
        // Messages are entered only after the FSM, so the FSM manager is already in the room when
        // the channel starts feeding the dispatcher.
        messages.onEnterRoom(room).blockingAwait()
        return this
    }

    /**
     * Undoes enter in reverse: messages stop first, then the FSM manager and the dispatcher are
     * released.
     */
    fun leave() {
        messages.onExitRoom().blockingAwait()
        fsm.release()
        dispatcher.release()
    }
}

/** A live classroom screen as the lesson screen builds and shows it, with what the app's start gives the screens. */
class LiveHost(private val roomId: String, private val type: ClassroomType, private val teacherId: String = "") {
    /**
     * Kept so close() can drive the activity through pause, stop and destroy.
     */
    private var controller: ActivityController<FragmentActivity>? = null
    lateinit var fragment: Fragment

    /**
     * Shows the screen and waits until the user is in the room; [gameConfig] is the class game's settings,
     * [setUp] sets the room up on the server before the user enters.
     */
    fun open(gameConfig: ConfigSwitch? = null, setUp: (ClassroomApi.Room) -> Unit = {}): LiveHost {
        ClassroomTestEnv.start(gameConfig)
        // Set before setUp runs, so setUp sees the teacher id and may change it.
        ClassroomApi.room(roomId).teacherId = teacherId
        setUp(ClassroomApi.room(roomId))
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        // SoLoader goes into test mode before the Fresco start task, which is then followed by the
        // other app-start tasks the screens rely on.
        SoLoader.setInTestMode()
        FrescoLaunchPass().execute(app)
        Clivia.initialize(Clivia.Builder().build())
        RoomInitTask().execute(app)
        fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Live)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(type)
            .build()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { controller = it }.setup().get()
        // Unlike the tool tests' hosts, this adds the fragment straight into android.R.id.content.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ClassroomTestEnv.waitFor { ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
        return this
    }

    fun close() {
        // Safe calls make close() do nothing to the activity if open() never ran.
        controller?.pause()?.stop()?.destroy()
        controller = null
        // The classroom session is released even when no activity was opened.
        ClassroomSession.getInstance()?.release()
    }

    /** The teacher's side sets fields of the room's state, the class under way. */
    fun teacherSets(field: (Fsm.Builder, Long) -> Fsm.Builder) {
        // Reads the server's current FSM, so fields set earlier are kept through newBuilder.
        val fsm = ClassroomApi.room(roomId).fsm
        // A missing seq id counts as 0, so the first update gets 1; after seq 4 the next is 5. The
        // new seq is also passed to field, so the caller can put it into its own field data.
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm(roomId, field(fsm.newBuilder().seq_id(seq).room_status(Fsm.RoomStatus.DuringTeaching), seq).build())
    }
}
