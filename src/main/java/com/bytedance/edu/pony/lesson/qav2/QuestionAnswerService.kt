/*
 * Serves as the lesson room's question-answer service. It builds the question component that fits
 * the current business scene, parses component content into a QAV2Bean, and returns a preload
 * task. That task fetches the question and then warms Glide's cache for the question's images. The
 * ViewModel used for fetching is obtained in onCreate and dropped in onDestroy, so a preload task
 * fetches only between those two calls and does nothing otherwise. Preload subscriptions are
 * gathered in one CompositeDisposable, which onDestroy clears.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.Logger
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2Bean
import com.bytedance.edu.pony.lesson.qav2.bean.QavQuestionRouteKey
import com.bytedance.edu.pony.lesson.qav2.homework.HomeworkDoingQuestionAnswer
import com.bytedance.edu.pony.lesson.qav2.homework.HomeworkDoneQuestionAnswer
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.AiNodeHolder
import com.edu.daliai.middle.airoom.core.nodeKeyId
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.service.IQuestionAnswerService
import com.edu.daliai.middle.common.bsframework.util.LatexRenderer
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.JsonUtils
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class QuestionAnswerService : IQuestionAnswerService {

    private var viewModel: QuestionAnswerViewModel? = null
    private val disposables = CompositeDisposable()

    override fun newComponent(param: DelegatingComponent): QuestionAnswer {
        return param.sticker.let {
            // The cast assumes the sticker is an AiNodeHolder; any other type throws
            // ClassCastException here.
            val nodeHolder = it as AiNodeHolder
            // The previous key comes from graphModel and the next key from viewGraph; each is null
            // when its source is null.
            val prevNodeKeyId = nodeHolder.graphModel?.nodeKeyId()
            val nextNodeKeyId = nodeHolder.viewGraph?.nodeKeyId()
            //题目的样式分别扩展
            when (param.getBusinessScene()) {
                BusinessScene.HomeworkDoing -> {
                    //互动课作业中的样式
                    HomeworkDoingQuestionAnswer(param, prevNodeKeyId, nextNodeKeyId)
                }
                BusinessScene.HomeworkDone -> {
                    //互动课作业回顾样式
                    HomeworkDoneQuestionAnswer(param, prevNodeKeyId, nextNodeKeyId)
                }
                else -> {
                    //自学课、互动课上课中 和 支持扩展的样式
                    QuestionAnswer(param, prevNodeKeyId, nextNodeKeyId)
                }
            }
        }
    }

    /**
     * If JsonUtils yields null, the !! throws NullPointerException instead of returning a bean.
     */
    override fun newComponentBean(data: ComponentData): TimeSpan =
        JsonUtils.fromJson(data.content, QAV2Bean::class.java)!!.also {
            // Each tip is linked to the first pack item with the same material_id; a tip with no
            // match, or a null pack, gets a null material.
            it.tips?.forEach { tips ->
                tips.material = data.pack?.find { item -> tips.material_id == item.material_id }
            }
        }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult? {
        // Beans that are not QAV2Bean fall back to the interface's default preload.
        if (bean !is QAV2Bean) return super.preload(context, bean)
        //预加载
        return PreloadResult(callback = {
            val extras = JSONObject()
            //传的是question_id，不是qa_id
            extras.put("question_id", bean.questionId)
            LessonTracker.tracker.logInfo("qav2_preload_question", QavQuestionRouteKey, extras)
            Logger.i("QuestionAnswer", "preloadTask:questionId:${bean.questionId}")
            val startTime = SystemClock.uptimeMillis()
            val model = viewModel
            if (model != null && model.getCachedQuestion(bean.questionId) == null) {
                // Every subscription is kept in disposables, which onDestroy clears.
                disposables.add(model.loadQuestion(bean.questionId, bean.label)
                    .singleIoToMain()
                    .subscribe({
                        // it.answers holds the image URLs collected by the ViewModel's
                        // extractImageUrls, not answer data.
                        preloadImage(it.answers)
                        LessonTracker.tracker.logResultOk(
                            "qav2_preload_question_succ",
                            QavQuestionRouteKey,
                            extras
                        )
                        // startTime is taken when the task starts running, so the figure covers
                        // the fetch and the question building; starting at 1000 ms and succeeding
                        // at 1350 ms gives 350.0.
                        val durations = hashMapOf("preload_duration" to (SystemClock.uptimeMillis() - startTime).toDouble())
                        LessonTracker.trackEvent(
                            "component",
                            "preload",
                            hashMapOf("preload_status" to "success", "type" to "qa"),
                            durations
                        )
                    }, {
                        it.printStackTrace()
                        // extras is the same object used for the start log; only the failure path
                        // adds err_msg.
                        extras.put("err_msg", it.toString())
                        LessonTracker.tracker.logResultError(
                            "qav2_preload_question_fail",
                            QavQuestionRouteKey,
                            extras
                        )
                        // Failure events carry no duration map.
                        LessonTracker.trackEvent(
                            "component",
                            "preload",
                            hashMapOf("preload_status" to "failure", "type" to "qa"),
                            null
                        )
                    }))
            }
        })
    }

    private fun preloadImage(imageUrls: ArrayList<String>?) {
        // A null or empty list means there is nothing to preload.
        if (imageUrls.isNullOrEmpty()) return
        imageUrls.forEach {
            val extras = HashMap<String, Any>()
            extras["img_url"] = it
            // Each URL gets its own JSONObject, so every listener reports only its own img_url and
            // error.
            val jsonObject = JSONObject(extras)
            LessonTracker.tracker.logInfo("qav2_preload_img", QavQuestionRouteKey, jsonObject)
            // The application context ties the preload request to the application rather than to
            // an activity.
            Glide.with(ProcessInfo.getApplication())
                .load(it)
                .listener(ImagePreloadListener(jsonObject))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .preload()
        }
    }

    override fun onCreate(context: FragmentActivity) {
        super.onCreate(context)
        LatexRenderer.initialize()
        // Only the first onCreate after construction, or after onDestroy, fetches the ViewModel.
        // It is scoped to that activity's ViewModelStore, so its question cache lasts as long as
        // the activity does.
        if (viewModel == null) {
            viewModel = ViewModelProvider(context).get(QuestionAnswerViewModel::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes pending preloads but keeps the container usable, so preloading works
        // again after a later onCreate.
        disposables.clear()
        // With the reference gone, preload tasks skip fetching until onCreate runs again.
        viewModel = null
    }
}
