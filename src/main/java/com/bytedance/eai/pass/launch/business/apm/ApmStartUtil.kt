/*
 * Starts the monitoring library once per process. start reads common parameters, then fills an
 * init builder with them, a ReachTopListener, a MemoryWidget, a CommonParamsProvider and a
 * MonitorLifecycleCallback before passing the built config to the initialization call. Later on,
 * CommonParamsProvider answers requests with fresh parameters and the numeric user id.
 * ReachTopListener frees image and animation caches when it gets a "reach_top_java" message.
 */
package com.bytedance.eai.pass.launch.business.apm

import android.content.Context
import android.text.TextUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.bytedance.eai.pass.launch.business.fresco.MemoryTrimmer
import com.bytedance.memory.MemoryWidget
import com.bytedance.memory.model.MemoryWidgetConfig
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.log.Logger2
import com.facebook.common.memory.MemoryTrimType
import com.facebook.imagepipeline.core.ImagePipelineFactory
import org.json.JSONObject

class ApmStartUtil {

    companion object {

        /**
         * The flag is set only at the end of start, so if setup throws before then, a later call
         * tries again. Volatile makes the write visible across threads.
         */
        @Volatile
        private var started = false

        @JvmStatic
        fun start(context: Context) {
            if (started) return
            Logger2.debug("ApmStartUtil", "ApmStartUtil start")

            if ((a_2.a(AppInfoProvider::class) as AppInfoProvider).isLocal()) {
                com.bytedance.framwork.core.monitor.a_2.a()
            }
            var commonParams: JSONObject? = null
            try {
                commonParams = CommonParams.getCommonParams(AppContextHolder.getContext())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // When the parameters are null they are logged and still passed on to the builder. The
            // exception is when isLocal() is true: then start throws and started stays false.
            if (commonParams == null) {
                Logger2.error("ApmStartUtil", "error header = null")
                if ((a_2.a(AppInfoProvider::class) as AppInfoProvider).isLocal()) {
                    throw RuntimeException("illegal state")
                }
            } else if (commonParams.length() > 0) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug("ApmStartUtil", "mHeader = $commonParams")
                }
            }

            // Settings are applied in this order, and the config from initBuilder.a() is built
            // only after every provider and callback has been added.
            val initBuilder = com.bytedance.apm.config.c.a()
            initBuilder.a(commonParams)
            initBuilder.c(true)
            initBuilder.b(true)
            initBuilder.a(true)
            initBuilder.a(2500L)
            initBuilder.a(com.monitor.cloudmessage.b_2())
            initBuilder.a(ReachTopListener)
            initBuilder.a(MemoryWidget(MemoryWidgetConfig.newBuilder().build(), null))
            initBuilder.a(CommonParamsProvider())
            initBuilder.a(MonitorLifecycleCallback())
            com.bytedance.apm.a_2.a().a(initBuilder.a())

            started = true
            Logger2.debug("ApmStartUtil", "MonitorHelper init end")
        }

        class CommonParamsProvider : com.bytedance.apm.core.b_2 {
            /**
             * Builds the map again on every call. Any exception is printed and an empty HashMap is
             * returned instead.
             */
            override fun a(): Map<String, String> {
                try {
                    val commonParamsMap = CommonParams.getCommonParamsMap(AppContextHolder.getContext())
                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug("ApmStartUtil", "commonParams = $commonParamsMap")
                    }
                    return commonParamsMap
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return HashMap()
            }

            override fun b(): String {
                return ""
            }

            /**
             * Parses the user id. For example, "42" gives 42 and an empty string gives 0. A value
             * like "abc" makes toLong throw, so the exception goes to the call in the catch block
             * and 0 is returned.
             */
            override fun c(): Long {
                val service = a_2.a(IBdtrackerService::class) as IBdtrackerService
                val uidStr = service.getUserId()
                Logger2.debug("ApmStartUtil", "getUid $uidStr")
                try {
                    if (!TextUtils.isEmpty(uidStr)) return uidStr.toLong()
                } catch (e: Exception) {
                    com.bytedance.article.common.monitor.stack.b_2.a(e, "monitorHelper uid 0")
                    return 0
                }

                return 0
            }
        }

        class MonitorLifecycleCallback : com.bytedance.apm.e.b_2 {
            override fun b() {
                Logger2.debug("ApmStartUtil", "MonitorHelper onReady")
            }

            override fun a() {
                Logger2.debug("ApmStartUtil", "MonitorHelper onStartComplete")
            }
        }

        /**
         * Only the exact message "reach_top_java" starts cleanup: it clears the Fresco bitmap
         * memory cache, sends an OnCloseToDalvikHeapLimit trim through MemoryTrimmer and clears
         * Lottie's cache. A null, empty or other message does nothing.
         */
        object ReachTopListener : com.bytedance.apm.e.c {
            override fun a(s: String?) {
                if (!TextUtils.isEmpty(s)) {
                    if (s == "reach_top_java") {
                        ImagePipelineFactory.getInstance().bitmapCountingMemoryCache.clear()
                        MemoryTrimmer.instance.dispatchTrim(MemoryTrimType.OnCloseToDalvikHeapLimit)
                        LottieCompositionFactory.clearCache(AppContextHolder.getContext())
                    }
                } else {
                    return
                }
            }
        }
    }
}
