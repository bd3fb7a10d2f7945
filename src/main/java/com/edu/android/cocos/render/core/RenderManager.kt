/*
 * Holds process-wide render settings, set once by init: the host RenderDepend, the Application,
 * the debug flag, the HTTP proxy and useBoe. Later init calls return at once. Reading renderDepend
 * or application before init throws, because their backing fields are lateinit.
 */
package com.edu.android.cocos.render.core

import android.app.Application
import com.edu.android.cocos.render.core.net.HttpRequestProxy

object RenderManager {

    var debug = false

    @Volatile
    private var isInit = false

    private lateinit var mRenderDepend: RenderDepend

    val renderDepend: RenderDepend
        get() = mRenderDepend

    private lateinit var mApplication: Application

    val application: Application
        get() = mApplication

    private var httpRequestProxy: HttpRequestProxy? = null

    internal fun httpRequestProxy() = httpRequestProxy

    private var useBoe = false

    internal fun useBoe() = useBoe

    fun init(
        application: Application,
        useBoe: Boolean,
        debug: Boolean,
        renderDepend: RenderDepend
    ) {
        if (isInit) return
        mRenderDepend = renderDepend
        this.isInit = true
        this.debug = debug
        mApplication = application
        // The proxy is read from the dependency only here, so later changes on the dependency are
        // not seen.
        this.httpRequestProxy = renderDepend.httpRequestProxy()
        this.useBoe = useBoe
        try {
            // The native module is reached by reflection; if the class or its init(Application,
            // boolean) method is missing, the exception is printed and init still completes.
            val nativeManager = Class.forName("com.edu.android.cocos.render.local.NativeManager")
            val method = nativeManager.getMethod(
                "init",
                Application::class.java,
                Boolean::class.java
            )
            method.invoke(null, application, debug)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
