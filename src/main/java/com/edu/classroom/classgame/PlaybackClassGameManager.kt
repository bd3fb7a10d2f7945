/*
 * Replays game status during playback, where fsm updates can resume mid-game after a seek. A
 * playback listener clears lastGameOn when the game is on. canUpdateStatus then swallows the next
 * update and only records its state. toGameStatus compares later updates with that record to tell
 * a game that started during playback (ON) from one that was already running (ON_NOT_LAUNCH).
 * queryDurationMillis scans stored messages in a time range for the game-off point.
 */
package com.edu.classroom.classgame

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameLogger
import com.edu.classroom.message.MessageSource
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class PlaybackClassGameManager @Inject constructor(
    fsmManager: FsmSubscriber,
    private val statusHandler: PlaybackListenerRegistry,
    private val messageProvider: MessageSource
) : BaseClassGameManager(fsmManager) {

    override fun prepare() {
        super.prepare()
        // Registered after the base subscription starts, and removed in release after it is
        // disposed.
        statusHandler.addListener(playbackListener)
    }

    override fun release() {
        super.release()
        statusHandler.removeListener(playbackListener)
    }

    private var lastGameOn: Boolean? = null
    private var gameStatus: ClassGameStatus = ClassGameStatus.OFF
    private val playbackListener = object : PlaybackListener2() {
        override fun onPlaybackStateChanged(gameOn: Boolean, timeMillis: Long) {
            // Forget the last state so the next fsm update is only recorded
            if (gameOn) {
                lastGameOn = null
            }
        }
    }

    // The first update after a reset only records the state and is not dispatched
    override fun canUpdateStatus(gameOn: Boolean): Boolean {
        lastGameOn ?: run {
            lastGameOn = gameOn
            return false
        }
        return true
    }

    override fun toGameStatus(gameOn: Boolean): ClassGameStatus {
        // Example: after a seek into a running game, the recorded state is true, so the next
        // GameOn while OFF gives ON_NOT_LAUNCH; an off-then-on sequence gives ON. Any other
        // current status is left unchanged.
        when (gameStatus) {
            ClassGameStatus.ON -> {
                if (!gameOn) {
                    gameStatus = ClassGameStatus.OFF
                }
            }
            ClassGameStatus.ON_NOT_LAUNCH -> {
                if (!gameOn) {
                    gameStatus = ClassGameStatus.OFF
                }
            }
            ClassGameStatus.OFF -> {
                if (gameOn) {
                    if (lastGameOn == gameOn) {
                        gameStatus = ClassGameStatus.ON_NOT_LAUNCH
                    } else {
                        gameStatus = ClassGameStatus.ON
                    }
                }
            }
            else -> {
            }
        }
        // Recorded after the comparison, so the next call sees this update's state.
        lastGameOn = gameOn
        return gameStatus
    }

    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日/HH时mm分ss秒")

    private fun Long.formatTime(): String {
        // A lock guards the shared formatter because the query maps on io threads and
        // SimpleDateFormat is not thread-safe.
        return synchronized(dateFormat) { dateFormat.format(Date(this)) }
    }

    override fun queryDurationMillis(startTime: Long, endTime: Long): Single<Long> {
        // The database read runs on the io scheduler, and a null result is treated as an empty
        // list.
        return Single.create<List<ChannelMessage2>> {
            val results =
                messageProvider.getMessagesInRange(startTime, endTime)
            it.onSuccess(results ?: emptyList())
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { rawMessages ->
                GameLogger.i(
                    "We search database and find out ${rawMessages.size} " +
                            "messages in time range [${startTime.formatTime()} to ${endTime.formatTime()}]"
                )
                // Only fsm-type messages are decoded, and firstOrNull stops at the first game-off
                // one, so later messages are not decoded.
                val messageIncludedPairs = rawMessages.filter { rm ->
                    rm.msgType == "fsm"
                }.map {
                    it.sendTimestamp to Fsm.ADAPTER.decode(it.payload)
                }.firstOrNull {
                    it.second.game?.status == FsmField.FieldStatus.GameOff
                }
                // Gives the send timestamp of the first game-off message in the range, or -1 when
                // there is none.
                return@map messageIncludedPairs?.first ?: -1L
            }
    }
}
