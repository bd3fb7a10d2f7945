/*
 * Shows one explanation for a material segment as either a picture or a video child view. bind()
 * must run before show() or detachment, because the late-initialised component, data and finish
 * callback are read there. show() reports an impression, then renderMaterial() picks the child
 * view by material type or finishes the component at once. For video outside review, the end of
 * playback swaps in a feedback overlay whose three buttons call the tracker methods.
 */
package com.bytedance.edu.pony.lesson.qav2.explain

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.edu.pony.lesson.qav2.bean.MaterialSegment
import com.bytedance.edu.pony.lesson.qav2.bean.FeedbackScene
import com.bytedance.edu.pony.lesson.qav2.bean.QAMaterial
import com.bytedance.edu.pony.lesson.qav2.bean.QavRouteKey
import com.bytedance.edu.pony.lesson.qav2.bean.VideoScene
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.ResultCallback
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.tools.view.findActivity

/**
 * 视频讲解
 */
class ExplainView(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  private lateinit var data: MaterialSegment // 讲解特化数据
  private lateinit var onFinish: Finishable // 是否完成回调
  private var componentVM: AiRoomRetryView? = null
  private var startTime: Long = 0 // 讲解开始播放时间点
  private var videoView: ExplainVideoView? = null
  private var videoWidgetCallback: IVideoWidget.TitleInfo? = null // 视频播放回调
  private var displayStartTime = 0L
  private lateinit var mComponent: AbsComponent
  private lateinit var mComponentObserver: ResultCallback

  /**
   * 挂在数据和视图
   */
  fun bind(component: AbsComponent, componentObserver: ResultCallback) {
    mComponent = component
    // This cast fails with ClassCastException unless the repel group is a MaterialSegment. The
    // component must also implement Finishable for the cast below.
    data = component.getRepelGroup() as MaterialSegment
    mComponentObserver = componentObserver
    // May be null, in which case renderMaterial finishes instead of rendering.
    videoWidgetCallback = component.timer.titleInfo
    onFinish = component as Finishable
  }

  fun setComponentVM(componentVM: AiRoomRetryView?) {
    this.componentVM = componentVM
  }

  /**
   * 开始讲解
   *
   * @param scene 讲解场景
   * @param position 讲解开始播放时间点
   */
  fun show(
    scene: VideoScene,
    position: Long,
    isReview: Boolean,
    explainVideoLifeCircle: ExplainVideoLifeCircle
  ) {
    reportImpression()
    visibility = View.VISIBLE
    // Kept so the video child can seek to this point before it plays.
    startTime = position
    renderMaterial(data.qaMaterial, scene, isReview, explainVideoLifeCircle)
  }

  private fun renderMaterial(
    qaMaterial: QAMaterial?,
    scene: VideoScene,
    isReview: Boolean,
    lifeCircle: ExplainVideoLifeCircle
  ) {
    val url = qaMaterial?.getMediaUrl()
    // Any missing piece ends the explanation at once, without adding a child view.
    if (qaMaterial == null || url.isNullOrEmpty() || videoWidgetCallback == null) {
      onFinish.finish()
      return
    }

    when (qaMaterial.getMaterialType()) {
      MaterialType.MaterialTypePicture -> {
        // 图片场景注入 Activity 依赖
        this@ExplainView.findActivity()?.let { mComponent.bindActivity(it) }
        val view = PictureExplainView(context)
        view.setComponentVM(componentVM)
        addView(view)
        view.bind(mComponent, mComponentObserver)
        view.show(qaMaterial, scene)
      }
      MaterialType.MaterialTypeVideo -> {
        val video = ExplainVideoView(context)
        video.setComponentVM(componentVM)
        addView(video)
        video.bindComponent(mComponent, lifeCircle, mComponentObserver)
        // 视频初始化
        video.setSeekPosition(startTime)
        video.playVideo(
          videoWidgetCallback!!,
          qaMaterial,
          scene,
          isReview
        ) {
          // Runs when playback ends. In review the component finishes directly; otherwise the
          // video is reset and a feedback overlay is added on top of it.
          if (isReview) {
            onFinish.finish()
          } else {
            video.reset()
            val feedbackView = FeedbackView(video.context)
            video.setComponentVM(componentVM)
            feedbackView.setCallbacks(
              ::halfUnderstandTracker,
              ::seeAgainTracker,
              ::okContinueTracker
            )
            feedbackView.setComponent(mComponent)
            feedbackView.showFeedback(
              if (scene == VideoScene.FAST_EXPLAIN) FeedbackScene.FAST_VIDEO
              else FeedbackScene.SLOW_VIDEO,
              isReview
            )
            video.addView(feedbackView)
            feedbackView.playEnterAnimation()
          }
        }
        // Only set for video, so the refresh in seeAgainTracker does nothing after a picture
        // explanation.
        videoView = video
      }
      else -> onFinish.finish()
    }
  }

  private fun reportImpression() {
    // Start of the displayed interval; disappearance events subtract this uptime stamp.
    displayStartTime = SystemClock.uptimeMillis()
    val eventName = when (data.qaMaterial?.getMaterialType()) {
      MaterialType.MaterialTypePicture -> "ai_clsrm_itact_quiz_expl_pic_impr"
      MaterialType.MaterialTypeVideo -> "ai_clsrm_itact_quiz_expl_video_impr"
      else -> ""
    }

    // A material type other than picture or video sends an empty event name.
    mComponent.runtime.onEvent(eventName)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Reads the lateinit data and mComponent, so detaching a view that was never bound throws.
    // Example: shown at uptime 10,000 ms and detached at 25,000 ms gives a display_duration of
    // 15,000.
    val eventName = when (data.qaMaterial?.getMaterialType()) {
      MaterialType.MaterialTypePicture -> "ai_clsrm_itact_quiz_expl_pic_disapr"
      MaterialType.MaterialTypeVideo -> "ai_clsrm_itact_quiz_expl_video_disapr"
      else -> ""
    }
    mComponent.runtime.onEvent(
      eventName, hashMapOf(
        "display_duration" to (SystemClock.uptimeMillis() - displayStartTime)
      )
    )
  }

  /**
   * Handler for the confused feedback button; it logs the click event and a tracker entry.
   */
  fun halfUnderstandTracker() {
    val extra = hashMapOf("feedback_type" to "confuse")
    mComponent.runtime.onEvent("ai_clsrm_itact_quiz_expl_feedback_btn_click", extra)
    mComponent.runtime.tracker.logInfo(
      "question_click_understand",
      QavRouteKey, null
    )
  }

  fun okContinueTracker() {
    val extra = hashMapOf("feedback_type" to "get_it")
    mComponent.runtime.onEvent("ai_clsrm_itact_quiz_expl_feedback_btn_click", extra)
    mComponent.runtime.tracker.logInfo(
      "question_click_continue",
      QavRouteKey, null
    )
  }

  fun seeAgainTracker() {
    videoView?.refreshComponent()
    val extra = hashMapOf("feedback_type" to "replay")
    mComponent.runtime.onEvent("ai_clsrm_itact_quiz_expl_feedback_btn_click", extra)
    // 触发上报
    mComponent.runtime.onEvent(
      "ai_clsrm_itact_quiz_expl_video_disapr", hashMapOf(
        "display_duration" to (SystemClock.uptimeMillis() - displayStartTime)
      )
    )
    mComponent.runtime.tracker.logInfo(
      "question_click_see_again",
      QavRouteKey, null
    )
    displayStartTime = SystemClock.uptimeMillis()
  }
}
