/*
 * Turns updates of the "game" fsm field into game status events for registered listeners, and
 * sends the game wrapper's logs to the app logger. prepare subscribes to the field. Each non-null
 * update becomes a GameOn flag, passes the canUpdateStatus hook, is mapped by toGameStatus and is
 * delivered to every listener in registration order. Subclasses change behaviour only through
 * these open hooks. release disposes the subscription, and the game URL request is delegated to
 * the configured queryFn.
 */
package com.edu.classroom.classgame

import android.util.Log
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameLogger
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import edu.bytedance.classroom.classgame.wrap.api.GameServiceHolder
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.FsmField
import io.reactivex.Single
import io.reactivex.disposables.Disposable

open class BaseClassGameManager constructor(
    private val fsmManager: FsmSubscriber
) : ClassGameService {

    /**
     * Forwards the logs of the game wrapper to the "GameLog" logger.
     */
    class GameLogWrapper : GameServiceHolder {
        private val logger = Logger2("GameLog")

        /**
         * Maps the Android Log priority to the matching Logger2 level, with the tag put in
         * brackets before the message; only ERROR passes the throwable on, and other priorities
         * such as ASSERT are dropped.
         */
        override fun log(tag: String, msg: String, e: Throwable?, type: Int) {
            when (type) {
                Log.INFO -> logger.i("[$tag]$msg")
                Log.ERROR -> logger.e("[$tag]$msg", e)
                Log.DEBUG -> logger.d("[$tag]$msg")
                Log.VERBOSE -> logger.v("[$tag]$msg")
                Log.WARN -> logger.w("[$tag]$msg")
                else -> return
            }
        }
    }

    private val TAG = "BaseClassGameManager"
    /**
     * Plain list with no de-duplication, so a listener registered twice is notified twice per
     * update.
     */
    private val callBacks = mutableListOf<GameStatusListener>()

    private var gameDisposable: Disposable? = null

    /**
     * isRunning reports this lambda, which is true unless a subclass overrides it.
     */
    open val gameOnChecker: () -> Boolean = { true }

    override fun prepare() {
        // The disposable is kept so release can end the subscription.
        gameDisposable = fsmManager.subscribe(TAG, "game") { fieldData: CommonFieldData<GameFsmData>? ->
            fieldData ?: return@subscribe
            // Any field status other than GameOn, including missing or unknown ones, counts as
            // off.
            val gameOn = fieldData.status == FsmField.FieldStatus.GameOn
            // canUpdateStatus runs before toGameStatus, so a rejected update never reaches the
            // mapping hook or the listeners.
            if (!canUpdateStatus(gameOn)) return@subscribe
            val newStatus = toGameStatus(gameOn)
            for (callBack in callBacks) {
                callBack.onStatusChanged(newStatus, fieldData.data)
            }
        }
        // Installs the log bridge in the shared holder after subscribing and before the
        // onGameStarted hook runs.
        GameServiceHolder.holder.set(GameLogWrapper())
        onGameStarted()
    }

    override fun release() {
        // Safe-call keeps this a no-op when prepare never ran and gameDisposable is still null.
        if (gameDisposable?.isDisposed != true) {
            gameDisposable?.dispose()
        }
    }

    override fun registerListener(callBack: GameStatusListener) {
        callBacks.add(callBack)
    }

    override fun unregisterListener(callBack: GameStatusListener) {
        // Removes only the first matching entry, so a listener registered twice stays registered
        // once.
        callBacks.remove(callBack)
    }

    override fun requestGameUrl(
        gameId: String,
        groupId: String,
        gameAppId: String,
        bankeId: String
    ): Single<String> {
        if (ClassroomConfig2.instance.businessConfig.gameConfig?.queryFn == null) {
            GameLogger.e(
                "There is no business request method implemented by in GameConfig." +
                        " Please considering to add the GameRequest method " +
                        "vid ClassroomInitializer.ClassroomConfig.BusinessConfig.GameConfig"
            )
        }
        // With no queryFn configured, the URL resolves to an empty string instead of failing.
        return ClassroomConfig2.instance.businessConfig.gameConfig?.queryFn?.invoke(
            gameId, groupId, gameAppId, bankeId
        ) ?: Single.just("")
    }

    open fun onGameStarted() {

    }

    open fun canUpdateStatus(gameOn: Boolean): Boolean {
        return true
    }

    open fun toGameStatus(gameOn: Boolean): ClassGameStatus {
        return if (gameOn) ClassGameStatus.ON else ClassGameStatus.OFF
    }

    override fun queryDurationMillis(startTime: Long, endTime: Long): Single<Long> {
        // -1 marks the duration as unknown; the playback subclass overrides this.
        return Single.just(-1)
    }

    override fun isRunning(): Boolean {
        return gameOnChecker()
    }
}
