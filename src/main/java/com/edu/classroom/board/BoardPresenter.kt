/*
 * Drives a classroom whiteboard. On first init it configures doodle settings, creates one doodle
 * view and binds it to the injected doodle services. It then feeds the view board snapshots and
 * trace messages from the dispatcher, plus board data from the page service. Group authorization
 * updates decide whether the local user may draw, combining full board authorization with the
 * subclass's isDoodleAllowed, and whether any user holds board authority. Room entry and exit map
 * to init and release, and release disposes every subscription and completes the board provider.
 */
package com.edu.classroom.board

import android.content.Context
import android.os.Bundle
import com.edu.classroom.authorize.AuthLogger
import com.edu.classroom.authorize.state.GroupAuthSource
import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.config.BoardConfig
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.setting.CacheConfig
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.doodle.api.DoodleBinder
import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.api.DoodleLoader
import com.edu.classroom.doodle.api.DoodleViewFactory
import com.edu.classroom.doodle.model.DoodleModel
import com.edu.classroom.doodle.model.configure
import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.out.DoodleLogger
import com.edu.classroom.doodle.out.DoodleView
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.GroupAuth
import edu.drariza.common.UserAuth
import edu.drariza.page.BoardData
import edu.drariza.page.PageData
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named

/**
 * Subclasses supply only isDoodleAllowed. Every injected lateinit field must be set before init
 * runs, or the first access throws.
 */
abstract class BoardPresenter : BoardObserver {

    @Inject
    @field:Named("roomId")
    lateinit var roomId: String

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settingProvider: CacheConfig

    @Inject
    lateinit var accountInfo: AccountInfo

    @Inject
    lateinit var dataProvider: DoodleController

    @Inject
    lateinit var doodleLogger: DoodleLogger

    @Inject
    lateinit var doodleSender: DoodleLoader

    @Inject
    lateinit var messageDispatcher: MessageDispatcher

    @Inject
    lateinit var pageManager: PageDataService

    @Inject
    lateinit var authorizeManager: GroupAuthSource

    @Inject
    lateinit var boardProvider: BoardCompletable

    /**
     * Holds the page data and group auth subscriptions so release can dispose them together.
     */
    private val disposables by lazy { CompositeDisposable() }
    private var initialized = false

    private var doodleView: DoodleView? = null
    private var observer: BoardViewListener? = null
    private var doodleStateProvider: DoodleViewFactory? = null

    /**
     * These are the last values pushed to the view or logged. Comparing against them keeps
     * repeated identical auth updates from calling setDoodleEnable or writing log entries again.
     */
    private var doodleEnabled = false
    private var boardAuthGranted = false

    private fun resolveBoardConfig(): BoardConfig = ClassroomConfig2.instance.businessConfig.boardConfig

    /**
     * If init already created the view, the new listener is told about it at once, so either call
     * order reaches the listener. The factory is read only when init binds the view, so one set
     * after init is not passed to bind.
     */
    override fun registerBoardChangeObserver(observer: BoardViewListener, doodleViewFactory: DoodleViewFactory?) {
        this.observer = observer
        this.doodleStateProvider = doodleViewFactory
        BoardLog.i("init_observer")
        doodleView?.let { registerDoodleView(it) }
    }

    /**
     * Runs at most once per instance, so repeated onEnterRoom calls never add duplicate
     * subscriptions. The flag is never reset, so init does not run again after release.
     */
    override fun init() {
        if (initialized) return
        initialized = true

        initDoodleView()

        // "board" payloads go through loadSnapshot while "trace" payloads go through
        // appendSnapshot. Both are dropped while no view exists.
        messageDispatcher.subscribe<ByteArray>("board") {
            doodleView?.loadSnapshot(it)
        }
        messageDispatcher.subscribe<ByteArray>("trace") {
            doodleView?.appendSnapshot(it)
        }
        pageManager.getPageData()
            .subscribeObservable(disposables) {
                applyPageData(it)
            }
    }

    private fun initDoodleView() {
        val bitmapRender = SettingsManager.inst().boardSettings().bitmapRender

        // Each field reads the board config from the shared ClassroomConfig2 instance at the
        // moment of the call.
        configure(context) {
            dashEnabled = bitmapRender
            cacheEnabled = resolveBoardConfig().enabled
            strokeWidth = resolveBoardConfig().zoomScale
            fontSize = resolveBoardConfig().lineSpacing
            typeface = resolveBoardConfig().typeface
            showWatermark = resolveBoardConfig().autoFit
        }

        // The view is stored and reported to any listener before it is bound. Binding then starts
        // the authorization subscription, so auth updates reach the view only after bind.
        DoodleView(context = context).apply {
            doodleView = this
            registerDoodleView(this)
        }.apply(this::setupDoodle)
    }

    private fun setupDoodle(binder: DoodleBinder) {
        binder.bind(createDoodleConfig(), dataProvider, doodleLogger, doodleSender, doodleStateProvider).also {
            observeAuthorization()
        }
    }

    private fun observeAuthorization() {
        authorizeManager.observeGroupAuth()
            .subscribeObservable(disposables) {
                applyGroupAuth(it)
            }
    }

    private fun createDoodleConfig() = DoodleInfo.DoodleInfoBuilder()
        .setRoomId(roomId)
        .setOwner(accountInfo.userId())
        .setOwnerName(accountInfo.nickName())
        .build()

    /**
     * Pages without board_data leave the view unchanged.
     */
    private fun applyPageData(pageData: PageData) {
        pageData.board_data?.let {
            val doodleModel = convertBoardData(it, pageData.page_id)
            doodleView?.loadDoodleModel(doodleModel, null)
        }
    }

    private fun applyGroupAuth(groupAuth: GroupAuth) {
        // A missing entry for the local user gives null, which updateAuthState treats as not
        // granted.
        updateAuthState(groupAuth.UserAuthMap[accountInfo.userId()])

        // Identity is enabled when any user in the group has full board authorization, not only
        // the local one. An empty map disables it.
        val boardAuth = groupAuth.UserAuthMap.values.firstOrNull { it.hasBoardAuth() }

        if (boardAuth != null) {
            doodleView?.setIdentityEnable(true)
        } else {
            doodleView?.setIdentityEnable(false)
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun updateAuthState(auth: UserAuth?) {
        val authStatus = auth?.AuthMap?.get(AuthType.AuthTypeBoard.value)?.auth_status
        // Only AuthStatusFullAuth counts. A missing board entry or any other status means not
        // granted.
        val fullAuthGranted = authStatus != null && authStatus.value == AuthStatus.AuthStatusFullAuth.value

        // Logs only on transitions. A first update without auth logs nothing, because
        // boardAuthGranted starts false.
        if (fullAuthGranted != boardAuthGranted) {
            val name = if (fullAuthGranted) "grant_auth" else "revoke_auth"
            AuthLogger.i(name, Bundle().apply {
                putInt("type", AuthType.AuthTypeBoard.value)
            })
            boardAuthGranted = fullAuthGranted
        }

        // For example, full auth with isDoodleAllowed returning false keeps drawing disabled. A
        // later change in isDoodleAllowed takes effect only on the next group auth event.
        val doodleState = fullAuthGranted && isDoodleAllowed()

        if (doodleEnabled != doodleState) {
            doodleView?.setDoodleEnable(doodleState)
            doodleEnabled = doodleState
        }
    }

    abstract fun isDoodleAllowed(): Boolean

    /**
     * The view reference is kept, so a listener registered after release is still told about the
     * cleared view.
     */
    override fun release() {
        doodleView?.clearDoodles()
        dataProvider.reset()
        disposables.dispose()
        observer = null
        boardProvider.onCompleted()
    }

    private fun registerDoodleView(doodleView: DoodleView) {
        val owner = accountInfo.userId()
        val controller = doodleView.doodleActionController
        // The listener receives the local user id as owner. With no listener yet, only the log
        // entry is written.
        observer?.onViewEvent(owner, doodleView, controller)
        BoardLog.i("add_doodle_view", Bundle().apply { putString("owner", owner) })
    }

    private fun convertBoardData(data: BoardData, pageId: String) = DoodleModel().apply {
        // The room id must be numeric; toLong throws NumberFormatException otherwise.
        this.roomId = this@BoardPresenter.roomId.toLong()
        this.content = data.toString()
        this.boardId = data.board_id
        this.copyBoardId = data.copy_board_id
        this.pageId = pageId
        this.type = 2
        // Packet and copy ranges are copied entry by entry into the model's maps with unchanged
        // keys.
        data.packet_range.entries.forEach {
            this.operatorCurrentPacket.put(it.key, it.value)
        }
        data.copy_range.entries.forEach {
            this.copyRange.put(it.key, it.value)
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun UserAuth.hasBoardAuth(): Boolean {
        return this.AuthMap[AuthType.AuthTypeBoard.value]?.auth_status?.value ==
            AuthStatus.AuthStatusFullAuth.value
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        // Deferred: init runs only when the returned Completable is subscribed, and an exception
        // it throws is delivered as onError.
        return Completable.fromAction {
            init()
        }
    }

    override fun onExitRoom(): Completable {
        // Same deferral as onEnterRoom. release runs on subscription and reports a failure through
        // onError.
        return Completable.fromAction {
            release()
        }
    }
}
