/*
 * Tests the network layer that classroom requests pass through, using ClassroomApi as the server.
 * A successful FSM fetch must carry the query parameter aid=1 and a classroom-token header
 * starting with the user id and room id. An answer with a non-zero err_no must surface as an
 * exception whose cause is ApiServerException with that number. An answer with
 * CLASSROOM_TOKEN_INVALID must lead to a new token request.
 */
package com.edu.classroom.base.network

import android.app.Application
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.repo.api.LiveRoomApi
import edu.drariza.common.ClientType
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.room.EnterRoomRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassroomInterceptorTest {
    private val roomId = "7002"

    @Before
    fun setUp() {
        // primaryText carries the room id here, so the token header checked below must contain
        // room_id=7002.
        ClassroomTestEnv.start().primaryText = roomId
    }

    @Test
    fun answerWithErrNoZeroPassesAndCarriesTheClassroomParams() {
        ClassroomApi.room(roomId).fsm = Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(5L).update_time_ms(5L).build()

        // blockingGet turns the asynchronous fetch into a direct call, so the assertions below see
        // the finished request.
        val fsm = LatestStateRepo().fetchLatestFsm(roomId, ClassroomTestEnv.USER_ID.toLong(), 0L).blockingGet()

        assertEquals(Fsm.RoomStatus.DuringTeaching, fsm.room_status)
        val request = ClassroomApi.lastRequest!!
        assertEquals("1", request.query["aid"])
        // Only the prefix is checked; whatever follows room_id in the token is not fixed by the
        // test.
        assertTrue(request.headers["classroom-token"]!!.startsWith("user_id=${ClassroomTestEnv.USER_ID};room_id=$roomId;"))
    }

    /**
     * enterClassroom is called through the same networkService the classroom uses, so the err_no
     * handling under test applies.
     */
    private fun enterRoom() = ClassroomConfig2.instance.networkService.getService(LiveRoomApi::class.java)
        .enterClassroom(EnterRoomRequest(roomId, ClientType.ClientTypeStudentNormal, false))
        .blockingGet()

    @Test
    fun answerWithAnErrNoFailsWithApiServerException() {
        // The error is set for the next answer only; the second enterRoom below gets err_no 0.
        ClassroomApi.nextErrNo = ErrNo.NOT_FOUND
        try {
            enterRoom()
            fail("no error")
        } catch (e: RuntimeException) {
            // The failure arrives wrapped, so the err_no is read from the cause.
            assertEquals(ErrNo.NOT_FOUND.value, (e.cause as ApiServerException).errNo)
        }
        // The next answer has err_no 0 and passes
        assertEquals(ClassroomTestEnv.baseUrl + ClassroomApi.POLL_PATH + roomId, enterRoom().channel_conf.short_poll_url[0])
    }

    @Test
    fun invalidTokenAnswerRefreshesTheToken() {
        // Calling inst starts the manager, and the wait ensures a first token exists before
        // requests are counted. Any later rise in tokenRequests then comes from the invalid-token
        // answer.
        AuthorizationManager.inst()
        ClassroomTestEnv.waitFor { AuthorizationManager.inst().token() != null }
        val before = ClassroomTestEnv.tokenRequests.get()

        ClassroomApi.nextErrNo = ErrNo.CLASSROOM_TOKEN_INVALID
        // Whether this call fails is not checked; only the token refresh it causes matters.
        runCatching { enterRoom() }

        ClassroomTestEnv.waitFor { ClassroomTestEnv.tokenRequests.get() > before }
    }
}
