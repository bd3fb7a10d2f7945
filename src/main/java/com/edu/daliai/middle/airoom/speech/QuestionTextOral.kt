/*
 * Component that shows a voice question while the bound video is paused. onCreateView adds an
 * OralSpeechWidget to the container and pauses the video. It then looks up the question text by id
 * in the learn detail, starts the widget and logs whether the load succeeded or failed. The pause
 * and resume hooks forward to the widget. onDestroyed removes the widget, clears both references
 * and resumes the video. bindVideoWidget must run before onCreateView, because videoWidget is
 * lateinit and is read there and in every log call.
 */
package com.edu.daliai.middle.airoom.speech

import android.view.ViewGroup

import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.IOral
import com.edu.daliai.middle.airoom.core.components.OralBean
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.speech.module.SpeechModule
import com.edu.daliai.middle.airoom.speech.widget.OralSpeechWidget
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONObject

class QuestionTextOral(param: DelegatingComponent) : IOral(param) {
    override fun onCreateView(container: ViewGroup) {
        if (PatchProxy.proxy(arrayOf<Any>(container), this, changeQuickRedirect, false, 26615).isSupported) {
            return
        }
        super.onCreateView(container)
        // The container is kept so that onDestroyed can remove the widget from it.
        containerView = container
        speechWidget = OralSpeechWidget(container.context)
        container.addView(speechWidget)

        // componentView must be an OralBean here; any other type throws a ClassCastException.
        val item: OralBean = componentView as OralBean
        val questionId: String = item.questionId
        val totalTimeSeconds: Long = item.duration()
        // The video stays paused for the whole question, and onDestroyed resumes it.
        videoWidget.pause()
        val question = findContentByQuestionId(questionId)
        // getLearnDetail() must be non-null. The widget is started even when the question text is
        // empty.
        speechWidget!!.start(this, questionId, question, getLearnDetail()!!.score_config, totalTimeSeconds)

        val trackerParam = hashMapOf("type" to "speech", "scene" to getBusinessScene().toSceneName())
        // Empty text means no question matched questionId or its content was null, so the load is
        // tracked as a failure.
        if (question.isEmpty()) {
            trackerParam["load_status"] = "failure"
            runtime.trackEvent("component", "load", trackerParam, null)
            runtime.tracker.logInfo("speech_parse_content_fail", SpeechModule, buildLogParams())
        } else {
            trackerParam["load_status"] = "success"
            runtime.trackEvent("component", "load", trackerParam, null)
            runtime.tracker.logInfo("speech_parse_content_succ", SpeechModule, buildLogParams("content" to question))
        }
        runtime.tracker.logInfo("speech_create", SpeechModule, buildLogParams())
    }

    override fun onPauseHook() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26616).isSupported) {
            return
        }
        super.onPauseHook()
        // This needs onCreateView to have run first; after onDestroyed speechWidget is null and
        // the !! throws.
        speechWidget!!.pause()
    }

    override fun onResumeHook() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26617).isSupported) {
            return
        }
        super.onResumeHook()
        // This has the same precondition as onPauseHook: a widget created by onCreateView and not
        // yet destroyed.
        speechWidget!!.resume()
    }

    override fun onDestroyed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26618).isSupported) {
            return
        }
        super.onDestroyed()
        // The widget is removed before the references are cleared. A second onDestroyed call
        // throws on containerView!!.
        containerView!!.removeView(speechWidget)
        speechWidget = null
        containerView = null
        videoWidget.resume()
        runtime.tracker.logInfo("speech_destroy", SpeechModule, buildLogParams())
    }

    override fun bindVideoWidget(widget: IVideoWidget) {
        if (PatchProxy.proxy(arrayOf<Any>(widget), this, changeQuickRedirect, false, 26619).isSupported) {
            return
        }
        // This must be called before onCreateView, because that method pauses this widget.
        this.videoWidget = widget
    }

    private fun findContentByQuestionId(questionId: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(questionId), this, changeQuickRedirect, false, 26620)
        if (result.isSupported) {
            return result.result as String
        }
        // The first question whose question_id matches wins; no match or null content gives an
        // empty string.
        val content = getLearnDetail()!!.voice_exam_questions.find {
            it.question_id == questionId
        }?.content
        return content ?: ""
    }

    private fun buildLogParams(vararg pairs: Pair<String, Any?>): JSONObject {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(pairs), this, changeQuickRedirect, false, 26621)
        if (result.isSupported) {
            return result.result as JSONObject
        }
        // Caller pairs go in first, so question_id and position overwrite any keys of the same
        // name. For example, ("content" to q) gives {content, question_id, position}.
        val map = hashMapOf(*pairs)
        val item: OralBean = componentView as OralBean
        map["question_id"] = item.questionId
        map["position"] = videoWidget.getCurrentPlayPosition()
        return JSONObject(map)
    }

    private var containerView: ViewGroup? = null
    private var speechWidget: OralSpeechWidget? = null


    /**
     * This is set only through bindVideoWidget; reading it before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoWidget: IVideoWidget

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
