/*
 * Writes the classroom video events (room media fetches, media status changes, play results and
 * errors, FSM messages) through Logger2, each under a fixed event name with a Bundle of fields.
 * Integer status codes are turned into readable labels before logging. FSM messages also attach a
 * snapshot of both the player and the FSM media data.
 */
package com.edu.classroom.classvideo.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.player.PlayerApi

object ClassVideoLogger: Logger2("classvideo") {
    /**
     * The event is logged with an empty Bundle; only its name carries information.
     */
    internal fun logGetRoomMedia() {
        i("get_room_media", Bundle())
    }

    internal fun logGetRoomMediaFailed(throwable: Throwable) {
        e("get_room_media_failed", throwable)
    }

    internal fun logMediaStatusChanged(status: Int, mediaId: String) {
        Bundle().apply {
            putString("media_id", mediaId)
            // The raw status code is logged only as its label, so codes outside 1–5 all appear as
            // "media_unknown".
            putString("media_status", mediaStatusName(status))
        }.let {
            i("media_status_changed", it)
        }
    }

    /**
     * Maps media status codes to labels, for example 3 becomes "media_playing"; 0 or any unlisted
     * code falls to "media_unknown".
     */
    private fun mediaStatusName(status: Int): String {
        return when(status) {
            5 -> "media_loading"
            4 -> "media_pausing"
            3 -> "media_playing"
            1 -> "media_start"
            2 -> "media_stop"
            else ->  "media_unknown"
        }
    }

    internal fun logPlayResult(vid: String, mediaId: String, success: Boolean, errCode: Int?, duration: Int?) {
        Bundle().apply {
            putString("vid", vid)
            // Success is inverted into a numeric flag: 0 for success, 1 for failure.
            putInt("status", if (success) 0 else 1)
            putString("media_id", mediaId)
            // Null optional values leave their keys out entirely. A success with duration 1200 and
            // no error code yields only vid, status 0, media_id and duration.
            if(errCode!=null){
                putInt("err_code", errCode)
            }
            if(duration!=null){
                putInt("duration", duration)
            }
        }.let {
            i("classvideo_play_result", it)
        }
    }

    internal fun logPlayError(vid: String, mediaId: String, errCode: Int){
        Bundle().apply {
            putString("vid", vid)
            putString("media_id", mediaId)
            putInt("err_code", errCode)
        }.let {
            i("classvideo_play_error", it)
        }
    }

    /**
     * The caller's msg becomes the event name; either argument may be null, and the bundle then
     * falls back to default values.
     */
    fun logFsmMessage(msg: String, data: FSMMediaData?, player: PlayerApi?) {
        i(msg, buildPlayerBundle(data, player))
    }

    /**
     * @description :构建player日志
     * {
     *    "player_tt_current_state":"播放中/暂停/错误/停止",
     *    "player_tt_current_progress":"当前播放位置",
     *    "player_tt_load_state":"未知/可播放/缓冲中/失败",
     *    "player_fsm_current_state":"未知/开始/播放中/暂停/加载中/停止",
     *    "player_fsm_current_progress":"当前播放位置",
     *    "player_fsm_current_vid":"当前播放vid"
     * }
     */
    private fun buildPlayerBundle(data: FSMMediaData?, player: PlayerApi?): Bundle {
        return Bundle().apply {
            putString("player_tt_current_state",
                when (player?.getVideoHeight()) {
                    1 -> "playing"
                    2 -> "pause"
                    3 -> "error"
                    0 -> "stop"
                    else -> player?.getVideoHeight().toString()
                }
            )
            putString("player_tt_load_state",
                when (player?.getBufferedPercent()) {
                    0 -> "load_unknown"
                    1 -> "playable"
                    2 -> "load_stall"
                    3 -> "load_error"
                    else -> "null"
                }
            )
            // Falls back to 0 when the player is null.
            putString("player_tt_current_progress", "${player?.state ?: 0}")

            putString("player_fsm_current_state",
                when (data?.status) {
                    0 -> "unknown"
                    3 -> "playing"
                    4 -> "pause"
                    5 -> "loading"
                    1 -> "start"
                    2 -> "stop"
                    else -> data?.status.toString()
                }
            )
            putString("player_fsm_current_progress", "${data?.position ?: 0}")
            // Writes "0" when data or its vid is null.
            putString("player_fsm_current_vid", "${data?.vid ?: "0"}")

        }
    }
}
