/*
 * Service for voice question components in the room. newComponentBean parses each component's JSON
 * content into an OralBean, and newComponent wraps the delegate in a QuestionTextOral. onCreate
 * starts loading the voice animation frames, and onDestroy resets that helper and destroys the
 * voice engine. Each override first calls PatchProxy, and its own body runs only when no Robust
 * patch handles the call.
 */
package com.edu.daliai.middle.airoom.speech

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope

import com.bytedance.eai.xspace.oral.VoiceEngineHelper
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.OralBean
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.service.IOralService
import com.edu.daliai.middle.airoom.speech.util.VoiceAnimationHelper
import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class OralService : IOralService {
    override fun preload(context: Context, bean: TimeSpan): PreloadResult? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context, bean), this, changeQuickRedirect, false, 26614)
        if (result.isSupported) {
            return result.result as PreloadResult?
        }
        // Nothing is preloaded here beyond the interface's default behaviour.
        return super.preload(context, bean)
    }

    override fun onCreate(activity: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 26610).isSupported) {
            return
        }
        super.onCreate(activity)
        // Frame loading runs in the activity lifecycle's coroutine scope, so it is cancelled when
        // the activity is destroyed.
        VoiceAnimationHelper.loadFrames(activity,activity.lifecycle.coroutineScope)
    }

    override fun newComponent(param: DelegatingComponent): QuestionTextOral {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(param), this, changeQuickRedirect, false, 26611)
        if (result.isSupported) {
            return result.result as QuestionTextOral
        }
        // Each call creates a new component, and the delegate is passed through unchanged.
        return QuestionTextOral(param)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 26612)
      if (result.isSupported) {
          return result.result as TimeSpan
      }
      // The content is parsed as OralBean and returned as the TimeSpan. If JsonUtils.fromJson
      // returns null, the !! throws a NullPointerException.
      return JsonUtils.fromJson(data.content, OralBean::class.java)!!
  }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26613).isSupported) {
            return
        }
        super.onDestroy()
        // The animation helper and the voice engine are released only after the base teardown has
        // finished.
        VoiceAnimationHelper.reset()
        VoiceEngineHelper.destroyEngine()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
