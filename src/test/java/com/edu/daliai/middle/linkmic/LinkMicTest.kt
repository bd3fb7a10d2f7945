package com.edu.daliai.middle.linkmic

import android.Manifest
import android.view.View
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.Drawn
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.FsmField
import com.edu.daliai.middle.linkmic.idl.LinkMicData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.RoomApi

@RunWith(RobolectricTestRunner::class)
class LinkMicTest {
    @Before
    fun setUp() {
        AiRoomTestEnv.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The call card's avatar pulses for as long as it shows: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AiRoomTestEnv.release()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTutorsCallOnTheStudentsFsmShowsTheCallCardOverTheAiPart() {
        val fragment = AiRoomTestEnv.openAiPart()
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) == null)

        // The tutor calls: the student's own FSM gets the "link_mic" field, sent over the channel.
        val call = LinkMicData.LinkMicDataBuilder().apply { linkMicId = "lm1"; roomId = "r101" }.build()
        RoomApi.setPrivateField("r101", "link_mic", FsmFieldStatus.FsmFieldStatusLinkMicStatusConnecting,
            LinkMicData.ADAPTER.encodeByteString(call))

        waitFor { fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) is LinkMicFragment }
        val panel = fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) as LinkMicFragment
        // The panel opens on the call card, where the student answers or declines.
        assertTrue(panel.childFragmentManager.findFragmentById(R.id.applyFragment) is LinkMicApplyFragment)
        // Answered by voice: the call's panels show, the student's camera toggle with its sign.
        AiRoomTestEnv.passThrottle()
        panel.childFragmentManager.findFragmentById(R.id.applyFragment)!!.requireView().findViewById<View>(R.id.audio_connect).performClick()
        val toggle = panel.requireView().findViewById<View>(R.id.selfPanel).findViewById<View>(R.id.showPanelIcon)
        waitFor { toggle.isShown }
        assertTrue("toggle: marks ${Drawn.marks(toggle)}", Drawn.marks(toggle) > 0)
        // 挂断 stands on screen with the camera off and on, the student's panel its own size.
        val stop = panel.requireView().findViewById<View>(R.id.stop)
        val window = panel.requireView().rootView
        val density = window.resources.displayMetrics.density
        val panels = listOf(R.id.teacherPanel, R.id.selfPanel).map { panel.requireView().findViewById<View>(it) }
        val sized = { panels.all { it.width == (160 * density).toInt() && it.height == (120 * density).toInt() } }
        assertTrue("audio: panels ${panels.map { ClassroomTestEnv.bounds(it) }}, 挂断 at ${ClassroomTestEnv.bounds(stop)}",
            sized() && ClassroomTestEnv.bounds(stop)[3] <= window.height)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        AiRoomTestEnv.passThrottle()
        toggle.performClick()
        waitFor { panel.vm.selfVideoTypeData.value == true && !window.isLayoutRequested }
        assertTrue("video: panels ${panels.map { ClassroomTestEnv.bounds(it) }}, 挂断 at ${ClassroomTestEnv.bounds(stop)}",
            sized() && ClassroomTestEnv.bounds(stop)[3] <= window.height)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun aNewCallRightAfterTheTutorClosedTheLastShowsItsOwnCard() {
        val fragment = AiRoomTestEnv.openAiPart()
        val card = { fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) }
        // The "link_mic" field as the student's FSM brings it off the channel, each message newer than the last.
        val send = { seq: Long, status: FsmFieldStatus, id: String ->
            val call = LinkMicData.LinkMicDataBuilder().apply { linkMicId = id; roomId = "r101" }.build()
            val fsm = Fsm.FsmBuilder().setSeqId(seq)
            fsm.fieldMap["link_mic"] = FsmField.FsmFieldBuilder().setSeqId(seq).setFieldStatus(status)
                .setData(LinkMicData.ADAPTER.encodeByteString(call)).build()
            fragment.viewModel.privateFsmHandler.onMessage(fsm.build())
        }
        send(1000L, FsmFieldStatus.FsmFieldStatusLinkMicStatusConnecting, "lm1")
        waitFor { card() is LinkMicFragment }
        val first = card()

        // The tutor ends that call and starts another before the main thread has taken the close.
        send(1001L, FsmFieldStatus.FsmFieldStatusLinkMicStatusClosed, "lm1")
        send(1002L, FsmFieldStatus.FsmFieldStatusLinkMicStatusConnecting, "lm2")
        waitFor({ "card ${card()}" }) { card() is LinkMicFragment && card() !== first }
    }
}
