/*
 * Reports class game metrics to SdkMonitorReporter under the service name
 * "classroom_game_service". Most methods first offer the call to PatchProxy and return early when
 * the result is supported. Otherwise they build up to three JSONObjects, passing null where a part
 * is unused. The first holds states or codes, the second durations, and the third the game id or
 * error text. trackStepDuration instead wraps a Completable so that timing is reported when a step
 * finishes, and GameStep supplies the numeric step codes that reportLaunchResult sends.
 */
package com.edu.classroom.classgame.api

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Completable
import org.json.JSONObject

object GameMonitor {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    internal fun reportStatusChange(gameAppId: String, statusChange: Boolean) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(gameAppId, statusChange),
            this,
            changeQuickRedirect,
            false,
            5819
        )
        if (patchProxyResult.isSupported) {
            return
        }
        SdkMonitorReporter.dispatchEvent(
            "classroom_game_service",
            JSONObject().apply {
                // Encoded as 1 when statusChange is true and 0 when false; the second argument is
                // null, so no duration goes with it.
                put("classgame_status_change", if (statusChange) 1 else 0)
            },
            null,
            JSONObject().apply {
                put("game_app_id", gameAppId)
            }
        )
    }

    /**
     * duration defaults to 0 so that callers reporting a failure can omit it; it is only written
     * when success is true.
     */
    internal fun reportEnterState(gameAppId: String, isLive: Boolean, success: Boolean, duration: Long = 0) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(gameAppId, isLive, success, duration),
            this,
            changeQuickRedirect,
            false,
            5820
        )
        if (patchProxyResult.isSupported) {
            return
        }
        SdkMonitorReporter.reportEvent(
            "classroom_game_service",
            JSONObject().apply {
                // the state is 0 when entering succeeded and 1 otherwise
                put(if (isLive) { "classgame_live_enter_state" } else { "classgame_playback_enter_state" }, if (success) 0 else 1)

            },
            JSONObject().apply {
                if (success) {
                    // For example, isLive false, success true and duration 800 give
                    // classgame_playback_enter_state 0 and classgame_playback_enter_duration 800.
                    put(if (isLive) { "classgame_live_enter_duration" } else { "classgame_playback_enter_duration" }, duration)
                }
            },
            JSONObject().apply {
                put("game_app_id", gameAppId)
            }
        )
    }

    internal fun reportEnterDuration(gameAppId: String, state: Int, duration: Long) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(gameAppId, state, duration),
            this,
            changeQuickRedirect,
            false,
            5822
        )
        if (patchProxyResult.isSupported) {
            return
        }
        SdkMonitorReporter.dispatchEvent(
            "classroom_game_service",
            JSONObject().apply {
                // state is sent as given, with no mapping, unlike the 0/1 encoding in
                // reportEnterState.
                put("classgame_enter_state", state)
            },
            JSONObject().apply {
                put("classgame_enter_duration", duration)
            },
            JSONObject().apply {
                put("game_app_id", gameAppId)
            }
        )
    }

    /**
     * The whole load's outcome: 0 success, 1 a step failed, 2 timeout, 3 left while loading, 4 not supported.
     */
    internal fun reportLoadResult(gameAppId: String, state: Int, duration: Long) {
        SdkMonitorReporter.reportEvent(
            "classroom_game_service",
            JSONObject().apply {
                put("classgame_load_state", state)
            },
            JSONObject().apply {
                put("classgame_load_duration", duration)
            },
            JSONObject().apply {
                put("game_app_id", gameAppId)
            }
        )
    }

    internal fun reportLaunchResult(
        isLive: Boolean,
        isSuccess: Boolean,
        step: GameStep,
        errorCode: Int,
        errorMessage: String? = null
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(isLive, isSuccess, step, errorCode, errorMessage),
            this,
            changeQuickRedirect,
            false,
            5824
        )
        if (patchProxyResult.isSupported) {
            return
        }
        SdkMonitorReporter.reportEvent(
            "classroom_game_service",
            JSONObject().apply {
                // Scene is 1 for live and 0 otherwise.
                put("classgame_launch_scene", if (isLive) { 1 } else { 0 })
                // Sends the GameStep's numeric code, not its position, so LoadPlugin sends 1 and
                // CheckSupport sends 2.
                put("classgame_launch_step", step.value)
                put("classgame_launch_error_code", errorCode)
                // The retry field is 1 when isSuccess is true and 0 when it is false.
                put("classgame_launch_retry", if (isSuccess) { 1 } else { 0 })
            },
            null,
            JSONObject().apply {
                // With org.json, putting a null errorMessage removes the key, so the third object
                // is then empty.
                put("error_message", errorMessage)
            }
        )
    }

    // Reports the time from subscription to completion of the given step.
    internal fun trackStepDuration(step: GameStep, completable: Completable): Completable {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(step, completable),
            this,
            changeQuickRedirect,
            false,
            5826
        )
        if (patchProxyResult.isSupported) {
            // A supported patch supplies the returned Completable itself, so no timing is added.
            return patchProxyResult.result as Completable
        }
        // Holds the timestamp taken at subscription and read again on completion; both lambdas
        // share it through the closure.
        var stepDuration = 0L
        return completable.doOnSubscribe {
            stepDuration = System.currentTimeMillis()
        }.doOnComplete {
            // For example, subscribing at 1000 ms and completing at 1350 ms gives a duration of
            // 350.
            val duration = System.currentTimeMillis() - stepDuration
            // Maps each step to a key suffix; any GameStep not listed falls to "unknown".
            val info = when (step) {
                GameStep.CheckSupport -> {
                    "check_support"
                }
                GameStep.GetGameRoom -> {
                    "get_room_info"
                }
                GameStep.GetVersion -> {
                    "get_version"
                }
                GameStep.LoadPlugin -> {
                    "load_plugin"
                }
                GameStep.LoadSDK -> {
                    "load_sdk"
                }
                GameStep.RenderGame -> {
                    "render_game"
                }
                else -> {
                    "unknown"
                }
            }
            SdkMonitorReporter.reportEvent(
                "classroom_game_service",
                null,
                JSONObject().apply {
                    // Gives keys such as classgame_duration_get_version; only this metric object
                    // is sent, and the first and third objects are null.
                    put("classgame_duration_$info", duration)
                },
                null
            )
        }
    }

    internal fun reportDisplayDuration(duration: Long) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(duration),
            this,
            changeQuickRedirect,
            false,
            5827
        )
        if (patchProxyResult.isSupported) {
            return
        }
        SdkMonitorReporter.reportEvent(
            "classroom_game_service",
            null,
            JSONObject().apply {
                // Only the second object is filled; the first and third are null.
                put("classgame_real_display_duration", duration)
            },
            null
        )
    }

    internal fun reportError(e: Throwable?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(e),
            this,
            changeQuickRedirect,
            false,
            5828
        )
        if (patchProxyResult.isSupported) {
            return
        }
        SdkMonitorReporter.reportEvent(
            "classroom_game_service",
            JSONObject().apply {
                // A null throwable, or a throwable without a message, is reported as UNKNOWN.
                put("classgame_error_message", e?.message ?: "UNKNOWN")
            },
            null,
            null
        )
    }

    /**
     * Step codes do not follow declaration order: LoadPlugin 1, CheckSupport 2, GetVersion 3,
     * GetGameRoom 4, LoadSDK 5, RenderGame 6.
     */
    sealed class GameStep(val value: Int) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        object CheckSupport: GameStep(2)
        object GetGameRoom: GameStep(4)
        object GetVersion: GameStep(3)
        object LoadPlugin: GameStep(1)
        object LoadSDK: GameStep(5)
        object RenderGame: GameStep(6)
    }
}
