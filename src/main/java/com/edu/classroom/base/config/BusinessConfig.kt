/*
 * Assembles the classroom's business settings from eight sections, each an immutable config made
 * by its own builder. Callers fill BusinessConfig.Builder through the configure methods, whose
 * blocks run against a fresh section builder, or by assigning its public lateinit fields. build
 * then fills every still-unset section with its builder's defaults and hands the builder to the
 * private constructor, which copies the eight fields. Each builder method first offers the call to
 * PatchProxy, which can return early or supply the result.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Private, so a BusinessConfig comes only from Builder.build, which makes sure all eight lateinit
 * fields are set before they are read here.
 */
class BusinessConfig private constructor(builder: Builder) {
    val roomConfig: FeatureConfig = builder._roomConfig
    val buzzerConfig: FlagConfig = builder._buzzerConfig
    val quizConfig: AudioVideoConfig = builder._quizConfig
    val courseWareConfig: DynamicFlagConfig = builder._courseWareConfig
    val boardConfig: BoardConfig = builder._boardConfig
    val rtcConfig: RtcConfig = builder._RtcConfig
    val gameConfig: ConfigSwitch = builder._gameConfig
    /** The class bell at the start and end of each section. */
    val bellConfig: FlagConfig = builder._bellConfig

    @ClassroomConfigDsl
    class Builder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Reading any of these before it is set throws UninitializedPropertyAccessException, which
         * build avoids with isInitialized checks. Buzzer, board, game and bell have no configure
         * method in this class.
         */
        lateinit var _roomConfig: FeatureConfig
        lateinit var _buzzerConfig: FlagConfig
        lateinit var _quizConfig: AudioVideoConfig
        lateinit var _courseWareConfig: DynamicFlagConfig
        lateinit var _boardConfig: BoardConfig
        lateinit var _RtcConfig: RtcConfig
        lateinit var _gameConfig: ConfigSwitch
        lateinit var _bellConfig: FlagConfig

        /**
         * Each call starts from a new FeatureConfig.Builder, so a second call replaces the first
         * result entirely rather than adding to it. If PatchProxy handles the call, the field is
         * left as it was.
         */
        fun configureRoom(block: FeatureConfig.Builder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2961).isSupported) {
                return
            }
            this._roomConfig =
                FeatureConfig.Builder().apply(block).build()
        }

        fun configureQuiz(block: AudioVideoConfig.Builder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2963).isSupported) {
                return
            }
            this._quizConfig =
                AudioVideoConfig.Builder().apply(block).build()
        }

        fun configureCourseWare(block: DynamicFlagConfig.Builder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2964).isSupported) {
                return
            }
            this._courseWareConfig =
                DynamicFlagConfig.Builder().apply(block).build()
        }

        fun configureRtc(block: RtcConfig.Builder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2966).isSupported) {
                return
            }
            this._RtcConfig =
                RtcConfig.Builder().apply(block).build()
        }

        /**
         * build stores the defaults it creates in the builder, so a second build reuses those same
         * section objects. For example, two builds with nothing configured share one BoardConfig
         * instance.
         */
        fun build(): BusinessConfig {
            val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2968)
            return if (patchResult.isSupported) {
                patchResult.result as BusinessConfig
            } else {
                // Any section left unconfigured falls back to its builder's defaults.
                if (!this::_roomConfig.isInitialized) {
                    this._roomConfig = FeatureConfig.Builder().build()
                }
                if (!this::_buzzerConfig.isInitialized) {
                    // Buzzer and bell are both FlagConfig, but each default comes from its own
                    // FlagConfig.Builder, so they are separate objects.
                    this._buzzerConfig = FlagConfig.Builder().build()
                }
                if (!this::_quizConfig.isInitialized) {
                    this._quizConfig = AudioVideoConfig.Builder().build()
                }
                if (!this::_courseWareConfig.isInitialized) {
                    this._courseWareConfig = DynamicFlagConfig.Builder().build()
                }
                if (!this::_boardConfig.isInitialized) {
                    this._boardConfig = BoardConfig.Builder().build()
                }
                if (!this::_RtcConfig.isInitialized) {
                    this._RtcConfig = RtcConfig.Builder().build()
                }
                if (!this::_gameConfig.isInitialized) {
                    this._gameConfig = ConfigSwitch.Builder().build()
                }
                if (!this::_bellConfig.isInitialized) {
                    this._bellConfig = FlagConfig.Builder().build()
                }
                BusinessConfig(
                    this
                )
            }
        }
    }
}
