/*
 * Connects the class game service, playback progress and the room lifecycle to LiveData that the
 * UI observes. initGameListeners must run first, because it registers the status listener, the
 * playback listener and the room observer. When a status changes, gameStatusData is updated. In
 * playback, an ON status also asks the service for the game-off time within the next six minutes,
 * and that time drives a countdown that ticks once per second. Entering the room records the
 * teacher video start time and may schedule a game preload. joinGameRoom fills the room mapping
 * that roomId and the report params read, and onCleared disposes subscriptions and releases the
 * service.
 */
package com.edu.classroom.classgame.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.android.cocos.render.net.Cocos
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.ClassGameSettings
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.ClassroomGameInfo
import com.edu.classroom.classgame.api.GameLogger
import com.edu.classroom.classgame.api.GameMonitor
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.core.Scene
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.classgame.GameFsmData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ClassGameViewModel @Inject constructor(
    private val appLogCommonBundle: Bundle,         // 埋点 bundle，主要是获取 banke_id
    private val classGameManager: ClassGameService, // 互动游戏模块逻辑处理类
    private val scene: Scene,                       // 当前场景（直播还是录播）
    private val playStatusHandler: PlaybackListenerRegistry,    // 回放监听器，这里为了获取互动点提示 offset ts
    private val roomManager: RoomContext            // 房间管理器，主要获取小班 id
) : ViewModel() {

    /**
     * Used as milliseconds: it is added to timeOffset and passed to Date. It is set in onEnterRoom
     * and stays 0 when the room info is not playback info or has no start_time.
     */
    private var recordStartTime: Long = 0           // 录播课程开始时间

    /**
     * Kept apart from compositeDisposable so a new countdown, or a status change, can stop only
     * the running countdown.
     */
    private var countdownDisposable: Disposable? = null // 倒数 Disposable
    private var gameFsmData: GameFsmData? = null    // 游戏状态机数据
    private var roomMapping: ClassroomGameInfo? = null  // 游戏房间映射关系

    private val gameStatusData: MutableLiveData<ClassGameStatus> = MutableLiveData(ClassGameStatus.OFF)
    val gameStatusLiveData: LiveData<ClassGameStatus> = gameStatusData          // 当前游戏状态
    /**
     * -1 means no countdown is showing. It is written on dispose, on error, and when a status
     * change does not start a query.
     */
    private val countdownData: MutableLiveData<Int> = MutableLiveData(-1)
    val countdownLiveData: LiveData<Int> = countdownData                            // 倒数读取
    private val messageData: MutableLiveData<String> = MutableLiveData("")
    val messageLiveData: LiveData<String> = messageData                             // 消息文本
    private val tipData: MutableLiveData<String> = MutableLiveData("")
    val tipLiveData: LiveData<String> = tipData                                     // Tip 文本

    private val gameStatusListener = object: GameStatusListener {
        override fun onStatusChanged(gameStatus: ClassGameStatus, gameData: GameFsmData) {
            // timeOffset is -1 until the first progress callback, so in playback every status is
            // dropped until then, and gameFsmData is not updated either.
            if (timeOffset < 0 && scene == Scene.Playback) {
                // 回放状态下，播放进度无效时不处理互动游戏状态
                return
            }
            if (gameData != gameFsmData) {
                // 赋值最新的游戏状态机数据
                gameFsmData = gameData
            }
            // If the status repeats, nothing below runs, so a running countdown keeps going.
            if (gameStatusData.value != gameStatus) {
                // 游戏状态相同的继续向下执行会销毁倒数
                if (gameStatus == ClassGameStatus.ON && scene == Scene.Playback && classGameManager.isRunning()) {
                    // 拉取 6 分钟内消息，计算倒数时长
                    queryGameMessages()
                } else {
                    countdownDisposable?.dispose()
                    countdownData.postValue(-1)
                }
                // Assigns with setValue, which LiveData allows only on the main thread.
                gameStatusData.value = gameStatus
            }
        }
    }

    private val roomListener = object : RoomController {
        override fun onEnterRoom(result: RoomBaseInfo): Completable {
            // Any room info that is not PlaybackRoomInfo gives 0.
            recordStartTime = (result as? PlaybackRoomInfo)?.teacherVideoInfo
                ?.start_time ?: 0L

            // The elvis at the end fires only when loggedInCheck or its result is null, because
            // subscribe itself returns a Disposable.
            ClassroomConfig2.get().businessConfig.gameConfig.loggedInCheck
                ?.invoke()
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(Consumer<Boolean> { isPluginInstalled ->
                    // 如果互动游戏声明的插件已安装，则 5 秒后预加载
                    if (isPluginInstalled) {
                        Completable.timer(5L, TimeUnit.SECONDS, Schedulers.io())
                            .subscribe(Action {
                                // bankeId and groupId are read when the 5-second timer fires, not
                                // when the room is entered.
                                Cocos.preload(
                                    ClassGameBusinessData(bankeId, groupId),
                                    *settings.preloadGames.toTypedArray()
                                )
                                GameLogger.i("Trying preload game.")
                            }, Consumer<Throwable> {
                                GameLogger.e("Try to preload, but countdown failed with [${it.message}].")
                            })
                    } else {
                        GameLogger.e("Try to preload, but get game plugin failed.")
                    }
                }, Consumer<Throwable> {
                    GameLogger.e("Try to preload, but get game plugin failed.")
                }) ?: GameLogger.e("Try to preload, but GameConfig's request.Plugin is empty.")
            // Completes at once, so the plugin check and preload run detached and never delay room
            // entry.
            return Completable.complete()
        }

        override fun onAppBackground(): Completable {
            return Completable.complete()
        }
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Normalized playback position from onPlayProgress, in the same milliseconds as
     * recordStartTime.
     */
    private var timeOffset: Int = -1

    private val playbackListener = object : PlaybackListener2() {
        override fun onPlayProgress(normalizeTimeOffset: Int) {
            timeOffset = normalizeTimeOffset
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so formatTime locks on it.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日/HH时mm分ss秒")

    val groupId: String
        get() {
            return roomManager.getUserInfo().value?.group?.group_id ?: ""
        }

    val bankeId: String
        get() {
            return appLogCommonBundle.getString("banke_id", "")
        }

    private val settings: ClassGameSettings
        get() {
            return SettingsManager.get()
                .classGameSettings()
        }

    val gameAppId: String
        get() {
            return gameFsmData?.game_app_id ?: ""
        }

    val gameId: String
        get() {
            return gameFsmData?.game_id ?: ""
        }

    private val roomId: String
        get() {
            // Takes the first mapped room whose xiaobanId equals groupId. It stays empty until
            // joinGameRoom has stored a mapping.
            return roomMapping?.gameRooms?.firstOrNull { it.xiaobanId == groupId }?.roomId ?: ""
        }

    private val keshiId: String
        get() {
            return appLogCommonBundle.getString("keshi_id") ?: ""
        }

    private val userId: String
        get() {
            return ClassroomConfig2.get().accountInfo.userId.invoke()
        }

    private val userName: String
        get() {
            return ClassroomConfig2.get().accountInfo.nickName.invoke()
        }

    private val headImg: String
        get() {
            return ClassroomConfig2.get().accountInfo.avatarUrl.invoke()
        }

    fun initGameListeners() {
        classGameManager.prepare()
        classGameManager.registerListener(gameStatusListener)
        playStatusHandler.addListener(playbackListener)
        roomManager.addLifecycleObserver(roomListener)
    }

    /**
     * 获取一些通用的上报参数
     */
    fun buildReportParams(appId: String, gameId: String): HashMap<String, Any> {
        // The appId argument is not put into the map, and gameId comes from the argument rather
        // than the property.
        return hashMapOf<String, Any>().apply {
            put("room_id", roomId)
            put("game_id", gameId)
            put("keshi_id", keshiId)
            put("user_id", userId)
            put("user_name", userName)
            put("head_img", headImg)
            put("xiaoban_id", groupId)
            // Any scene other than Live or Playback is reported as "airecord".
            put("scene", when (scene) {
                Scene.Live -> "live"
                Scene.Playback -> "playback"
                else -> "airecord"
            })
            put("join_type", 1)
            // Reported as 1 or 0 rather than a boolean.
            put("is_boe", if (ClassroomConfig2.get().networkConfig.isBoe) {
                1
            } else {
                0
            })
        }
    }

    /**
     * 查询当前回放位置起 6 分钟内的游戏消息
     */
    private fun queryGameMessages() {
        // Example: a start time of 1,000,000 with an offset of 30,000 queries 1,030,000 to
        // 1,390,000, because 360000 ms is six minutes.
        val startTime = recordStartTime + timeOffset
        val disposable = classGameManager.queryDurationMillis(
            startTime,
            startTime + 360000
        )
            .subscribe(Consumer<Long> {
                // The result is treated as the absolute game-off timestamp, and 0 or less means
                // none was found in the window.
                if (it > 0L) {
                    countdownFrom(it)
                } else {
                    GameLogger.e("Start game countdown failed!!!, we found no GameOff")
                }
            }, Consumer<Throwable> {
                GameLogger.e(
                    "Exception while getting message form " +
                            "[${formatTime(startTime)} to ${formatTime(startTime + 360000)}]"
                )
            })
        compositeDisposable.add(disposable)
    }

    /**
     * 开始倒数
     */
    private fun countdownFrom(duration: Long) {
        GameLogger.i("Game record started time is ${DateFormat.getDateInstance().format(Date(recordStartTime))}")
        // This turns the absolute timestamp into the time remaining from the current position.
        // timeOffset is read again here, so it may have advanced since the query. Example: game
        // off at 1,100,000 with the position at 1,030,000 gives 70,000 ms, and the countdown emits
        // 70 down to 0.
        val countdownDuration = duration - (recordStartTime + timeOffset)
        // Disposing the previous countdown runs its doOnDispose, which posts -1 before the new
        // ticks begin.
        countdownDisposable?.dispose()
        // The interval emits 0 at once, and takeWhile stops after the tick that reaches 0. If the
        // remaining time is under -999 ms, it completes with no tick at all. After normal
        // completion the LiveData keeps its last value until a dispose or a status change resets
        // it.
        val disposable = Observable
            .interval(0, 1, TimeUnit.SECONDS)
            .takeWhile { countdownDuration / 1000 - it >= 0 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose {
                countdownData.postValue(-1)
            }
            .subscribe(
                Consumer {
                    countdownData.value = (countdownDuration / 1000).minus(it).toInt()
                },
                Consumer {
                    GameLogger.e("Exception while counting down.", it)
                    countdownData.postValue(-1)
                }
            )
        countdownDisposable = disposable
        compositeDisposable.add(disposable)
    }

    fun joinGameRoom(): Completable {
        // Completes only when the fetched mapping has a room for this student's group.
        return Completable.create { emitter ->
            classGameManager
                .requestGameUrl(gameId, groupId, gameAppId, bankeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    // 游戏房间信息映射表
                    val gameInfo = GsonHolder.gson.fromJson(resp, ClassroomGameInfo::class.java)
                    // The mapping is stored even when no room matches, in which case roomId stays
                    // empty.
                    roomMapping = gameInfo
                    // 找到本班学生对应的房间 id
                    val currentRoomId = gameInfo.gameRooms?.firstOrNull {
                        it.xiaobanId == groupId
                    }?.roomId ?: ""
                    if (TextUtils.isEmpty(currentRoomId)) {
                        // Code -2 means the group has no mapped room, and -1 (below) means the
                        // request itself failed.
                        emitter.onError(
                            ClassGameStepException(GameMonitor.GameStep.GetGameRoom, -2, "Student's group is not mapping any game room.")
                        )
                    } else {
                        emitter.onComplete()
                    }
                }, {
                    emitter.onError(
                        ClassGameStepException(GameMonitor.GameStep.GetGameRoom, -1, it.message ?: "exception")
                    )
                })
        }
    }

    public override fun onCleared() {
        // Disposing the composite also stops the countdown and any pending message query.
        compositeDisposable.dispose()
        classGameManager.release()
    }

    fun formatTime(time: Long): String {
        // Locks on the shared formatter, because callers may format from a background thread, such
        // as the query error handler.
        return synchronized(dateFormat) { dateFormat.format(Date(time)) }
    }

}
