/*
 * Sets up the effect SDK and its downloadable-model support, then fetches the "handDetect"
 * resources and hands back a native resource finder. initEffect returns false when GeckoGate
 * reports unavailable or any step throws. It registers the model-support singleton only once per
 * process. fetchResources and getNativeResourceFinder rely on that singleton. Fetch results are
 * recorded in resourcesReady and forwarded to the caller's FetchResourceCallback.
 */
package com.edu.classroom.rtc.effect

import android.content.Context
import android.os.Build
import com.bef.effectsdk.EffectSDKUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.gecko.GeckoGate
import com.edu.classroom.base.thread.NamedThreadFactory
import com.ss.android.ugc.effectmanager.DownloadableModelConfig
import com.ss.android.ugc.effectmanager.DownloadableModelSupport
import com.ss.android.ugc.effectmanager.f
import com.ss.android.ugc.effectmanager.h
import com.ss.android.ugc.effectmanager.link.model.host.Host
import java.io.File
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EffectResourceManager {

  private val appId = "YOUR_EFFECT_APP_ID"
  private val platformId = "YOUR_PLATFORM_ID"
  /**
   * Written only through setResourcesReady: fetchResources sets it to true after the
   * resource-array callback and to false after the exception callback.
   */
  private var resourcesReady: Boolean = false

  fun setResourcesReady(pReady: Boolean) {
    resourcesReady = pReady
  }

  fun initEffect(context: Context): Boolean {
    // When the gate is closed, the method returns false before any SDK configuration is built.
    if (!GeckoGate.isAvailable()) {
      return false
    }

    try {
      // The chain ends in a(), and its result is passed into the model-support configuration below
      // as effectConfig.
      val effectConfig = f.a_2().a(appId)
          .b(EffectSDKUtils.getSdkVersion())
          .c(ClassroomConfig2.instance.appProperty.aid.toString())
          .e("android")
          .f(Build.MODEL)
          .d(ClassroomConfig2.instance.appProperty.deviceIdProvider.invoke())
          .a(File(context.filesDir, "effect"))
          .a(GsonJsonConverter())
          .a(OkHttpFetcher())
          .a(Listener())
          .a(listOf(Host("https://effect.snssdk.com")))
          .a(context.applicationContext)
          .a(3)
          .a()
      // Later calls skip initialization, so the first configuration stays in effect even though
      // effectConfig is rebuilt on each call.
      if (!DownloadableModelSupport.isInitialized()) {
        val config = DownloadableModelConfig.a_2()
            .e(appId)
            .a(GsonJsonConverter())
            .a(OkHttpFetcher())
            .a(context.assets)
            .a(getModelPath(context))
            .a(listOf(Host("https://effect.snssdk.com")))
            .c(EffectSDKUtils.getSdkVersion())
            .d(platformId)
            .b(Build.MODEL)
            .a(createDownloadExecutor())
            .a(effectConfig)
            .a()
        DownloadableModelSupport.initialize(config)
      }
    } catch (ssException: Throwable) {
      ssException.printStackTrace()
      return false
    }

    return true
  }

  fun getModelPath(context: Context): String {
    // This resolves to the same "effectmodel" folder under the app's files directory on every call
    // and does not create it.
    return File(context.filesDir, "effectmodel").absolutePath

  }

  fun getNativeResourceFinder(): Long {
    val downloadModel = DownloadableModelSupport.getInstance()
    return downloadModel.resourceFinder.createNativeResourceFinder(1L)
  }

  fun fetchResources(callback: FetchResourceCallback?) {
    DownloadableModelSupport.getInstance()
        .fetchResourcesNeededByRequirements(
            Arrays.asList("handDetect"),
            object : h {

          // The overload taking a resource array marks resources ready and passes a freshly
          // created native finder to the callback. A null callback is ignored.
          override fun a(resources: Array<String>?) {
            setResourcesReady(true)
            callback?.callback(getNativeResourceFinder())
          }

          // The overload taking an exception marks resources not ready and calls onError, unless
          // the callback is null.
          override fun a(exception: Exception?) {
            setResourcesReady(false)
            callback?.onError()
          }
        })
  }

  private fun createDownloadExecutor(): ExecutorService {
    val cpuCount: Int = Runtime.getRuntime().availableProcessors()
    // On a 4-CPU device this gives 5 core threads and at most 9 threads. Because the
    // LinkedBlockingQueue is unbounded, extra tasks wait in the queue rather than starting threads
    // beyond the core count.
    val executor = ThreadPoolExecutor(
        cpuCount + 1,
        cpuCount * 2 + 1,
        1,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        NamedThreadFactory("EffectDownloader")
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      // With this set, idle core threads also exit after 1 second, so an unused pool can shrink to
      // zero threads.
      executor.allowCoreThreadTimeOut(true)
    }
    return executor
  }
}
