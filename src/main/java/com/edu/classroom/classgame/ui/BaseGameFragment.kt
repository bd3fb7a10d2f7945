/*
 * Hosts a classroom game inside a fragment: when the view model's game status turns on, it runs
 * four steps in sequence (plugin check, joining the game room, starting the render SDK, waiting
 * for the first rendered frame) under one timeout, and when the status turns off it tears the
 * render down. Each step reports its own duration and result to GameMonitor, and the whole chain
 * reports one load result code. The render callbacks complete the emitters of the last two steps,
 * so the rendering object and the two stored handles (cocosRender, renderEmitter) connect the Rx
 * chain to the SDK. Subclasses supply injection, the class type and optional hooks for loading
 * progress.
 */
package com.edu.classroom.classgame.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.edu.android.cocos.render.Render
import com.edu.android.cocos.render.core.IRenderListener
import com.edu.android.cocos.render.core.RenderError
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.core.ViewFactory
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.settings.ClassGameSettings
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameLogger
import com.edu.classroom.classgame.api.GameMonitor
import com.edu.classroom.core.Scene
import com.edu.daliai.middle.R
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import org.json.JSONObject

/**
 * Subclasses must fill the injected fields in onInject, which runs before anything reads them.
 */
abstract class BaseGameFragment : Fragment() {
    @Inject lateinit var modelFactory: ViewModelFactory<ClassGameViewModel>
    @Inject lateinit var gestureDetectHelper: GestureHub
    @Inject lateinit var appLog: EventSink
    @Inject lateinit var commonBundle: Bundle
    @Inject lateinit var scene: Scene

    /**
     * Created lazily because modelFactory is only set once onInject has run in onAttach.
     */
    private val viewModel: ClassGameViewModel by lazy { modelFactory.create(ClassGameViewModel::class.java) }
    private val settings: ClassGameSettings
        get() = SettingsManager.getInstance().classGameSettings()
    /**
     * Elapsed time since the current load chain was subscribed; it is only meaningful after
     * tryStartGame has set taskBeginTime.
     */
    private val taskRunningDuration: Long
        get() = System.currentTimeMillis() - taskBeginTime
    private val gameLaunchDuration: Long
        get() = System.currentTimeMillis() - gameStartedTime
    private var tasksDisposable: Disposable? = null
    private var taskBeginTime: Long = 0
    /**
     * Set by doRetry and cleared when the status turns on, so every step report can tell a manual
     * retry from a first attempt.
     */
    private var retry = false
    /**
     * Looked up on each access and requires rootView, so it can only be used after onCreateView.
     */
    val loadingViewContainer: FrameLayout
        get() = rootView.findViewById<FrameLayout>(R.id.game_loading_container)
    /**
     * Joining a game room only happens in the live scene; other scenes skip that step.
     */
    private val live: Boolean
        get() = scene == Scene.Live
    lateinit var rootView: View
    private var gameStartedTime: Long = 0

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before the view model is touched, because the
        // lazy viewModel needs modelFactory.
        onInject()
        super.onAttach(context)
        viewModel.initGameListeners()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_class_game, container, false)
        // Kept so loadingViewContainer can find its child without going through getView.
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Status drives the whole lifecycle: ON starts a fresh load chain, OFF ends the game, and
        // any other value is ignored.
        viewModel.gameStatusLiveData.observe(viewLifecycleOwner, { status ->
            status?.let {
                when (status) {
                    ClassGameStatus.ON -> {
                        // A status-driven start is never a retry, even if the previous attempt was
                        // started by doRetry.
                        retry = false
                        tryStartGame()
                        GameMonitor.reportStatusChange(viewModel.gameAppId, true)
                    }
                    ClassGameStatus.OFF -> {
                        endGame()
                        GameMonitor.reportStatusChange(viewModel.gameAppId, false)
                    }
                    else -> {
                    }
                }
            }
        })

        // A negative second hides the countdown; any value zero or above shows it.
        viewModel.countdownLiveData.observe(viewLifecycleOwner, { second ->
            if (second < 0) {
                requireView().findViewById<TextView>(R.id.counting_tv).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.counting_tv).visibility = View.VISIBLE
                val color = context!!.resources.getColor(R.color.gameCountingSecondColor)
                val fcs = ForegroundColorSpan(color)
                val text = "${second}s后结束答题"
                val ssb = SpannableStringBuilder(text)
                // The span covers the digits plus the following "s"; for second = 15 the text
                // starts "15s", the length of "15" plus one is 3, so characters 0 to 2 get the
                // highlight colour.
                ssb.setSpan(fcs, 0, second.toString().length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.counting_tv).text = ssb
            }

        })

        // Debug builds add a second status observer and show version and load type text from the
        // view model.
        if (ClassroomConfig.getInstance().appProperty.debug) {
            viewModel.gameStatusLiveData.observe(viewLifecycleOwner, Observer {
                view?.findViewById<LinearLayout>(R.id.debug_info)?.apply {
                    visibility = if (it == ClassGameStatus.OFF) View.GONE else View.VISIBLE
                }
            })
            viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<TextView>(R.id.debug_info_version_tv).text = "Version: $it"
            })
            viewModel.tipLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<TextView>(R.id.debug_info_load_type_tv).text = "LoadType: $it"
            })
        }
    }

    /**
     * Builds the load chain in a fixed order; concat only subscribes each step after the one
     * before it completes, so the room is joined after the plugin is ready and the render wait
     * starts only after the SDK reports success.
     */
    private fun tryStartGame() {
        val completable = Completable.concat(listOf(getLoadPluginCompletable(),
                getGetGameRoomCompletable(),
                getLaunchGameSDKCompletable(),
                getRenderGameCompletable()))
        // Any previous chain is disposed first so a retry or a repeated ON does not leave two
        // loads running at once.
        tasksDisposable?.dispose()
        // The timeout applies to the whole chain, not to each step, and starts counting when the
        // chain is subscribed; results are then delivered on the main thread because the handlers
        // touch views and subclass hooks.
        tasksDisposable = completable.doOnSubscribe { taskBeginTime = System.currentTimeMillis() }
                .timeout(settings.getTimeout(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onLoadGameStart() }
                .doOnDispose {
                    tasksDisposable?.dispose()
                }
                .subscribe({
                    // Result code 0 marks a finished load; the error branch below reports 2 for a
                    // timeout, 4 for an unsupported device and 1 for a step failure, and onDestroy
                    // reports 3.
                    GameMonitor.reportLoadResult(viewModel.gameAppId, 0, taskRunningDuration)
                }, { e ->
                    val gameStep = listOf(GameMonitor.GameStep.LoadPlugin,
                            GameMonitor.GameStep.GetVersion,
                            GameMonitor.GameStep.GetGameRoom,
                            GameMonitor.GameStep.LoadSDK,
                            GameMonitor.GameStep.RenderGame)
                    // Errors of any other type fall through every branch and report no load
                    // result.
                    if (e is TimeoutException) {
                        // On timeout the render is released and the container cleared before the
                        // subclass is told, so its timeout UI shows over an empty container.
                        endGame()
                        onLoadGameTimeOut()
                        GameMonitor.reportLoadResult(viewModel.gameAppId, 2, taskRunningDuration)
                    } else if (e is ClassGameNotSupportException) {
                        onLoadGameNotSupport()
                        GameMonitor.reportLoadResult(viewModel.gameAppId, 4, taskRunningDuration)
                    } else if (e is ClassGameStepException) {
                        // The subclass hears about the failure only when the failing step is one
                        // of the listed steps.
                        if (gameStep.contains(e.step)) {
                            onLoadGameComplete(false)
                        }
                        GameMonitor.reportLoadResult(viewModel.gameAppId, 1, taskRunningDuration)
                    }
                })

    }

    /**
     * Marks the attempt as a retry, which tryStartGame passes to each step report, and restarts
     * the whole chain.
     */
    fun doRetry() {
        retry = true
        tryStartGame()
    }

    abstract fun onInject()

    abstract fun classType(): Int

    /**
     * 检查插件是否就绪
     */
    private fun getLoadPluginCompletable(): Completable {
        // Completes at once when the ready check passes; otherwise it waits on the login check.
        return GameMonitor.trackStepDuration(GameMonitor.GameStep.LoadPlugin,
                Completable.create(PluginLoader)
                        ?.doOnComplete {
                            GameMonitor.reportLaunchResult(live, retry, GameMonitor.GameStep.LoadPlugin, 0)
                        }
                        ?.doOnError { e -> monitorGameStep(GameMonitor.GameStep.LoadPlugin, e) }
                        ?: Completable.complete())
    }

    /**
     * 加入房间
     */
    private fun getGetGameRoomCompletable(): Completable {

        // Outside the live scene this step completes immediately but still reports a successful
        // launch result.
        return GameMonitor.trackStepDuration(GameMonitor.GameStep.GetGameRoom,
                (if (live) viewModel.joinGameRoom() else Completable.complete())
                        .doOnComplete {
                            GameMonitor.reportLaunchResult(live,
                                    retry,
                                    GameMonitor.GameStep.GetGameRoom,
                                    0)
                        }
                        .doOnError { e -> monitorGameStep(GameMonitor.GameStep.GetGameRoom, e) })

    }

    /**
     * 加载SDK
     */
    private fun getLaunchGameSDKCompletable(): Completable {
        // Here the duration tracking wraps only the create call, and the success and error reports
        // are attached outside it.
        return GameMonitor.trackStepDuration(GameMonitor.GameStep.LoadSDK,
                Completable.create(RenderStarter(this))
                        .subscribeOn(AndroidSchedulers.mainThread()))
                .doOnComplete {
                    GameMonitor.reportLaunchResult(live, retry, GameMonitor.GameStep.LoadSDK, 0)
                }
                .doOnError { e -> monitorGameStep(GameMonitor.GameStep.LoadSDK, e) }
    }

    /**
     * 等待游戏渲染完成
     */
    private fun getRenderGameCompletable(): Completable {
        // This step only waits; it stores its emitter so the renderReady callback can complete it
        // or renderError can fail it.
        return GameMonitor.trackStepDuration(GameMonitor.GameStep.RenderGame,
                Completable.create { emitter -> renderEmitter = emitter }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnError { e -> monitorGameStep(GameMonitor.GameStep.RenderGame, e) }
                        .doOnComplete {
                            GameMonitor.reportLaunchResult(live, retry, GameMonitor.GameStep.RenderGame, 0)
                        })
    }

    /**
     * Step exceptions carry their own error code; any other throwable is reported with
     * Int.MIN_VALUE as the code.
     */
    private fun monitorGameStep(step: GameMonitor.GameStep, e: Throwable) {
        GameMonitor.reportError(e)
        if (e is ClassGameStepException) {
            GameMonitor.reportLaunchResult(live, retry, step, e.errorCode, e.message)
        } else {
            GameMonitor.reportLaunchResult(live, retry, step, Int.MIN_VALUE, e.message)
        }
    }

    /**
     * Also used on timeout and status OFF; subclasses may extend it.
     */
    open fun endGame() {
        // Releasing the renderer before disposing the chain means no render callback can drive
        // emitters of a chain that is being torn down.
        cocosRender?.release()
        tasksDisposable?.dispose()
        view?.findViewById<FrameLayout>(R.id.game_container)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.game_container)?.removeAllViews()
    }

    override fun onDestroy() {
        // A chain that was never disposed when the fragment is destroyed is reported with result
        // code 3 and its elapsed time.
        if (tasksDisposable?.isDisposed == false) {
            GameMonitor.reportLoadResult(viewModel.gameAppId, 3, taskRunningDuration)
        }
        cocosRender?.release()
        tasksDisposable?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Checks whether the game plugin can be used, first through a synchronous ready check and then
     * through an asynchronous login check run on the io scheduler.
     */
    private object PluginLoader : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            // A ready check that is absent or returns false falls through to the login check.
            if (ClassroomConfig.getInstance().businessConfig.gameConfig.readyCheck?.invoke() == true) {
                emitter.onComplete()
                return
            }

            // If loggedInCheck is absent, the emitter gets no signal and the step ends only
            // through the chain timeout or disposal.
            ClassroomConfig.getInstance().businessConfig.gameConfig.loggedInCheck?.invoke()
                    ?.subscribeOn(Schedulers.io())?.subscribe({
                        emitter.onComplete()
                    }, { e ->
                        GameLogger.e("Game Load Failed With Exception. ${e.message}", e)
                        emitter.onError(e)
                    })
                    ?.let { emitter.setDisposable(it) }
        }
    }

    var cocosRender: Render? = null
    var renderEmitter: CompletableEmitter? = null

    /**
     * Starts the render SDK for the fragment and completes its emitter when the SDK reports
     * renderSuccess; rendering itself is finished later through renderEmitter.
     */
    inner class RenderStarter(var fragment: BaseGameFragment) : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            fragment.view?.findViewById<FrameLayout>(R.id.game_container)?.apply {
                // The container is made visible but fully transparent so the game can lay out and
                // draw unseen; alpha returns to 1 on renderReady or renderError.
                alpha = 0f
            }
            fragment.view?.findViewById<FrameLayout>(R.id.game_container)?.apply {
                visibility = View.VISIBLE
            }
            // Any renderer from an earlier attempt is released before a new one is built.
            fragment.cocosRender?.release()
            val renderBuilder = Render.Builder(fragment.viewModel.gameAppId)
                    .loadExtraParams(fragment.viewModel.buildReportParams(fragment.viewModel.gameAppId, fragment.viewModel.gameId))
                    .enableDefaultBehaviorWhenError(false)
                    .businessData(ClassGameBusinessData(fragment.viewModel.bankeId, fragment.viewModel.groupId))
                    .messageBridge(object : ClassGameBridge(fragment.gestureDetectHelper) {
                        // Forwards game events to the app log with every JSON value stored as a
                        // string, adds the class type and prefixes the name with "sdkclass_"; a
                        // failure while copying is logged and the event is dropped.
                        override fun reportEvent(name: String, json: JSONObject) {
                            try {
                                val bundle = Bundle()
                                json.keys().forEach { key ->
                                    bundle.putString(key, json.getString(key))
                                }
                                bundle.putInt("class_type", fragment.classType())
                                fragment.appLog.onEvent("sdkclass_" + name, bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                GameLogger.e("error when data pushing", e)
                            }
                        }
                    })
            // A subclass may supply its own view factory; otherwise the builder keeps its own
            // setting.
            fragment.getViewFactory()?.let {
                renderBuilder.viewFactory(it)
            }
            fragment.cocosRender = renderBuilder.build()
            fragment.cocosRender?.render(object : IRenderListener {
                // Completing this emitter ends the SDK step, so concat then subscribes the render
                // step, which stores renderEmitter.
                override fun renderSuccess(mode: RenderMode, timeCost: Long) {
                    GameMonitor.reportEnterState(fragment.viewModel.gameAppId, fragment.scene == Scene.Live, true, fragment.taskRunningDuration)
                    GameLogger.logLaunchResult(fragment.viewModel.gameAppId, 0, mode == RenderMode.NATIVE, timeCost.toInt())
                    emitter.onComplete()
                }

                override fun renderError(mode: RenderMode, error: RenderError) {
                    fragment.view?.findViewById<FrameLayout>(R.id.game_container)?.apply {
                        alpha = 1f
                    }
                    // NOT_SUPPORT becomes ClassGameNotSupportException so the chain reports code 4
                    // and calls onLoadGameNotSupport instead of the generic step failure.
                    val stepError = if (mode == RenderMode.NOT_SUPPORT) {
                        ClassGameNotSupportException(GameMonitor.GameStep.LoadSDK)
                    } else {
                        ClassGameStepException(GameMonitor.GameStep.LoadSDK, error.errorCode, error.msg)
                    }
                    // If the SDK step already completed, tryOnError on its emitter returns false
                    // and the error is sent to the render-wait emitter, so a failure after
                    // renderSuccess still fails the chain.
                    if (!emitter.tryOnError(stepError)) fragment.renderEmitter?.tryOnError(stepError)
                    GameMonitor.reportEnterState(fragment.viewModel.gameAppId, fragment.scene == Scene.Live, false)
                    fragment.appLog.onEvent("game_load_fail_show", Bundle().apply {
                        putString("keshi_id", fragment.commonBundle.getString("keshi_id", ""))
                        putString("game_id", fragment.viewModel.gameId)
                        putInt("class_type", fragment.classType())
                    })
                }

                // Logs a blacklist event for unsupported devices and a game_open event otherwise.
                override fun renderStart(mode: RenderMode, loadSuccess: Boolean) {
                    if (mode == RenderMode.NOT_SUPPORT) {
                        fragment.appLog.onEvent("game_blacklist_show", Bundle().apply {
                            putString("keshi_id", fragment.commonBundle.getString("keshi_id", ""))
                            putString("game_id", fragment.viewModel.gameId)
                            putInt("class_type", fragment.classType())
                        })
                    } else {
                        fragment.appLog.onEvent("game_open", Bundle().apply {
                            putString("keshi_id", fragment.commonBundle.getString("keshi_id", ""))
                            putString("game_id", fragment.viewModel.gameId)
                            putInt("class_type", fragment.classType())
                        })
                    }
                }

                // Shows the game, completes the render step and so the whole chain, then informs
                // the subclass of a successful load.
                override fun renderReady(mode: RenderMode, timeCost: Long) {
                    fragment.view?.findViewById<FrameLayout>(R.id.game_container)?.apply {
                        alpha = 1f
                    }
                    fragment.renderEmitter?.onComplete()
                    GameMonitor.reportDisplayDuration(fragment.taskRunningDuration)
                    fragment.onLoadGameComplete(true)
                    GameLogger.logRenderResult(
                            fragment.viewModel.gameAppId,
                            0,
                            mode == RenderMode.NATIVE,
                            timeCost.toInt()
                    )
                    fragment.appLog.onEvent("game_available", Bundle().apply {
                        putString("keshi_id", fragment.commonBundle.getString("keshi_id", ""))
                        putString("game_id", fragment.viewModel.gameId)
                        putInt("duration", timeCost.toInt())
                        putInt("class_type", fragment.classType())
                    })
                }

            }) { mode, host ->
                if (ClassroomConfig.getInstance().appProperty.debug) {
                    fragment.view?.findViewById<TextView>(R.id.debug_info_render_way)?.run {
                        text = when (mode) {
                            RenderMode.WEB -> "RenderMode: Web"
                            RenderMode.NATIVE -> "RenderMode: Native"
                            RenderMode.NOT_SUPPORT -> "RenderMode: Not support"
                            else -> "RenderMode: UnKnown"
                        }
                    }
                }
                // Earlier children are removed first so only one render view fills the container.
                fragment.view?.findViewById<FrameLayout>(R.id.game_container)
                        ?.removeAllViews()
                fragment.view?.findViewById<FrameLayout>(R.id.game_container)
                        ?.addView(host.renderContainer(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /**
     * Null keeps the builder's view factory; subclasses override it to supply their own.
     */
    open fun getViewFactory(): ViewFactory? {
        return null
    }

    /**
     * Called with true after renderReady and with false when a listed step fails.
     */
    open fun onLoadGameComplete(success: Boolean) {

    }

    open fun onLoadGameNotSupport() {

    }

    open fun onLoadGameTimeOut() {

    }

    open fun onLoadGameStart() {

    }
}
