/*
 * Keeps a list of shape operations for each board id and draws the current board's list on one
 * canvas view. The lists are filled from actions the data controller hands back, from events the
 * packet source answers, and from the user's own pen. init must run first, because it sets the
 * lateinit info, adapter and data controller that most other methods read. Board lists live in a
 * concurrent map, and each list is locked while it changes or is copied. A finished pen stroke is
 * drawn locally and also sent through the loader as a one-packet list.
 */
package com.edu.classroom.doodle.controller

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.api.DoodleLoadListener
import com.edu.classroom.doodle.api.DoodleLoader
import com.edu.classroom.doodle.api.DoodleViewFactory
import com.edu.classroom.doodle.api.ViewLifecycleListener
import com.edu.classroom.doodle.api.host.DataBridge
import com.edu.classroom.doodle.api.host.DoodleCanvasHost
import com.edu.classroom.doodle.api.host.SendBridge
import com.edu.classroom.doodle.convert.DoodleLogger
import com.edu.classroom.doodle.convert.parseFromBaseAction
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.DoodleModel
import com.edu.classroom.doodle.model.DoodleSendPacket
import com.edu.classroom.doodle.model.DoodleSendPacketList
import com.edu.classroom.doodle.model.DoodleStateHolder
import com.edu.classroom.doodle.model.action.ArrowAction
import com.edu.classroom.doodle.model.action.ClearAction
import com.edu.classroom.doodle.model.action.DoodleAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.operations.DoodleShapeOperation
import com.edu.classroom.doodle.model.shapes.ArrowShape
import com.edu.classroom.doodle.model.shapes.StrokeShape
import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.store.DoodleInitAdapter
import com.edu.classroom.doodle.view.DoodleStatReporter
import com.edu.classroom.doodle.view.DoodleView
import com.edu.classroom.doodle.view.IdentityType
import edu.drariza.board.ActionType
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * The doodle engine of one board view: it keeps each board's shapes, applies the packets that
 * arrive (the page's board loaded through the packet source, snapshots and traces from the
 * channel) and draws the current board's shapes on its canvas view.
 */
class DoodleManager : DoodleCanvasHost, DataBridge, SendBridge {

    /**
     * Set by init; reading this, dataController or adapter before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var info: DoodleInfo
    private lateinit var dataController: DoodleDataController
    private lateinit var adapter: DoodleInitAdapter
    /**
     * Created in init; showBoard does nothing while it is null, and getCanvasView throws.
     */
    private var canvasView: DoodleView? = null
    private var settings: DoodleSettingsController? = null
    /**
     * Holds the canvas width and height, the pen's drawing state and the dash flag that showBoard,
     * onTouch and StrokeShape read.
     */
    private val stateHolder by lazy { DoodleStateHolder() }
    /**
     * Board id to that board's shape operations in the order they were added; each list is also
     * the lock guarding it.
     */
    private val shapesByBoard = ConcurrentHashMap<String, MutableList<DoodleShapeOperation>>()
    private var model: DoodleModel? = null
    /**
     * The board shown and drawn on; it stays empty until a model or actions arrive, and while it
     * is empty applyActions adopts the first board id it gets.
     */
    private var boardId = ""
    private var updateState = 0
    /**
     * The pen's on state: isReadOnly returns its negation, and drawState reads and writes it
     * directly without telling settings, unlike setDoodleEnable.
     */
    private var doodleEnabled = false
    private var identityEnabled = false
    private var interactive = false
    /**
     * When null, finished strokes are still drawn locally but are not sent.
     */
    private var loader: DoodleLoader? = null
    /** The stroke the user's pen is drawing on the current board. */
    private var pen: StrokeAction? = null

    private val drawState = object : SendBridge.DrawState {
        override fun isEnabled() = doodleEnabled

        override fun setEnabled(enabled: Boolean) {
            doodleEnabled = enabled
        }
    }

    /**
     * Turns status and detail reports into log values; the detail log carries the login, board,
     * stroke and distance but not pageId or operationId.
     */
    private val reporter = object : DoodleStatReporter {
        override fun reportStatus(identifyType: IdentityType, status: String) {
            DoodleLogger.logValue("doodle_status", "${identifyType.name} $status")
        }

        override fun reportDetail(identifyType: IdentityType, loginId: String, boardId: String, pageId: Int,
                                  strokeId: Int, operationId: Int, distance: Long) {
            DoodleLogger.logValue("doodle_detail", "${identifyType.name} $loginId $boardId $strokeId $distance")
        }
    }

    /**
     * Fields are set first, then the data controller is built with this manager and given the
     * adapter as packet supply, then settings gets this manager as its tool, and only then is the
     * view made and attached. boardId is usually still empty when the factory's view is created.
     */
    fun init(info: DoodleInfo, lifecycle: ViewLifecycleListener, adapter: DoodleInitAdapter, loader: DoodleLoader?,
             settings: DoodleSettingsController, viewFactory: DoodleViewFactory?) {
        this.info = info
        this.settings = settings
        this.adapter = adapter
        this.loader = loader
        dataController = DoodleDataController(this, info.owner).apply { setPacketSupply(adapter) }
        settings.setTool(this)
        val view = DoodleView(DoodleConfig.get().context, this)
        canvasView = view
        lifecycle.onViewAttached(view)
        viewFactory?.let {
            // An owner id that is not a number is passed as 0.
            lifecycle.onViewDetached(it.createView(IdentityType.Draw, info.roomId, boardId, info.owner.toIntOrNull() ?: 0))
        }
    }

    fun setIdentityEnable(enable: Boolean) {
        identityEnabled = enable
    }

    /**
     * Also tells settings, so the settings controller and the pen state stay in step.
     */
    fun setDoodleEnable(enable: Boolean) {
        doodleEnabled = enable
        settings?.setEnabled(enable)
    }

    /** The page shows another board: its shapes are loaded up to the page's packet range. */
    fun loadDoodleModel(doodleModel: DoodleModel?, listener: DoodleLoadListener?) {
        // The previous model is passed to deliverPacket along with the new one.
        val old = model
        model = doodleModel
        val id = doodleModel?.boardId
        // A null model, or one without a board id, leaves boardId and the view unchanged but still
        // reaches deliverPacket.
        if (doodleModel != null && id != null) {
            boardId = id
            // The per-operator last packet ids are recorded before any copy or load for this
            // board.
            dataController.setOperatorMaxPacketIds(id, doodleModel.operatorCurrentPacket)
            // Copies only when a source board is named; copyRange gives each operator's last
            // packet id to take from it.
            if (!doodleModel.copyBoardId.isNullOrEmpty()) {
                dataController.copyPacketRange(doodleModel.copyBoardId, id, doodleModel.copyRange)
            }
            showBoard()
        }
        dataController.deliverPacket(old, doodleModel, listener)
    }

    /**
     * Null data is ignored; the bytes are handled with the owner's id.
     */
    fun loadSnapshot(data: ByteArray?) {
        data?.let { dataController.handlePacketData(info.owner, it) }
    }

    fun appendSnapshot(data: ByteArray?) {
        data?.let { dataController.handlePacketData(info.owner, it) }
    }

    /**
     * Every board's list and the data controller's state are dropped; boardId is kept, so the
     * redraw shows an empty board.
     */
    fun clearDoodles() {
        shapesByBoard.clear()
        dataController.clear()
        showBoard()
    }

    /** Events the packet source answered for a board; each packet is applied once. */
    fun applyEvents(boardId: String, events: List<DoodleEvent>) {
        dataController.applyEvents(boardId, events, false, false)
    }

    override fun getUpdateState(): Int = updateState

    override fun setUpdateState(state: Int) {
        updateState = state
    }

    /**
     * Actions are applied in order under the board's lock. Strokes and arrows append an operation
     * keyed by seqId and operator. A clear empties the list, including shapes added earlier in the
     * same batch. An undo removes every entry whose id and user match a named seq. Other types are
     * only logged. Example: [stroke seq 5 by "a", undo ("a", 5)] leaves the list as it was.
     */
    override fun applyActions(doodleId: String, actions: List<DoodleAction>, notify: Boolean, clearBoard: Boolean, keepBoard: Boolean) {
        val shapes = shapesByBoard.getOrPut(doodleId) { ArrayList() }
        synchronized(shapes) {
            // Emptied before the batch, so setOperations replaces the board's content instead of
            // adding to it.
            if (clearBoard) shapes.clear()
            actions.forEach { action ->
                when (action) {
                    is StrokeAction -> shapes.add(DoodleShapeOperation(action.seqId, action.operatorId, action.ts, StrokeShape(action, this)))
                    is ArrowAction -> shapes.add(DoodleShapeOperation(action.seqId, action.operatorId, action.ts, ArrowShape(action, this)))
                    is ClearAction -> shapes.clear()
                    is UndoAction -> action.seqs.forEach { seq ->
                        shapes.removeAll { it.id == seq.seqId && it.userId == seq.operator }
                    }
                    else -> DoodleLogger.logValue(TAG, "not drawn: ${action.actionType}")
                }
            }
        }
        // notify only logs a board_update event with the board id.
        if (notify) {
            DoodleLogger.logEvent("board_update", Bundle().apply { putString("board_id", doodleId) })
        }
        // Redraws only for the current board; while no board is current, this one becomes it.
        // Example: boardId "" and actions for "b1" set boardId to "b1" and draw them.
        if (doodleId == boardId || boardId.isEmpty()) {
            boardId = doodleId
            showBoard()
        }
    }

    /** Shows the current board's shapes; in bitmap mode they are drawn on the back buffer, which is then shown. */
    private fun showBoard() {
        val view = canvasView ?: return
        // A copy is taken under the list's lock so that drawing neither holds the lock nor sees
        // entries added meanwhile; a board with no list draws as empty.
        val shapes = shapesByBoard[boardId]?.let { synchronized(it) { it.toList() } } ?: emptyList()
        val back = view.backCanvas
        // In dash mode with a back canvas, that canvas is cleared to transparent, every shape is
        // drawn onto it and the buffers are swapped, all under the view's draw lock. The list is
        // handed to the view in either mode.
        if (stateHolder.useDash && back != null) {
            synchronized(view.drawLock) {
                back.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                shapes.forEach { it.shape.draw(back) }
                view.swapBuffers()
            }
        }
        view.setOperations(shapes)
    }

    override fun getUserId(): String = info.owner

    override fun getBoardId(): String = boardId

    /**
     * Throws NullPointerException if init has not run.
     */
    override fun getCanvasView(): DoodleView = canvasView!!

    override fun getToolbarView(): DoodleStatReporter = reporter

    override fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    override fun isReadOnly(): Boolean = !doodleEnabled

    override fun getController(): DoodleController = adapter.provider

    override fun getDoodleModel(): DoodleStateHolder = stateHolder

    override fun getDrawState(): SendBridge.DrawState = drawState

    override fun onScroll(dx: Int, dy: Int) {
        // dx and dy are stored as the holder's width and height, which onTouch and StrokeShape use
        // for scaling.
        stateHolder.setSize(dx, dy)
    }

    /**
     * The user's pen: a stroke in board units (1/10000 of the canvas) drawn as it goes; when the pen lifts it
     * is sent to the board as the user's next packet.
     */
    override fun onTouch(event: MotionEvent) {
        DoodleLogger.logValue(TAG, "touch ${event.action} at ${event.x},${event.y}")
        // Touches are dropped when there is no board or the size is not positive, which also keeps
        // the divisions below off zero.
        if (boardId.isEmpty() || stateHolder.width <= 0 || stateHolder.height <= 0) return
        // Example: width 1080 and x 540 give 540 * 10000 / 1080 = 5000.
        val point = StrokeAction.DoodlePoint((event.x * 10000 / stateHolder.width).toInt(), (event.y * 10000 / stateHolder.height).toInt())
            .apply { ts = DoodleLogger.getTimestamp(); width = DoodleConfig.get().strokeWidth }
        val stroke = pen
        // A down always starts a new stroke. Any other event is dropped when there is no stroke or
        // drawing is inactive. A move appends a point, and anything else (up, cancel) ends the
        // stroke.
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                stateHolder.reset()
                stateHolder.active = true
                // The stroke's seqId is the board's next packet id from the data controller and
                // doubles as its packetId; strokeId is owner_seq. It is drawn at once, without
                // clearing the board.
                pen = StrokeAction().apply {
                    boardId = this@DoodleManager.boardId
                    operatorId = info.owner
                    operatorName = info.ownerName
                    seqId = dataController.nextPacketId(this@DoodleManager.boardId, true).toLong()
                    packetId = seqId
                    ts = point.ts
                    strokeId = "${info.owner}_$seqId"
                    color = DoodleConfig.get().color
                    width = DoodleConfig.get().strokeWidth
                    points = listOf(point)
                }.also { applyActions(boardId, listOf(it), false, false, true) }
            }
            stroke == null || !stateHolder.isDrawingActive() -> return
            event.action == MotionEvent.ACTION_MOVE -> {
                // The shape built in applyActions holds this same StrokeAction, so replacing its
                // points list makes the next draw show the new point.
                stroke.points = stroke.points + point
                stateHolder.pointCount = stroke.points.size
                showBoard()
            }
            else -> {
                // The last point is marked position 2, and pen is cleared so that later events are
                // dropped until the next down.
                stroke.points = stroke.points + point.apply { position = 2 }
                stateHolder.finished = true
                pen = null
                showBoard()
                // When conversion gives null, nothing is sent, but the stroke stays drawn on the
                // board.
                val action = stroke.parseFromBaseAction() ?: return
                val packet = DoodleSendPacket(stroke.boardId!!, stroke.packetId.toInt(), info.owner, info.ownerName,
                    mutableListOf(action), 2)
                // The page id is empty when no model is loaded.
                loader?.loadWithRefresh(DoodleSendPacketList(info.roomId, model?.pageId.orEmpty(), packet.boardId,
                    info.owner, listOf(packet)), false, null)
            }
        }
    }

    override fun onAction(actionType: ActionType, enabled: Boolean) {
        settings?.dispatchAction(actionType, enabled)
    }

    /**
     * Replaces the current board's content with these actions and redraws it.
     */
    override fun setOperations(operations: List<DoodleAction>) {
        applyActions(boardId, operations, false, true, true)
    }

    override fun getPendingOperations(): ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>> =
        dataController.packetIdsByBoard

    override fun clearPending() {
        dataController.packetIdsByBoard.clear()
    }

    companion object {
        private const val TAG = "doodle_DoodleManager"
    }
}
