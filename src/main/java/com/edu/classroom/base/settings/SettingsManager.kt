package com.edu.classroom.base.settings

/**
 * The classroom's switches, read by the SDK and its rooms. The values are the classroom's
 * defaults; SettingsProvider.init() sets them up once at SDK init.
 */
object SettingsManager {

    class RoomSettings {
        /** Requests carry the room's JWT token, and an invalid-token answer refreshes it. */
        val jwtTokenEnabled: Boolean = true

        val isEnabled: Boolean = true

        /** A playback starts from the preload record its room's entry saved. */
        val isPreloadEnabled: Boolean = true

        fun enterRoomWithToken(): Boolean = true

        /** How long entering a room waits for a token before it goes on without one. */
        fun tokenTimeoutSeconds(): Long = 5

        fun enableAuthorizationSolution(): Boolean = true

        /** How long a live room waits for its courseware before it counts as ready anyway. */
        val timeoutMillis: Long = 10_000
    }

    class FsmDiffSettings {
        /** Tools subscribe to the state machine's changes and retry a failed step on the last state. */
        val isEnabled: Boolean = true
    }

    class WebViewSettings {
        /** Interactive courseware pages render in a WebView. */
        fun isWebViewEnabled(): Boolean = true

        fun quizPreloadEnabled(): Boolean = true

        fun enableLegoPreload(): Boolean = true

        fun enableQuizPreload(): Boolean = true

        fun cocosReleaseEnabled(): Boolean = true

        fun legoReleaseEnabled(): Boolean = true

        /** Hosts whose pages may call the bridge's protected methods; none beyond the public ones. */
        fun getAllowedHosts(): List<String> = emptyList()
    }

    class ClassImSettings {
        /** How many chat messages the chat keeps before it drops the older half. */
        val messageLimit: Int = 200
    }

    class CoursewareSettings {
        val isFileCheckEnabled: Boolean = true

        val isCacheEnabled: Boolean = true

        val isAndroidPdfRender: Boolean = true

        val webViewDataDownloadSwitch: Boolean = true

        /** Offline web packages may be used (each still needs its config's ready check). */
        fun isGeckoEnabled(): Boolean = true

        /** Offline lego packages by name; none is set, so each falls back to its built-in entry. */
        val legoConfigs: Map<String, LegoConfig> = emptyMap()

        fun enableCocos(): Boolean = true

        fun isRetryEnabled(): Boolean = true

        fun getLegoTimeout(): Long = 10_000

        fun cocosTimeout(): Long = 10_000

        fun cocosAutoReloadEnabled(): Boolean = true

        fun compressed(): Int = 1

        fun cacheDuration(): Long = 7 * 24 * 3600 * 1000L

        fun isBlankPageDetectEnabled(): Boolean = false

        fun isDiskSpaceClearEnabled(): Boolean = true

        fun isWebViewMonitorEnabled(): Boolean = false
    }

    /** The video engine's switches (option ids of the engine). */
    class TTPlayerSettings {
        fun isOption312Enabled(): Boolean = false

        fun isOption313Enabled(): Boolean = false

        fun isOptions17And33Enabled(): Boolean = false

        fun useStandardResolution(): Boolean = false

        fun enableAutoResolution(): Boolean = false

        fun enableRtc(): Boolean = false
    }

    class BoardSettings {
        /** The board draws on a back bitmap, swapped in when drawn, instead of replaying its shapes on each draw. */
        val bitmapRender: Boolean = false
    }

    /** The classroom screens' main-thread lag watch (ms, ms, reports a session). */
    class LagMonitorSettings {
        val threshold: Long = 300

        val interval: Long = 1000

        val maxCount: Int = 10
    }

    /** The classroom RTC engine's switches. */
    class RtcSettings {
        /** A speaker's speech recorded on the device is uploaded for review. */
        fun enableAudioUpload(): Boolean = false

        /** Local audio is switched by enabling capture rather than muting the stream. */
        fun isNewApiEnabled(): Boolean = true

        /** The engine runs the chatroom audio profile. */
        fun isFastModeEnabled(): Boolean = false

        /** The teacher's stream is subscribed ahead of the others. */
        val isRemotePriorityEnabled: Boolean = true
    }

    class ClassroomSettings {
        private val board = BoardSettings()
        private val lagMonitor = LagMonitorSettings()
        private val ttPlayer = TTPlayerSettings()
        private val room = RoomSettings()
        private val fsmDiff = FsmDiffSettings()
        private val webView = WebViewSettings()
        private val classIm = ClassImSettings()
        private val courseware = CoursewareSettings()
        private val classResourceManager = ClassResourceManagerSettings()
        private val classGame = ClassGameSettings()
        private val rtc = RtcSettings()

        fun boardSettings(): BoardSettings = board

        fun lagMonitorSettings(): LagMonitorSettings = lagMonitor

        fun classResourceManagerSettings(): ClassResourceManagerSettings = classResourceManager

        fun ttPlayerSettings(): TTPlayerSettings = ttPlayer

        fun classGameSettings(): ClassGameSettings = classGame

        fun coursewareSettings(): CoursewareSettings = courseware

        fun classImSettings(): ClassImSettings = classIm

        fun fsmDiffSettings(): FsmDiffSettings = fsmDiff

        fun roomSettings(): RoomSettings = room

        fun webViewSettings(): WebViewSettings = webView

        fun rtcSettings(): RtcSettings = rtc
    }

    object SettingsProvider {
        @Volatile
        internal var settings: ClassroomSettings? = null

        @JvmStatic
        fun init() {
            if (settings == null) settings = ClassroomSettings()
        }
    }

    private val current: ClassroomSettings
        get() = SettingsProvider.settings ?: ClassroomSettings().also { SettingsProvider.settings = it }

    @JvmStatic
    fun inst(): ClassroomSettings = current

    @JvmStatic
    fun get(): ClassroomSettings = current

    @JvmStatic
    fun getInstance(): ClassroomSettings = current

    @JvmStatic
    fun settings(): ClassroomSettings = current

    @JvmStatic
    fun coreSettings(): ClassroomSettings = current

    val settings: ClassroomSettings
        @JvmName("settingsProperty") get() = current

    val provider: ClassroomSettings
        get() = current
}
