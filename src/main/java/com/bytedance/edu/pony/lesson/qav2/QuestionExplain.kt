/*
 * Hosts an explanation component that shows an ExplainView inside the container given at view
 * creation and logs its life to the lesson tracker. explain() only records a start position, which
 * onCreateView later hands to the view, so it has to run before view creation to have any effect.
 * Resume and pause are forwarded to the shared ExplainVideoLifeCircle as onDismiss and onComplete,
 * and onDestroyed takes the view out of its container again. Every log entry is built by
 * buildLogParams or buildLogJson, and the loadListener reports load success or failure together
 * with the time since construction.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.net.Uri
import android.os.SystemClock
import android.view.ViewGroup
import com.bytedance.edu.pony.lesson.qav2.bean.MaterialSegment
import com.facebook.common.executors.CallerThreadExecutor
import com.bytedance.edu.pony.lesson.qav2.bean.ExplainRouteKey
import com.bytedance.edu.pony.lesson.qav2.bean.VideoScene
import com.bytedance.edu.pony.lesson.qav2.explain.ExplainVideoLifeCircle
import com.bytedance.edu.pony.lesson.qav2.explain.ExplainView
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.IQuestionExplain
import com.edu.daliai.middle.airoom.core.components.ResultCallback
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.common.MaterialType
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import org.json.JSONObject

class QuestionExplain(private val componentParam: DelegatingComponent, private val scene: VideoScene) : IQuestionExplain(componentParam) {
    private val explainViewModel = ExplainVideoLifeCircle()

    private var explainView: ExplainView? = null
    /**
     * The cast runs at construction, so a group that is not a MaterialSegment makes construction
     * fail with a ClassCastException.
     */
    private val explainBean = getRepelGroup() as MaterialSegment
    private var container: ViewGroup? = null
    private var startPosition: Long = 0
    /**
     * Taken when the object is built, so load_duration counts from construction up to
     * loadListener.onSuccess.
     */
    private val loadStartTime = SystemClock.uptimeMillis()

    /**
     * Falls back to -1 while the lifecycle object has no timeProvider.
     */
    override fun getId(): Long = explainViewModel.timeProvider?.invoke() ?: -1L

    override fun isChannelBound() = true

    override fun explain(isFromStart: Boolean, startPosition: Long) {
        // Only read by onCreateView, so a call made after the view exists does not move playback.
        this.startPosition = startPosition
    }

    override fun onCreateView(container: ViewGroup) {
        super.onCreateView(container)
        val view = ExplainView(container.context).also {
            it.setComponentVM(componentParam.vm)
        }
        explainView = view
        container.addView(view)
        this.container = container
        explainView!!.bind(this, loadListener)
        // Playback and HomeworkDone start from the beginning, and every other scene uses the given
        // position.
        val fromStart = getBusinessScene() == BusinessScene.Playback || getBusinessScene() == BusinessScene.HomeworkDone
        explainView!!.show(scene, startPosition, fromStart, explainViewModel)
        //添加封面展示图命中率统计
        if (explainBean.qaMaterial?.getMaterialType() == MaterialType.MaterialTypePicture) {
            // The disk-cache check is answered on the calling thread through CallerThreadExecutor.
            Fresco.getImagePipeline().isInDiskCache(Uri.parse(explainBean.qaMaterial?.getMediaUrl()))
                    .subscribe(object : BaseDataSubscriber<Boolean>() {
                        override fun onNewResultImpl(dataSource: DataSource<Boolean>) {
                            // Only a finished true result counts as a cache hit, and any other
                            // result goes through onFailureImpl, so each callback logs one
                            // use_cache event.
                            if (dataSource.isFinished && dataSource.result!!) {
                                LessonTracker.trackEvent("component", "use_cache", buildLogParams("use_cache_status" to "success"), null)
                                return
                            } else {
                                onFailureImpl(dataSource)
                            }
                        }

                        override fun onFailureImpl(dataSource: DataSource<Boolean>?) {
                            LessonTracker.trackEvent("component", "use_cache", buildLogParams("use_cache_status" to "failure"), null)
                        }
                    }, CallerThreadExecutor.getInstance())
        }
        runtime.tracker.logInfo("explain_create", ExplainRouteKey, buildLogJson())
    }

    override fun onResumeHook() {
        super.onResumeHook()
        explainViewModel.onDismiss()
    }

    override fun onPauseHook() {
        super.onPauseHook()
        explainViewModel.onComplete()
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // Removes the view before the reference is dropped, because the container would otherwise
        // keep the stale view.
        container?.removeView(explainView)
        explainView = null
        runtime.tracker.logInfo("explain_destroy", ExplainRouteKey, buildLogJson())
    }

    private fun buildLogParams(vararg pairs: Pair<String, String>): HashMap<String, String> {
        // Caller pairs come first, so type and scene overwrite any caller key of the same name.
        // For example, video material with ("load_status" to "success") gives load_status,
        // type=explain_video and scene, and picture or null material gives explain_picture.
        return hashMapOf(
                *pairs,
                "type" to (if (explainBean.qaMaterial?.getMaterialType() == MaterialType.MaterialTypeVideo) "explain_video" else "explain_picture"),
                "scene" to getBusinessScene().toSceneName()
        )
    }

    private fun buildLogJson(vararg pairs: Pair<String, String>): JSONObject {
        val params = buildLogParams(*pairs)
        return JSONObject(params).apply {
            // Adds the material id on top of the params map, which only the JSON form carries.
            put("material_id", explainBean.materialId)
        }
    }

    override fun finish(nextId: String?) {
        super.finish(nextId)
        // A null nextId is logged as the string "null".
        runtime.tracker.logInfo("explain_finish", ExplainRouteKey, buildLogJson("next_id" to nextId.toString()))
    }

    private val loadListener = object : ResultCallback {
        override fun onSuccess() {
            // Notifies the communication channel before tracking, so a tracking failure cannot
            // keep the result from the caller.
            communication?.onSuccess()
            val duration = SystemClock.uptimeMillis() - loadStartTime
            runtime.trackEvent("component", "load", buildLogParams("load_status" to "success"), hashMapOf("load_duration" to duration.toDouble()))
            LessonTracker.tracker.logResultOk("explain_load_success", ExplainRouteKey, null)
        }

        override fun onError(e: Throwable) {
            communication?.onError(e)
            runtime.trackEvent("component", "load", buildLogParams("load_status" to "failure"), null)
            LessonTracker.tracker.logInfo("explain_load_fail", ExplainRouteKey, buildLogJson("error_msg" to e.toString()))
        }
    }
}
