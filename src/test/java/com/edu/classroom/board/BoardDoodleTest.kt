/*
 * Tests the board path from server packets to drawn pixels. The helpers build Packet protos
 * holding encoded Action messages, which go either onto BoardPacketApi or straight into a
 * PacketList payload. BoardPacketLoader with a repository fetches and converts them into
 * DoodleEvent lists, and parseDoodleEvents decodes raw payloads. A bound DoodleView draws them,
 * and its first child is inspected through recorded canvas calls. The last tests cover
 * BoardSettingsView, its popup, and playback loading through BoardRepositoryImpl2.
 */
package com.edu.classroom.board

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.board.repo.BoardRepository
import com.edu.classroom.board.repo.BoardRepositoryImpl2
import com.edu.classroom.core.db.ClassroomPlaybackDatabase
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.Drawn
import com.edu.classroom.doodle.api.DoodleDataCallback
import com.edu.classroom.doodle.convert.parseDoodleEvents
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.configure
import com.edu.classroom.doodle.api.DoodleLoadListener
import com.edu.classroom.doodle.model.DoodleModel
import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.out.DoodleLogger
import com.edu.classroom.doodle.out.DoodleView
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import androidx.room.Room
import android.view.View
import android.widget.FrameLayout
import org.json.JSONObject
import edu.drariza.board.Action
import edu.drariza.board.Arrow
import edu.drariza.board.PointList
import edu.drariza.board.ActionType
import edu.drariza.board.EditState
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.board.Point
import edu.drariza.board.Seq
import edu.drariza.board.Stroke
import edu.drariza.board.Undo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.BoardPacketApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoardDoodleTest {
    private val roomId = "9301"

    /**
     * Every point shares the same timestamp, pressure and width, so only x and y vary between
     * points.
     */
    private fun point(x: Int, y: Int) = Point.Builder().x(x).y(y).ts(5L).pressure(5000).width(2000f)
        .pc_width(0).position(0).radius_x(0).radius_y(0).build()

    /**
     * seq_id is a string on the wire and comes back as a Long on StrokeAction, so a non-numeric
     * seq makes the conversion fail.
     */
    private fun stroke(seq: String) = Action.Builder().action(ActionType.ActionType_Stroke.value).ts("100").seq_id(seq)
        .edit_state(EditState.EditState_Unknown)
        .stroke(Stroke.Builder().stroke_id("s1").color("FD3042").width(20000f).points(listOf(point(10, 20), point(30, 40))).build())
        .build().encodeByteString()

    /**
     * All packets share board b1, teacher operator "teacher", name "T" and version 2; only the id
     * and the actions vary.
     */
    private fun packet(id: Int, vararg actions: okio.ByteString) = Packet.Builder().board_id("b1").packet_id(id)
        .operator_id("teacher").operator_name("T").version(2L).actions(actions.toList()).build()

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        // Clears packets that earlier tests put on the server.
        BoardPacketApi.reset()
        // Doodle settings are applied before any loader or view is built in the tests.
        configure(RuntimeEnvironment.getApplication()) { fontSize = 1f; dashEnabled = false }
    }

    @Test
    fun teachersStrokeOnTheBoardComesBackAsADoodleWithItsPoints() {
        // Packet 1 of teacher holds one stroke with seq 7 and points (10,20) and (30,40).
        BoardPacketApi.putPacket(roomId, packet(1, stroke("7")))
        var events: List<DoodleEvent>? = null
        val loader = BoardPacketLoader().apply { repo = BoardRepository(ClassroomConfig2.instance.networkService) }
        // The map of packet ranges is empty; onError rethrows, so a failed load fails the test
        // instead of leaving the wait to time out.
        loader.submit(roomId, "b1", "p1", emptyMap(), false, object : DoodleDataCallback {
            override fun onError(throwable: Throwable) = throw throwable

            override fun onSuccess(data: ArrayList<DoodleEvent>) {
                events = data
            }
        })
        ClassroomTestEnv.waitFor { events != null }

        // single() also proves the one packet gave exactly one event.
        val event = events!!.single()
        assertEquals("teacher", event.operatorId)
        assertEquals(1, event.packetId)
        val action = event.actions.single() as StrokeAction
        assertEquals(listOf(10 to 20, 30 to 40), action.points.map { it.x to it.y })
        assertEquals(2f, action.width)
        // The string "7" becomes the Long 7; board id and operator name are copied onto the action
        // from the packet.
        assertEquals(7L, action.seqId)
        assertEquals("b1", action.boardId)
        assertEquals("T", action.operatorName)
    }

    @Test
    fun anActionThatFailsToConvertIsDroppedAloneAndABrokenPayloadGivesNothing() {
        val undo = Action.Builder().action(ActionType.ActionType_Undo.value).ts("101").seq_id("8")
            .edit_state(EditState.EditState_Unknown)
            .undo(Undo.Builder().seq_list(listOf(Seq.Builder().operator("teacher").seq_id("7").build())).build())
            .build().encodeByteString()
        // This action cannot convert because its seq_id is not a number.
        val badSeq = stroke("not-a-number")
        // Packet 2 holds the broken stroke and then an undo of teacher's seq 7.
        val data = PacketList.Builder().packet_list(listOf(packet(2, badSeq, undo))).build().encode()

        val actions = parseDoodleEvents(data)!!.single().actions
        assertEquals(1, actions.size)
        // Only the undo survives, so a bad action is skipped without losing the rest of its
        // packet.
        assertEquals(listOf(7L), (actions[0] as UndoAction).seqs.map { it.seqId })

        // A payload that does not parse as a PacketList must give null, not an exception.
        assertNull(parseDoodleEvents(byteArrayOf(0x0a, 0x7f)))
    }

    // The board view as the board presenter binds it: the student's own board, fed by the packet loader.
    private fun boardView() = DoodleView(RuntimeEnvironment.getApplication()).apply {
        // The logger accepts every call and records nothing; only getTimestamp returns a real
        // value.
        val logger = object : DoodleLogger {
            override fun logEvent(eventName: String, params: Bundle?) {}
            override fun logValue(k: String, v: String) {}
            override fun getTimestamp(): Long = System.currentTimeMillis()
            override fun monitorErrorEvent(type: String, throwable: Throwable?, json: Bundle?) {}
            override fun monitorService(header: JSONObject?, service: JSONObject?, json: JSONObject?) {}
        }
        val loader = BoardPacketLoader().apply { repo = BoardRepository(ClassroomConfig2.instance.networkService) }
        // The view is bound for owner "student", so packets from operator "student" count as the
        // local user's own.
        bind(DoodleInfo.DoodleInfoBuilder().setRoomId(roomId).setOwner("student").setOwnerName("S").build(),
            loader, logger, null, null)
    }

    @Test
    fun theBoardAPageShowsDrawsTheTeachersStrokeInItsColour() {
        BoardPacketApi.putPacket(roomId, packet(1, stroke("7")))
        val board = boardView()
        var loaded = false
        board.loadDoodleModel(DoodleModel().apply {
            boardId = "b1"
            pageId = "p1"
            // The model names teacher's packet 1, the one put on the server in the first line of
            // the test.
            operatorCurrentPacket["teacher"] = 1
        }, object : DoodleLoadListener {
            override fun onLoaded() {
                loaded = true
            }
        })
        // Loading runs asynchronously; onLoaded is the signal that the page's packets are in.
        ClassroomTestEnv.waitFor { loaded }

        // Exactly one path is expected, drawn in the stroke's colour FD3042.
        assertEquals(listOf(Color.parseColor("#FD3042")), Drawn.pathColours(board.getChildAt(0), 200, 200))
    }

    @Test
    fun aBoardMessageFromTheTeacherIsDrawnOnceAndTheStudentsOwnEchoIsNot() {
        val board = boardView()
        // The student's own packet 2 carries a stroke of the same colour, so drawing it would add
        // a second entry.
        val own = packet(2, stroke("8")).newBuilder().operator_id("student").build()
        // Teacher's packet 1 appears twice; with the echo, three packets could yield up to three
        // paths, yet one is expected.
        val data = PacketList.Builder().packet_list(listOf(packet(1, stroke("7")), packet(1, stroke("7")), own)).build().encode()
        board.loadSnapshot(data)

        ClassroomTestEnv.waitFor { Drawn.pathColours(board.getChildAt(0), 200, 200).isNotEmpty() }
        assertEquals(listOf(Color.parseColor("#FD3042")), Drawn.pathColours(board.getChildAt(0), 200, 200))
    }

    @Test
    fun anArrowTheTeacherDrawsShowsItsShaftAndBothHeadsInItsColour() {
        // The shaft runs from (1000,5000) to (9000,5000), and each head is a two-point list ending
        // at the tip (9000,5000).
        val arrow = Action.Builder().action(ActionType.ActionType_Arrow.value).ts("102").seq_id("9")
            .edit_state(EditState.EditState_Unknown)
            .arrow(Arrow.Builder().color("00AA00").width(20000)
                .lines(listOf(point(1000, 5000), point(9000, 5000)))
                .arrow_points(listOf(
                    PointList.Builder().points(listOf(point(8000, 4000), point(9000, 5000))).build(),
                    PointList.Builder().points(listOf(point(8000, 6000), point(9000, 5000))).build()))
                .build())
            .build().encodeByteString()
        val board = boardView()
        board.loadSnapshot(PacketList.Builder().packet_list(listOf(packet(1, arrow))).build().encode())

        val lines = ArrayList<List<Float>>()
        // The canvas records every drawLine and fails at once if any line is drawn in a colour
        // other than 00AA00.
        val canvas = object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                assertEquals(Color.parseColor("#00AA00"), paint.color)
                lines.add(listOf(startX, startY, stopX, stopY))
            }
        }
        ClassroomTestEnv.waitFor {
            lines.clear()
            // The child is laid out to 200 by 100 and redrawn on each poll until the arrow's lines
            // appear; lines are cleared first so only one draw is kept.
            board.getChildAt(0).apply { layout(0, 0, 200, 100) }.draw(canvas)
            lines.isNotEmpty()
        }
        // Points are in ten-thousandths of the board: the shaft runs across the middle, the heads meet at its tip.
        assertEquals(listOf(listOf(20f, 50f, 180f, 50f), listOf(160f, 40f, 180f, 50f), listOf(160f, 60f, 180f, 50f)), lines)
    }

    @Test
    fun resettingTheBoardSettingsPopupPutsItsStrokeBackToTheThinnest() {
        // Starts the settings with the third stroke size selected, so that a reset has something
        // to change.
        val settings = BoardSettingsView(RuntimeEnvironment.getApplication()).apply { mSelectedStroke = BoardSettingsView.getStrokeSizes()[2] }
        val popup = BoardSettingsPopup().apply { contentView = settings }

        popup.resetSettings()

        // After resetSettings the selection is the first entry of getStrokeSizes.
        assertEquals(BoardSettingsView.getStrokeSizes()[0], settings.mSelectedStroke)
    }

    @Test
    fun theBoardSettingsDrawTheirPaletteWithNoBackground() {
        val app = RuntimeEnvironment.getApplication()
        val settings = BoardSettingsView(app)
        // The settings are measured and laid out at 600 by 500 so that drawing the panel reaches
        // their content.
        val panel = FrameLayout(app).apply { addView(settings, 600, 500) }
        panel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        panel.layout(0, 0, 600, 500)
        val circles = ArrayList<Int>()
        // Records the paint colour of every circle drawn anywhere in the panel.
        panel.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                circles.add(paint.color)
            }
        })

        // Every COLOR_ARRAY entry, prefixed with "#", must be among the circle colours; other
        // circles may also be present.
        assertTrue(circles.containsAll(settings.COLOR_ARRAY.map { Color.parseColor("#$it") }))
    }

    @Test
    fun aPlaybackBoardLoadedFromTheServerKeepsThePacketsItCarriesInline() {
        BoardPacketApi.putPacket(roomId, packet(1, stroke("7")))
        // Nothing of this board is stored on the device yet.
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ClassroomPlaybackDatabase::class.java).build().dao
        // The in-memory database is empty, so the packet can only come from BoardPacketApi.
        var events: List<DoodleEvent>? = null
        val loader = BoardPacketLoader().apply { repo = BoardRepositoryImpl2(dao, ClassroomConfig2.instance.networkService) }
        // The range names teacher's packet 1, the one put on the server above.
        loader.submit(roomId, "b1", "p1", mapOf("teacher" to 1), false, object : DoodleDataCallback {
            override fun onError(throwable: Throwable) = throw throwable

            override fun onSuccess(data: ArrayList<DoodleEvent>) {
                events = data
            }
        })
        ClassroomTestEnv.waitFor { events != null }

        // One event, from teacher's packet 1, shows that the inline packet was kept.
        assertEquals(listOf("teacher" to 1), events!!.map { it.operatorId to it.packetId })
    }
}
