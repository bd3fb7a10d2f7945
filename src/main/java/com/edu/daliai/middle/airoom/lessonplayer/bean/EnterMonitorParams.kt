package com.edu.daliai.middle.airoom.lessonplayer.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Carries enter-timing data across a Parcel and reports each enter stage with the same enter_from
 * and scene tags.
 */
class EnterMonitorParams : Parcelable {
    /**
     * 进入airoom的开始时间
     */
    private val startTimeMillis: Long

    /**
     * 调起来源the entrance from
     */
    private var enterFrom: String

    /**
     * 场景名称 如 直播播放器
     */
    private var sceneName: String

    /**
     * startTimeMillis must come from SystemClock.elapsedRealtime(), because every report subtracts
     * it from that clock. Wall-clock time would give meaningless durations.
     */
    constructor(startTimeMillis: Long, enterFrom: String, sceneName: String) {
        this.startTimeMillis = startTimeMillis
        this.enterFrom = enterFrom
        this.sceneName = sceneName
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Fixed key under which callers store and read these params; getKey() returns it unless a
         * patch supplies a value.
         */
        private val paramsKey = "AIROOM_ENTER_MONITOR_PARAMS"

        @JvmField
        val CREATOR: Parcelable.Creator<EnterMonitorParams> = object : Parcelable.Creator<EnterMonitorParams> {
            override fun createFromParcel(parcel: Parcel): EnterMonitorParams {
                val result = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 25945)
                if (result.isSupported) {
                    return result.result as EnterMonitorParams
                }
                // Reads in the same order writeToParcel writes: long, then two strings. The !!
                // holds because both strings are non-null when written.
                return EnterMonitorParams(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EnterMonitorParams?> {
                return arrayOfNulls(size)
            }
        }

        fun getKey(): String {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25944)
            if (result.isSupported) {
                return result.result as String
            }
            return paramsKey
        }

    }

    /**
     * 进入airoom成功
     */
    fun reportEnterAiRoomSuccess() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25935).isSupported) {
            return
        }
        val category = hashMapOf<String, String?>(
            "enter_from" to enterFrom,
            "scene" to sceneName,
            "status" to "success"
        )

        // Duration in milliseconds since start, as a Double. For example, start 10000 and now
        // 12500 give 2500.0.
        val metric = hashMapOf<String, Any?>(
            "enter_ai_room_duration" to (SystemClock.elapsedRealtime() - startTimeMillis).toDouble()
        )

        LessonTracker.trackEvent(
            "ai_room_architecture",
            "enter_ai_room",
            category,
            metric
        )
    }

    /**
     * 进入airoom失败
     */
    fun reportEnterAiRoomFailure(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 25936).isSupported) {
            return
        }
        val category = hashMapOf<String, String?>(
            "enter_from" to enterFrom,
            "scene" to sceneName,
            "status" to "failure"
        )

        // Failure and quit use the _err_duration metric name, so their times never mix with
        // success times under the same event.
        val metric = hashMapOf<String, Any?>(
            "enter_ai_room_err_duration" to (SystemClock.elapsedRealtime() - startTimeMillis).toDouble()
        )

        LessonTracker.trackEvent(
            "ai_room_architecture",
            "enter_ai_room",
            category,
            metric
        )
    }

    /**
     * 进入airoom中退出了
     */
    fun reportEnterAiRoomQuit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25937).isSupported) {
            return
        }
        val category = hashMapOf<String, String?>(
            "enter_from" to enterFrom,
            "scene" to sceneName,
            "status" to "quit"
        )

        val metric = hashMapOf<String, Any?>(
            "enter_ai_room_err_duration" to (SystemClock.elapsedRealtime() - startTimeMillis).toDouble()
        )

        LessonTracker.trackEvent(
            "ai_room_architecture",
            "enter_ai_room",
            category,
            metric
        )
    }

    /**
     * 进入room,api请求成功
     */
    fun reportEnterRoomApiSuccess() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25938).isSupported) {
            return
        }
        val category = hashMapOf<String, String?>(
            "enter_from" to enterFrom,
            "scene" to sceneName,
            "status" to "success"
        )

        // Measured from the same start as the room enter, so this covers the time from entry until
        // the API answered, not the request alone.
        val metric = hashMapOf<String, Any?>(
            "enter_room_api_duration" to (SystemClock.elapsedRealtime() - startTimeMillis).toDouble()
        )

        LessonTracker.trackEvent(
            "ai_room_architecture",
            "enter_room_api",
            category,
            metric
        )
    }

    /**
     * 进入room,api请求失败
     */
    fun reportEnterRoomApiFailure() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25939).isSupported) {
            return
        }
        val category = hashMapOf<String, String?>(
            "enter_from" to enterFrom,
            "scene" to sceneName,
            "status" to "failure"
        )

        val metric = hashMapOf<String, Any?>(
            "enter_room_api_err_duration" to (SystemClock.elapsedRealtime() - startTimeMillis).toDouble()
        )

        LessonTracker.trackEvent(
            "ai_room_architecture",
            "enter_room_api",
            category,
            metric
        )
    }

    /**
     * 进入room,api请求中退出
     */
    fun reportEnterRoomApiQuit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25940).isSupported) {
            return
        }
        val category = hashMapOf<String, String?>(
            "enter_from" to enterFrom,
            "scene" to sceneName,
            "status" to "quit"
        )

        val metric = hashMapOf<String, Any?>(
            "enter_room_api_err_duration" to (SystemClock.elapsedRealtime() - startTimeMillis).toDouble()
        )

        LessonTracker.trackEvent(
            "ai_room_architecture",
            "enter_room_api",
            category,
            metric
        )
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(dest, flags),
                this,
                changeQuickRedirect,
                false,
                25943
            ).isSupported
        ) {
            return
        }
        // Field order here is the wire format; changing it requires the same change in
        // createFromParcel.
        dest.writeLong(startTimeMillis)
        dest.writeString(enterFrom)
        dest.writeString(sceneName)
    }

}
