/*
 * Builds the AbstractRenderView that matches a LoadSource's mode. Native and web views are found
 * by class name through reflection and built with a public (LoadSource, LoadConfig) constructor.
 * NOT_SUPPORT uses the local placeholder view.
 */
package com.edu.android.cocos.render.core

fun createRenderView(loadSource: LoadSource, loadConfig: LoadConfig): AbstractRenderView {
    return when (loadSource.mode) {
        RenderMode.NATIVE -> createNativeRenderView(loadSource, loadConfig)
        RenderMode.WEB -> createWebRenderView(loadSource, loadConfig)
        RenderMode.NOT_SUPPORT -> NotSupportRenderView(loadSource, loadConfig)
    }
}

private fun createNativeRenderView(
    loadSource: LoadSource,
    loadConfig: LoadConfig
): AbstractRenderView {
    // No exception is caught here, so a missing class, a missing constructor or a constructor
    // failure reaches the caller of createRenderView.
    val cls = Class.forName("com.edu.android.cocos.render.local.NativeRenderView")
    val constructor = cls.getConstructor(LoadSource::class.java, LoadConfig::class.java)
    return constructor.newInstance(loadSource, loadConfig) as AbstractRenderView
}

private fun createWebRenderView(loadSource: LoadSource, loadConfig: LoadConfig): AbstractRenderView {
    val cls = Class.forName("com.edu.android.cocos.render.web.WebRenderView")
    val constructor = cls.getConstructor(LoadSource::class.java, LoadConfig::class.java)
    return constructor.newInstance(loadSource, loadConfig) as AbstractRenderView
}
