/*
 * Holds the global set of UI services for the classroom module: toast, dialog, eye shield, fonts,
 * dialog listener and an optional fragment launcher. A caller fills a Builder and calls build,
 * which gives every unset service a default. The result is passed to init exactly once, and
 * afterwards getInstance or instance return it. Calling getInstance before init, or calling init
 * twice, throws a RuntimeException.
 */
package com.edu.classroom.base.ui

import androidx.fragment.app.Fragment
import com.edu.classroom.base.ui.dialog.CommonDialogCreator
import com.edu.classroom.base.ui.dialog.IDialog
import com.edu.classroom.base.ui.dialog2.DialogListener
import com.edu.classroom.base.ui.dialog2.EmptyDialogListener
import com.edu.classroom.base.ui.eyeprotect.EyeProtectDisabled
import com.edu.classroom.base.ui.eyeprotect.EyeShield
import com.edu.classroom.base.ui.font.EmptyTypefaceProvider
import com.edu.classroom.base.ui.font.TypefaceProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The constructor is private, so build is the only way to get an instance, and it reads the
 * Builder's fields only after build has filled the gaps.
 */
class UiConfig private constructor(builder: Builder) {

    val toast = builder.toast
    val dialog = builder.dialog
    val eyeShield = builder.eyeShield
    val fontSupport = builder.fontSupport
    val dialogVisibleListener = builder.dialogVisibleListener
    /**
     * Unlike the other services, launcher has no default and stays null unless withLauncher was
     * called.
     */
    val launcher = builder.launcher

    class Builder {

        /**
         * These fields are internal lateinit so the UiConfig constructor can read them directly.
         * Reading one before it is set would throw, which is why build assigns defaults first.
         */
        internal lateinit var toast: ToastDisplay
        internal lateinit var dialog: IDialog
        internal lateinit var eyeShield: EyeShield
        internal lateinit var fontSupport: TypefaceProvider
        internal lateinit var dialogVisibleListener: DialogListener
        var launcher: FragmentLauncher? = null
            private set

        fun withToast(toast: ToastDisplay): Builder {
            // When a registered patch handles the call, its result is returned and the field is
            // left untouched; the same pattern guards every method here except withFontSupport.
            val patch = PatchProxy.proxy(arrayOf<Any>(toast), this, changeQuickRedirect, false, 4178)
            return if (patch.isSupported) {
                patch.result as Builder
            } else {
                this.toast = toast
                this
            }
        }

        fun withDialog(dialog: IDialog): Builder {
            val patch = PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 4179)
            return if (patch.isSupported) {
                patch.result as Builder
            } else {
                this.dialog = dialog
                this
            }
        }

        fun withEyeShield(eyeShield: EyeShield): Builder {
            val patch = PatchProxy.proxy(arrayOf<Any>(eyeShield), this, changeQuickRedirect, false, 4180)
            return if (patch.isSupported) {
                patch.result as Builder
            } else {
                this.eyeShield = eyeShield
                this
            }
        }

        fun withFontSupport(fontSupport: TypefaceProvider): Builder {
            this.fontSupport = fontSupport
            return this
        }

        /**
         * 设置弹窗监听
         */
        fun withDialogVisibleListener(dialogVisibleListener: DialogListener): Builder {
            val patch = PatchProxy.proxy(arrayOf<Any>(dialogVisibleListener), this, changeQuickRedirect, false, 4182)
            return if (patch.isSupported) {
                patch.result as Builder
            } else {
                this.dialogVisibleListener = dialogVisibleListener
                this
            }
        }

        /**
         * 使用方法见 [FragmentLauncher]
         */
        fun withLauncher(factory: FragmentLauncher): Builder {
            val patch = PatchProxy.proxy(arrayOf<Any>(factory), this, changeQuickRedirect, false, 4183)
            return if (patch.isSupported) {
                patch.result as Builder
            } else {
                this.launcher = factory
                this
            }
        }

        /**
         * Defaults are chosen per field. For example, a Builder given only withToast ends up with
         * that toast plus CommonDialogCreator, EyeProtectDisabled, EmptyTypefaceProvider and
         * EmptyDialogListener. Calling a with method twice keeps the last value.
         */
        fun build(): UiConfig {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4184)
            return if (patch.isSupported) {
                patch.result as UiConfig
            } else {
                if (!::toast.isInitialized) {
                    toast = DefaultToast()
                }
                if (!::dialog.isInitialized) {
                    dialog = CommonDialogCreator()
                }
                if (!::eyeShield.isInitialized) {
                    eyeShield = EyeProtectDisabled()
                }
                if (!::fontSupport.isInitialized) {
                    fontSupport = EmptyTypefaceProvider()
                }
                if (!::dialogVisibleListener.isInitialized) {
                    dialogVisibleListener = EmptyDialogListener()
                }
                UiConfig(this)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
         }
    }

    /**
     * Hook for opening a fragment by tag, route and params string. onCreated may be null when the
     * caller needs no handle on the created Fragment.
     */
    interface FragmentLauncher {

        fun launch(
            tag: String,
            route: String,
            params: String,
            onCreated: ((Fragment) -> Unit)?,
        )
    }

    companion object {

        /**
         * inited and current are set together in init and never reset, so the configuration cannot
         * be replaced while the process lives.
         */
        private var inited: Boolean = false
        private var current: UiConfig? = null

        @get:JvmName("instanceValue")
        val instance: UiConfig
            get() = getInstance()

        /**
         * 全局初始化的入口
         */
        @JvmStatic
        fun init(config: UiConfig) {
            if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 4195).isSupported) return

            if (inited) {
                throw RuntimeException("UiConfig has inited")
            }

            inited = true
            current = config
            // This runs after current is stored. CacheConfigurator catches its own exceptions, so
            // a failure there is only logged and init still completes.
            CacheConfigurator.applyCacheLimit()
        }

        @JvmStatic
        fun getInstance(): UiConfig {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4196)
            return if (patch.isSupported) {
                patch.result as UiConfig
            } else {
                if (!inited) {
                    throw RuntimeException("Classroom has not inited")
                }
                // The non-null assertion holds because init sets current in the same step that
                // sets inited.
                current!!
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
     }
}
