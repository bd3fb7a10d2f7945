/*
 * Shows a picture explanation in a scrollable image, with a title bar that fades in as the image
 * scrolls and a scroll hint shown once. bind supplies the component and its result callback.
 * setComponentVM supplies the room view model, whose business scene changes the hint and the
 * bottom label. show starts the image load, and its result goes to onImgLoadSuccess or
 * onImgLoadFailed, which report to the bound callback and switch the loading view. bind has to run
 * before show, because the load callbacks and the label's click read the lateinit fields it sets.
 */
package com.bytedance.edu.pony.lesson.qav2.explain

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.widgets.LessonScrollImageView
import com.bytedance.edu.pony.lesson.qav2.bean.QAMaterial
import com.bytedance.edu.pony.lesson.qav2.bean.VideoScene
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.ResultCallback
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.core.widget.LessonNoDataView
import com.edu.daliai.middle.common.tools.view.findActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.min

class PictureExplainView(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    /**
     * Every method passes this field to PatchProxy.proxy; when that call reports isSupported, the
     * method returns at once without running its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val scrollImage: LessonScrollImageView
    private val seeExplainView: AppCompatTextView
    private val noQuestionView: AppCompatTextView
    private val titleLayout: ConstraintLayout
    private val backView: ImageView
    private var loadingView: LessonNoDataView
    private var videoScene = VideoScene.FAST_EXPLAIN
    private var guideView: QaGuideView? = null
    /**
     * Set when the hint appears and cleared by the next scroll event, so only one event can hide
     * the hint.
     */
    private var guideShowing = false
    private val screenWidth: Int
    private val screenHeight: Int
    private val titleBarDrawable: Drawable
    /**
     * Starts true and turns false on the first load result of either kind; the delayed loading
     * check in show reads it.
     */
    private var loadPending = true
    private var componentVM: AiRoomRetryView? = null

    /**
     * Init has already installed the hint callback in initScrollCallbacks, so in homework scenes
     * this replaces it and the scroll hint never appears. Other scenes keep the hint callback.
     */
    fun setComponentVM(componentVM: AiRoomRetryView?) {
        this.componentVM = componentVM
        when (componentVM?.getBusinessScene()) {
            BusinessScene.HomeworkDoing,
            BusinessScene.HomeworkDone -> {
                // Homework scenes replace the scroll guide callback with a no-op.
                scrollImage.setImgCanScrollCallback {

                }
            }
            else -> {
            }
        }
    }

    /**
     * Stores the component and observer that the load callbacks and the bottom label's click use;
     * until this runs, those lateinit fields throw on access.
     */
    fun bind(component: AbsComponent, componentObserver: ResultCallback) {
        if (PatchProxy.proxy(arrayOf(component, componentObserver), this, changeQuickRedirect, false, 763).isSupported) {
            return
        }
        this.component = component
        this.componentObserver = componentObserver
    }

    private lateinit var component: AbsComponent
    private lateinit var componentObserver: ResultCallback

    init {
        LayoutInflater.from(context).inflate(
            R.layout.qa_picture_explain_view,
            this,
            true
        )
        setBackgroundColor(resources.getColor(R.color.qa_explain_bg))

        scrollImage = findViewById(R.id.qa_scroll_explain_container)
        seeExplainView = findViewById(R.id.qa_tv_see_explain)
        noQuestionView = findViewById(R.id.qa_tv_no_question)
        titleLayout = findViewById(R.id.qa_cl_explain_title)
        backView = findViewById(R.id.qa_iv_explain_back)
        loadingView = findViewById(R.id.qa_explain_loading)

        screenWidth = UiUtils.getScreenWidth(context)
        screenHeight = UiUtils.getScreenHeight(context)

        titleBarDrawable = resources.getDrawable(R.drawable.bg_image_explain_top_bar, null)
        // On long screens the title bar gets 50dp of side padding and the image 45dp, pulling
        // content in from the edges.
        if (UiUtils.isLongScreen(context)) {
            val hMargin = UiUtils.dp(50f)
            findViewById<ConstraintLayout>(R.id.qa_cl_explain_title).setPadding(hMargin, 0, hMargin, 0)
            val padding = UiUtils.dp(45f)
            scrollImage.setScrollPadding(padding, 0, padding, 0)
        }
        // Swallow clicks so they don't reach the views underneath.
        setOnClickListener { }

        initScrollCallbacks()

        when (componentVM?.getBusinessScene()) {
            BusinessScene.HomeworkDoing,
            BusinessScene.HomeworkDone -> {
                // Homework scenes replace the scroll guide callback with a no-op.
                scrollImage.setImgCanScrollCallback {

                }
            }
            else -> {
            }
        }
    }

    fun show(material: QAMaterial, type: VideoScene) {
        if (PatchProxy.proxy(arrayOf(material, type), this, changeQuickRedirect, false, 764).isSupported) {
            return
        }
        // Kept in the field, but the label choice below uses the type parameter directly.
        this.videoScene = type
        loadingView.setOnClickListener { }
        // The refresh action retries the same URL, so a failed load can be reloaded from the error
        // state.
        loadingView.showRefresh {
            loadImage(material.getMediaUrl())
        }
        loadingView.setBackClickBlock {
            loadingView.findActivity()?.onBackPressed()
        }
        // The loading state appears only if no result has arrived within 1200 ms, so fast loads
        // never show a spinner; a result that comes later hides it again.
        loadingView.postDelayed({
            if (loadPending) {
                loadingView.showLoading()
                loadingView.visibility = View.VISIBLE
            }
        }, 1200)
        loadImage(material.getMediaUrl())
        backView.setOnClickListener {
            backView.findActivity()?.onBackPressed()
        }

        // The slow explain scene uses the done text; every other scene uses the no-question text.
        noQuestionView.text = UiUtils.getString(context, when (type) {
            VideoScene.SLOW_EXPLAIN -> {
                R.string.qa_see_done
            }
            else -> {
                R.string.qa_no_question
            }
        })
        // Homework scenes override the label. Done hides it with INVISIBLE, which keeps its layout
        // space. Doing shows the continue text, switching to the finish text when no keyword maps
        // to a QA component.
        when (componentVM?.getBusinessScene()) {
            BusinessScene.HomeworkDone -> {
                noQuestionView.visibility = View.INVISIBLE
            }
            BusinessScene.HomeworkDoing -> {
                noQuestionView.text = "继续答题"
                // This looks for any QA component among the keywords. If none is found, the label
                // switches to the finish text.
                val nextQaComponentId = componentVM?.getKeywords()?.firstOrNull {
                    componentVM?.findComponentType(it) == ComponentType.QA
                }
                if (nextQaComponentId.isNullOrEmpty()) {
                    noQuestionView.text = "完成答题"
                }
            }
            else -> {
            }
        }
        // Any click on the label finishes the bound component, which has to implement Finishable
        // or the cast throws.
        noQuestionView.setOnClickListener {
            (component as Finishable).finish()
        }
    }

    private fun showGuideView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 766).isSupported) {
            return
        }
        // The hint attaches itself to this view, and the scroll callback keeps a reference so it
        // can hide it later.
        guideView = QaGuideView(context).apply {
            attachTo(this@PictureExplainView)
        }
        component.runtime.onEvent("ai_clsrm_itact_quiz_hint_scroll")
    }

    private fun setTitleBarBackground(scale: Float) {
        if (PatchProxy.proxy(
                arrayOf(scale),
                this,
                changeQuickRedirect,
                false,
                767
            ).isSupported) {
            return
        }
        // The scale from 0 to 1 maps to alpha 0 to 255; for example, 0.5 gives 127 after
        // truncation. The same drawable is reassigned on every call.
        titleBarDrawable.alpha = (scale * 255).toInt()
        titleLayout.background = titleBarDrawable
    }

    private fun onImgLoadSuccess() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 768).isSupported) {
            return
        }
        componentObserver.onSuccess()
        loadPending = false
        loadingView.visibility = View.GONE
    }

    private fun onImgLoadFailed(cause: Exception?) {
        if (PatchProxy.proxy(arrayOf(cause), this, changeQuickRedirect, false, 769).isSupported) {
            return
        }
        // A null cause is replaced with a generic exception, so onError always receives a value.
        componentObserver.onError(cause ?: Exception("onImgLoadFailed"))
        loadPending = false
        // Failure keeps the loading view visible but switches it to the error state, which offers
        // the refresh action set in show.
        loadingView.visibility = View.VISIBLE
        loadingView.showError("image")
    }

    private fun initScrollCallbacks() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 770).isSupported) {
            return
        }
        scrollImage.setShadeEffectColor(resources.getColor(R.color.lesson_over_scroll_shadow))
        // Caps the image height at the screen width minus 85dp.
        scrollImage.setMaxHeight(screenWidth - UiUtils.dp(85f))
        scrollImage.setImgCanScrollCallback {
            // The persisted flag is set right after the hint is shown, so the hint appears at most
            // once across all instances and launches.
            if (!LessonPrefs.getBoolean("guide_up_has_show", false)) {
                guideShowing = true
                showGuideView()
                LessonPrefs.putBoolean("guide_up_has_show", true)
            }
        }
        scrollImage.setImgScrollCallback { scrollY, oldScrollY, _, _, _ ->
            if (scrollY >= 0) {
                // The bar is fully opaque after 65dp of scrolling; at half that distance the scale
                // is 0.5. min keeps the scale at 1 beyond that point.
                val alpha = min(1f, scrollY * 1f / UiUtils.dp(65f))
                setTitleBarBackground(alpha)
            }
            // The first scroll event after the hint appears consumes guideShowing. The hint hides
            // only if that event moved the content down, with scrollY growing; otherwise it stays
            // until removed by other means.
            if (guideShowing) {
                if (scrollY - oldScrollY > 0) {
                    guideView?.hide()
                }
                guideShowing = false
            }
        }
    }

    private fun loadImage(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 771).isSupported) {
            return
        }
        // The load result is routed to the success or failure handler, and the failure handler
        // receives whatever exception the image view passes.
        scrollImage.loadImg(url, onSuccessCallback = {
            onImgLoadSuccess()
        }, onFailedCallback = {
            onImgLoadFailed(it)
        })
    }
}
