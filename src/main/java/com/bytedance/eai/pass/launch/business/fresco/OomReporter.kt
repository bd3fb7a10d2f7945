/*
 * Image request listener that acts only when a producer fails with OutOfMemoryError; every other
 * failure is ignored. On such a failure it frees Fresco's bitmap memory cache, every trimmable
 * registered with the shared MemoryTrimmer, and Lottie's composition cache.
 */
package com.bytedance.eai.pass.launch.business.fresco

import com.airbnb.lottie.LottieCompositionFactory
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.facebook.common.memory.MemoryTrimType
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.listener.BaseRequestListener

object OomReporter : BaseRequestListener() {
    override fun onProducerFinishWithFailure(id: String?, msg: String?, err: Throwable?, extra: Map<String, String>?) {
        if (err !is OutOfMemoryError) {
            return
        }

        // Release image and animation caches after an out-of-memory failure
        ImagePipelineFactory.getInstance().bitmapCountingMemoryCache.clear()
        MemoryTrimmer.instance.dispatchTrim(MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground)
        LottieCompositionFactory.clearCache(ProcessInfo.getApplication())
        // Caps Lottie's cache at one composition after the clear. This listener never raises the
        // cap again.
        LottieCompositionFactory.setMaxCacheSize(1)
    }
}
