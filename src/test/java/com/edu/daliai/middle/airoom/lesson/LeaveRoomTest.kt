package com.edu.daliai.middle.airoom.lesson

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.UserStatus
import com.edu.daliai.middle.common.bsframework.FrameworkResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AiwareApi
import stubs.server.RoomApi

@RunWith(RobolectricTestRunner::class)
class LeaveRoomTest {
    @Before
    fun setUp() = AiRoomTestEnv.start()

    @After
    fun tearDown() = AiRoomTestEnv.release()

    @Test
    fun theStudentInTheAiPartBeatsAsForegroundAndLeavingDuringClassAsksThenReportsOffline() {
        val fragment = AiRoomTestEnv.openAiPart()
        val host = fragment.requireActivity()
        val statuses = { RoomApi.room("r101")!!.statuses }

        // The heartbeat reports the student in the part.
        waitFor({ "${statuses()}" }) { statuses()["student"] == UserStatus.UserStatusPlayForeground }
        // The class is on (the room channel says so): back asks first.
        waitFor { fragment.viewModel.fsmFieldStatus.value == FsmFieldStatus.FsmFieldStatusRoomStatusTeachingDuring }
        val mask = fragment.childFragmentManager.findFragmentById(R.id.container_mask) as AiRoomMaskFragment
        AiRoomTestEnv.passThrottle()
        mask.requireView().findViewById<View>(R.id.back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = mask.childFragmentManager.findFragmentByTag("leave_dialog") as DialogFragment
        assertTrue(!host.isFinishing)

        // "Leave": the student goes offline and the room closes.
        dialog.requireView().findViewById<View>(FrameworkResources.id.leftBtn).performClick()
        assertTrue(host.isFinishing)
        waitFor({ "${statuses()}" }) { statuses()["student"] == UserStatus.UserStatusOffline }
        assertEquals(1, statuses().size)

        // The dialog's hold on the videos went with the room: the next room's AI part plays to its end.
        AiRoomTestEnv.release()
        AiwareApi.load()
        val next = AiRoomTestEnv.openAiPart()
        waitFor { next.hasArrivePathEnd() }
        // (the left room's mask stays reachable until here: a collected one leaves the weak list by itself)
        java.lang.ref.Reference.reachabilityFence(mask)
    }
}
