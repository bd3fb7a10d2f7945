/*
 * Drives BoardPresenter end to end inside a ToolsRoom with a page decoder. A teacher's stroke is
 * put on BoardPacketApi, and a page whose board data names board b1 and teacher packet 1 is pushed
 * as the room's FSM. The board view the presenter reports must then draw that stroke in its
 * colour. The two tests differ only in order: in one the presenter starts before the page arrives,
 * in the other a PageManagerImpl subscriber has already seen the page.
 */
package com.edu.classroom.board

import android.app.Application
import android.graphics.Color
import android.view.View
import com.edu.classroom.authorize.AuthorizeManagerImpl
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.board.repo.BoardRepository
import com.edu.classroom.board.repo.BoardRepositoryImpl
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.Drawn
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.doodle.out.DoodleView
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.page.decoder.PageFsmFieldDecoder
import com.edu.classroom.tools.ToolsRoom
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.EditState
import edu.drariza.board.Packet
import edu.drariza.board.Point
import edu.drariza.board.Stroke
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.BoardData
import edu.drariza.page.PageData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.BoardPacketApi
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoardPresenterTest {
    /**
     * JUnit builds a new test instance for each test, so each test enters its own room here and
     * leaves it in tearDown.
     */
    private val room = ToolsRoom("9302", emptyMap(), mapOf("page" to PageFsmFieldDecoder())).enter()

    @After
    fun tearDown() {
        room.leave()
        // Clears the stroke so the next test starts with an empty board server.
        BoardPacketApi.reset()
    }

    private fun point(x: Int, y: Int) = Point.Builder().x(x).y(y).ts(5L).pressure(5000).width(2000f)
        .pc_width(0).position(0).radius_x(0).radius_y(0).build()

    private fun stroke() = Action.Builder().action(ActionType.ActionType_Stroke.value).ts("100").seq_id("7")
        .edit_state(EditState.EditState_Unknown)
        .stroke(Stroke.Builder().stroke_id("s1").color("3A7BFF").width(20000f).points(listOf(point(10, 20), point(30, 40))).build())
        .build().encodeByteString()

    /**
     * Every collaborator is wired by hand from ClassroomConfig2 and the room, before onEnterRoom
     * is called.
     */
    private fun presenter(pages: PageManagerImpl): BoardPresenter {
        val config = ClassroomConfig2.instance
        return object : BoardPresenter() {
            /**
             * BoardPresenter is subclassed only to fix isDoodleAllowed to false.
             */
            override fun isDoodleAllowed() = false
        }.apply {
            roomId = room.roomId
            context = RuntimeEnvironment.getApplication()
            settingProvider = config.settings
            accountInfo = config.accountInfo
            dataProvider = BoardPacketLoader().apply { repo = BoardRepository(config.networkService) }
            doodleLogger = BoardMonitorReporter()
            doodleSender = PacketSubmitter(config.networkService)
            // Messages and FSM state reach the presenter through the room's own dispatcher and
            // FSM.
            messageDispatcher = room.dispatcher
            pageManager = pages
            authorizeManager = AuthorizeManagerImpl(room.roomId, room.fsm)
            boardProvider = BoardRepositoryImpl(room.roomId, config.networkService)
        }
    }

    private fun showPage() {
        // Page p1 of courseware cw1 names board b1 with teacher's range ending at packet 1, which
        // matches putTeacherStroke.
        val page = PageData.Builder().courseware_id("cw1").page_id("p1").version(1)
            .board_data(BoardData.Builder().board_id("b1").packet_range(mapOf("teacher" to 1)).build())
            .build()
        // The FSM carries seq_id 2 and the encoded page in its page field; the room pushes it to
        // the page decoder.
        ClassroomApi.updateFsm(
            room.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .page(FsmField.Builder().data(page.encodeByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .build()
        )
    }

    /** The teacher's stroke on board b1, on the server stand-in. */
    private fun putTeacherStroke() {
        BoardPacketApi.putPacket(room.roomId, Packet.Builder().board_id("b1").packet_id(1).operator_id("teacher")
            .operator_name("T").version(2L).actions(listOf(stroke())).build())
    }

    /** Makes the presenter, watches the board it shows and starts it in the room; returns it and the board seen so far. */
    private fun start(pages: PageManagerImpl): Pair<BoardPresenter, () -> DoodleView?> {
        val presenter = presenter(pages)
        var board: DoodleView? = null
        // The observer is registered before onEnterRoom, and it keeps the last view reported. The
        // returned lambda reads that view later, since the view event comes asynchronously.
        presenter.registerBoardChangeObserver(object : BoardViewListener {
            override fun onViewEvent(event: String, view: View, doodleContext: DoodleSettingsListener) {
                board = view as DoodleView
            }
        })
        // blockingAwait returns once entering the room has completed.
        presenter.onEnterRoom(room.room).blockingAwait()
        return presenter to { board }
    }

    private fun assertStrokeDrawnAndRelease(presenter: BoardPresenter, board: () -> DoodleView?) {
        // The limit of 10000 is longer than elsewhere because the page, the board fetch and the
        // drawing must all finish first.
        ClassroomTestEnv.waitFor(10000) { board() != null && Drawn.pathColours(board()!!.getChildAt(0), 200, 200).isNotEmpty() }
        assertEquals(listOf(Color.parseColor("#3A7BFF")), Drawn.pathColours(board()!!.getChildAt(0), 200, 200))
        // The presenter is released here; the room is left in tearDown.
        presenter.release()
    }

    @Test
    fun theBoardThePageNamesIsLoadedFromTheServerAndDrawn() {
        putTeacherStroke()
        val (presenter, board) = start(PageManagerImpl(room.fsm))

        // The page comes after start, so the presenter must react to a page it did not have when
        // it entered.
        showPage()

        assertStrokeDrawnAndRelease(presenter, board)
    }

    @Test
    fun aBoardStartedAfterThePageArrivedStillLoadsTheBoardThePageNames() {
        putTeacherStroke()
        val pages = PageManagerImpl(room.fsm)
        // Another part of the classroom follows the page from the start
        var seen: PageData? = null
        // This subscriber follows the page from before it arrives, so the page is delivered before
        // the presenter exists.
        pages.getPageData().subscribe { seen = it }
        showPage()
        ClassroomTestEnv.waitFor { seen != null }

        // The presenter starts only after the page was seen, and it must still load board b1.
        val (presenter, board) = start(pages)

        assertStrokeDrawnAndRelease(presenter, board)
    }
}
