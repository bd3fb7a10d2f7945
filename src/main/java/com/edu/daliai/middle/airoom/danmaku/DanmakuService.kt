/*
 * Turns danmaku component data into beans and components for the lesson framework, and preloads
 * each node's danmaku list through an activity-scoped DanmakuViewModel. onCreate must run before a
 * preload callback does real work: until then viewModel is null, and the safe calls make the
 * callback do nothing. preload logs a start event at once but defers loading to the callback it
 * returns, which logs success or failure along with timing. The loads' subscriptions collect in
 * one CompositeDisposable, which onDestroy clears. Each override and the preload callback first
 * ask PatchProxy whether a patch takes the call, and return its result if so.
 */
package com.edu.daliai.middle.airoom.danmaku

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.service.IDanmakuService
import com.edu.daliai.middle.airoom.danmaku.controller.DanmakuViewModel
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuBean
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuTracePath
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * Activity-scoped ViewModel shared with other holders of the same activity; onDestroy disposes
 * every preload subscription.
 */
class DanmakuService : IDanmakuService {
    /**
     * Null until onCreate; a preload callback that runs while this is null loads nothing.
     */
    private var viewModel: DanmakuViewModel? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(context: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf(context), this,
                        changeQuickRedirect, false, 24734).isSupported) {
            return
        }
        super.onCreate(context)
        // Keeps the first ViewModel obtained, so a later onCreate with another activity still uses
        // the first activity's ViewModel.
        if (viewModel == null) {
            viewModel = ViewModelProvider(context).get(DanmakuViewModel::class.java)
        }
    }

    override fun newComponent(param: DelegatingComponent): DanmakuComponent {
        val patch = PatchProxy.proxy(arrayOf<Any>(param), this,
                         changeQuickRedirect, false, 24736)
        if (patch.isSupported) {
            return patch.result as DanmakuComponent
        }
        return DanmakuComponent(param)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
        val patch = PatchProxy.proxy(arrayOf(data), this,
                changeQuickRedirect, false, 24737)
        if (patch.isSupported) {
            return patch.result as TimeSpan
        }
        // The content must parse to a DanmakuBean; if fromJson yields null, !! throws here.
        return JsonUtils.fromJson(data.content, DanmakuBean::class.java)!!
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult? {
        val patch = PatchProxy.proxy(arrayOf(context, bean), this,
                         changeQuickRedirect, false, 24735)
        if (patch.isSupported) {
            return patch.result as PreloadResult?
        }
        // Non-danmaku beans get the interface's default preload, and no danmaku logging happens.
        if (bean !is DanmakuBean) {
            return super.preload(context, bean)
        }
        // The same extra object tags the start, success and failure log entries.
        val extra = JSONObject()
        extra.put("node_id", bean.node_id)
        extra.put("start_time", bean.startTime())
        LessonTracker.analyticsSink.logInfo("danmaku_list_preload", DanmakuTracePath, extra)

        // No load starts until the caller invokes this callback, and the start time is taken
        // inside it, so preload_duration measures only the load and not the wait before the call.
        return PreloadResult(callback = {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24739).isSupported) {
                return@PreloadResult
            }
            val startTime = SystemClock.uptimeMillis()

            if (viewModel?.getDanmakuListByNode(bean.node_id) == null) {
                viewModel?.apply {
                    // Every subscription is kept in disposables, which onDestroy clears.
                    disposables.add(loadDanmakuList(bean).singleIoToMain().subscribe({
                        LessonTracker.analyticsSink.logResultOk("danmaku_list_preload_succ",
                                DanmakuTracePath, extra)
                        val attributes = hashMapOf<String, String>("preload_status" to "success", "type" to "danmaku")
                        // Elapsed uptime in milliseconds. Example: a start of 1000 and a finish at
                        // 1350 gives 350.0.
                        val metrics = hashMapOf<String, Double>("preload_duration" to (SystemClock.uptimeMillis() - startTime).toDouble())
                        LessonTracker.trackEvent(
                                "component",
                                "preload", attributes, metrics)
                    }, {
                        it.printStackTrace()
                        LessonTracker.analyticsSink.logResultError("danmaku_list_preload_fail",
                                DanmakuTracePath, extra)
                        val attributes = hashMapOf<String, String>("preload_status" to "failure", "type" to "danmaku")
                        // A failure reports its status without metrics, so no duration is sent.
                        LessonTracker.trackEvent(
                                "component",
                                "preload", attributes, null)
                    }))
                }
            }
        })
    }


    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24738).isSupported) {
            return
        }
        super.onDestroy()
        // clear disposes pending loads, so their success or failure handlers no longer run. The
        // container stays usable, so later preloads can still add to it.
        disposables.clear()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
