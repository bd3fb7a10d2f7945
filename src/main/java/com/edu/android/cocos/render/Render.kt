/*
 * Runs a one-shot render session for a single app id. It asks Cocos.requestGameInfo for load
 * sources and picks the one whose appid matches; if the request fails it falls back to a native
 * source. It then builds a view with createRenderView, hands the view to the caller's block, and
 * starts it only if its container has a parent. A lock on the instance guards the started flag and
 * the storing of renderView against release, while the volatile destroyed flag lets late network
 * callbacks return early. Builder gathers the options, and newBuilder seeds a Builder from an
 * existing Render.
 */
package com.edu.android.cocos.render

import android.graphics.Bitmap
import com.bytedance.common.utility.Logger
import com.edu.android.cocos.render.core.IRenderListener
import com.edu.android.cocos.render.core.LoadConfig
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.NativeRenderType
import com.edu.android.cocos.render.core.NotAttachViewError
import com.edu.android.cocos.render.core.RenderContainer
import com.edu.android.cocos.render.core.RenderEventRegister
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.core.RenderMonitor
import com.edu.android.cocos.render.core.RenderView
import com.edu.android.cocos.render.core.ViewFactory
import com.edu.android.cocos.render.core.createRenderView
import com.edu.android.cocos.render.net.Callback
import com.edu.android.cocos.render.net.Cocos
import java.util.Collections
import java.util.HashMap
import org.json.JSONObject

class Render private constructor(builder: Render.Builder) {

    private val appId: String = builder.appid
    private val businessData: Any? = builder.businessData
    /**
     * loadExtraParams cannot be null here because build() replaces null with an empty map, and the
     * map is wrapped read-only so the config cannot be changed after construction.
     */
    private val loadConfig: LoadConfig = LoadConfig(
        builder.viewFactory,
        builder.enableDefaultBehaviorWhenError,
        builder.renderType,
        builder.messageBridge,
        Collections.unmodifiableMap(builder.loadExtraParams!!)
    )
    private var started = false
    private var renderView: RenderView? = null
    @Volatile
    private var destroyed = false

    /**
     * Built lazily, so this fallback NATIVE source exists only once the info request has failed.
     */
    private val backupLoadSource by lazy {
        LoadSource(
            RenderMode.NATIVE,
            appId,
            "",
            "current",
            "",
            "",
            ""
        )
    }

    fun render(
        renderListener: IRenderListener?,
        block: (RenderMode, RenderContainer) -> Unit
    ) {
        // Checking and setting started under the same lock makes any second call throw
        // IllegalStateException, even if it comes from another thread.
        synchronized(this) {
            check(!started) { "Already started render" }
            started = true
        }
        renderListener?.prepareSourceStart()

        Cocos.requestGameInfo(
            listOf(appId),
            businessData,
            object : Callback<List<LoadSource>> {
                override fun onSuccess(data: List<LoadSource>) {
                    if (destroyed) return

                    renderListener?.prepareSourceSuccess()

                    val loadSource = data.find {
                        it.appid == appId
                    }
                    // If no returned source matches appId, nothing is rendered and the listener
                    // gets no call after prepareSourceSuccess.
                    if (null != loadSource) {
                        render(source = loadSource, listener = renderListener, block = block)
                    }
                }

                override fun onFailure(e: Exception?) {
                    if (destroyed) return

                    renderListener?.prepareSourceFailure()
                    render(source = backupLoadSource, isBackup = true, listener = renderListener, block = block)
                }
            },
            false
        )
    }

    private fun render(
        isBackup: Boolean = false,
        source: LoadSource,
        listener: IRenderListener?,
        block: (RenderMode, RenderContainer) -> Unit
    ) {
        val output = RenderMonitor(
            source.copy(),
            isBackup
        )

        val mode = source.mode

        val view = createRenderView(source, loadConfig)
        // Assigning the view and reading destroyed in one lock means release either finds this
        // view in renderView or this code sees destroyed and releases the view itself below.
        val released = synchronized(this) {
            if (!destroyed) renderView = view
            destroyed
        }
        if (released) {
            view?.release()
            return
        }
        // The block is expected to attach the container to a parent view, because the parent check
        // below runs only after it returns.
        block(mode, renderView as RenderContainer)


        output.onRenderStart(false)
        listener?.renderStart(mode)

        // An unattached container reports NotAttachViewError to both the listener and the monitor,
        // and the view is not started.
        if ((renderView as RenderContainer).renderContainer().parent == null) {
            listener?.renderError(mode, NotAttachViewError())
            output.onRenderError(NotAttachViewError())
        } else {
            renderView!!.start(listener, output)
        }
    }

    fun newBuilder() = Builder(this);

    fun renderBitmap(): Bitmap? = renderView?.getCurrentBitmap()

    /**
     * destroyed is set first so that pending request callbacks and the private render stop before
     * storing or starting a new view.
     */
    fun release() {
        synchronized(this) { destroyed = true }
        renderView?.release()
    }

    fun retry() = renderView?.retry()

    fun pause() = renderView?.pause()

    fun resume() = renderView?.resume()

    /**
     * Events must be registered with RenderEventRegister beforehand; otherwise only a warning is
     * logged and the message is dropped.
     */
    fun postMessage(eventName: String, data: JSONObject) {
        if (RenderEventRegister.hasRegisterEvent(eventName)) {
            renderView?.postMessage(eventName, data)
        } else {
            Logger.w("cocos_render", "Did you forget to register for the event？you should call RenderEventDelegate.registerEvent first")
        }
    }

    class Builder {
        internal var viewFactory: ViewFactory? = null
        internal var enableDefaultBehaviorWhenError = true
        internal var renderType = NativeRenderType.TEXTURE
        internal var appid = ""
        internal var businessData: Any? = null
        internal var messageBridge: Any? = null
        internal var loadExtraParams: Map<String, Any?>? = null

        /**
         * Copies every option of an existing Render, so a builder from newBuilder starts from that
         * instance's config, including its read-only extra params map.
         */
        internal constructor(render: Render) {
            viewFactory = render.loadConfig.viewFactory
            enableDefaultBehaviorWhenError = render.loadConfig.enableDefaultBehaviorWhenError
            renderType = render.loadConfig.renderType
            businessData = render.businessData
            messageBridge = render.loadConfig.messageBridge
            loadExtraParams = render.loadConfig.loadExtraParams
            appid = render.appId
        }

        constructor(appid: String) {
            this.appid = appid
        }


        fun viewFactory(factory: ViewFactory): Builder {
            viewFactory = factory
            return this
        }

        fun enableDefaultBehaviorWhenError(
            enableDefaultBehaviorWhenError: Boolean
        ): Builder {
            this.enableDefaultBehaviorWhenError = enableDefaultBehaviorWhenError
            return this
        }

        fun nativeRenderType(renderType: NativeRenderType): Builder {
            this.renderType = renderType
            return this
        }

        /**
         * Rejects an empty id at once; build() checks again because the public constructor accepts
         * any string.
         */
        fun appid(appid: String): Builder {
            require(appid.isNotEmpty()) { "appid is empty" }
            this.appid = appid
            return this
        }

        fun businessData(extra: Any): Builder {
            this.businessData = extra
            return this
        }

        fun loadExtraParams(extra: Map<String, Any?>): Builder {
            // Copies the map so that later changes made by the caller do not reach the builder.
            this.loadExtraParams = HashMap(extra)
            return this
        }

        fun messageBridge(messageBridge: Any): Builder {
            this.messageBridge = messageBridge
            return this
        }

        fun build(): Render {
            require(appid.isNotEmpty()) { "appid is empty" }
            // Null and empty both become emptyMap, which keeps the !! in Render's loadConfig from
            // throwing.
            if (null == loadExtraParams || loadExtraParams!!.isEmpty()) {
                this.loadExtraParams = emptyMap()
            }
            return Render(this)
        }
    }

}
