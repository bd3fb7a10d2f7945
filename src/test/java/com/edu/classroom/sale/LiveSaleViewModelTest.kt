/*
 * Drives LiveSaleViewModel through a real FsmManager fed by a MessageDispatcher2, and checks what
 * its statusData posts as the sale field changes. Each teacherSets call stores a newer room state
 * on the stub ClassroomApi. It then dispatches that room's encoded fsm as an "fsm" channel
 * message, so the manager receives it as a push. The observer records every (on, info) pair
 * posted. The test expects one post for each change of sale status, and none when only the info
 * changes.
 */
package com.edu.classroom.sale

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.sale.ui.LiveSaleViewModel
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.sale.SaleFsmData
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveSaleViewModelTest {
    private val roomId = "7401"
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * Pre-incremented before each push, so the pushed states carry seq_id 2, 3 and 4 in turn, each
     * newer than the one before.
     */
    private var seq = 1L

    private fun teacherSets(status: FsmField.FieldStatus, info: String) {
        // The sale info travels as an encoded SaleFsmData inside the field's data bytes.
        val field = FsmField.Builder().status(status).data(SaleFsmData.Builder().sale_info(info).build().encode().toByteString())
        ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(++seq).sale(field.build()).build())
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            // The payload is read back from the stub server, so it is the whole room fsm that
            // updateFsm just stored.
            payload = ClassroomApi.room(this@LiveSaleViewModelTest.roomId).fsm.encode()
        })
    }

    @Test
    fun theSaleStateFollowsTheRoomAndPostsOnlyItsChanges() {
        ClassroomTestEnv.start()
        val fsmManager = FsmManager(dispatcher, emptyMap())
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
        val viewModel = LiveSaleViewModel(fsmManager)
        val seen = CopyOnWriteArrayList<Pair<Boolean, String>>()
        viewModel.statusData.observeForever { seen.add(it) }

        teacherSets(FsmField.FieldStatus.SaleOn, "course A")
        // Waiting for the first post before pushing again keeps the "course A" state from being
        // replaced before it is observed.
        ClassroomTestEnv.waitFor { seen.isNotEmpty() }
        // still on, with other info: nothing new
        teacherSets(FsmField.FieldStatus.SaleOn, "course B")
        teacherSets(FsmField.FieldStatus.FieldStatusUnknown, "")

        ClassroomTestEnv.waitFor { seen.size == 2 }
        // Three pushes give two posts: (SaleOn, "course A") and then (FieldStatusUnknown, "") as
        // (false, "").
        assertEquals(listOf(true to "course A", false to ""), seen.toList())
    }
}
