/*
 * Shows a small message notice in the bottom-end corner of the activity, built as a dialog that
 * does not block touches to the window behind it. After the window is created, it is anchored and
 * the content is bound to AiMessageNoticeView. The content is an icon, a colored nickname prefix
 * and the message text. Closing happens in two phases: dismiss first starts the view's hide
 * animation, and the animation's finish callback calls dismiss again to close the window. As a
 * RepelComponent of type ChatToast, a repel pause dismisses it, and each dismiss call unregisters
 * it from RepelManager.
 */
package com.edu.daliai.middle.airoom.im

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.common.UserInfo
import com.edu.daliai.middle.common.bsframework.baseview.CenteredImageSpan
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2
import java.lang.ref.WeakReference

class AiMessageNoticeDialog(
    activity: Activity,
    private val endOffset: Int,
    private val content: String,
    private val userInfo: UserInfo?
): Dialog(activity, R.style.Im_Theme_Dialog_Message_Notice), RepelComponent {

    private lateinit var messageView: AiMessageNoticeView
    /**
     * Held weakly so the dialog does not keep the activity alive; dismiss checks it before
     * touching the window.
     */
    private val activityRef = WeakReference(activity)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_layout_dialog_message_notice)
        messageView = findViewById(R.id.message)
        setupWindow()
        bindContent()
        LessonTracker.onEvent("")
    }

    private fun setupWindow() {
        window!!.let { window ->
            val params = window.attributes
            // Anchors at bottom-end and lifts the window 28dp above the bottom edge, converted to
            // pixels.
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.y = ToastUtils.dpToPxCompat(context, 28f).toInt()
            window.attributes = params
        }
        // Second phase of closing: when the hide animation ends, dismiss runs again, now sees the
        // animation finished, and closes the window.
        messageView.setHideAnimFinishListener(object : AiMessageNoticeView.HideAnimFinishListener {
            override fun onHideFinished() {
                dismiss()
            }
        })
    }

    private fun bindContent() {
        val icon = CenteredImageSpan(context, R.drawable.im_bg_list_label_tutor)
        val nickname = (userInfo?.user_name ?: "") + ""
        val separator = ""
        val span = nickname + separator + content
        val styledSpan = SpannableStringBuilder(span).apply {
            // The icon replaces characters 0–3, so the built text must have at least 3 characters
            // or setSpan throws.
            setSpan(icon, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The text starts with nickname + separator, so indexOf returns 0 and the end is that
            // prefix's length. For example, a prefix of length 8 colors characters 3 to 7.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.im_f8d458)), 3, span.indexOf(nickname + separator, 0, false) + (nickname + separator).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val lp = messageView.layoutParams as ViewGroup.MarginLayoutParams
        // The end margin is endOffset plus 12dp in pixels; the view is then shown with the layout
        // width plus this margin.
        lp.marginEnd = (endOffset + ToastUtils.dpToPxCompat(context, 12f)).toInt()
        messageView.layoutParams = lp
        messageView.show(styledSpan, (lp.width + lp.marginEnd).toFloat())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies immersive flags every time focus returns, because the system bars can
        // reappear while focus is elsewhere.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    private fun hideSystemUi() {
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun show() {
        // The window stays unfocusable while it appears, so it does not take focus and show the
        // system bars. NOT_TOUCH_MODAL lets touches outside it reach the activity. The immersive
        // flags are set before focus is allowed again.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        super.show()
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    override fun dismiss() {
        val activity = activityRef.get() ?: return
        // If the activity is gone or finishing, the call returns early: the window is not closed
        // and the component stays registered.
        if(activity.isDestroyed || activity.isFinishing) return
        // Close right away once the hide animation is done, otherwise start it first
        if (messageView.isHideAnimFinished()) {
            try {
                super.dismiss()
            } catch (e: Exception) {
                // Exceptions from closing the window are logged and swallowed.
                Logger2.debug("AiMessageNoticeDialog","AiMessageNoticeDialog dismiss 异常")
            }
        } else {
            messageView.dismiss()
        }
        // Runs in both branches, so a full close unregisters twice: once when the animation starts
        // and once from its finish callback.
        RepelManager.unregisterComponent(this@AiMessageNoticeDialog)
    }

    override fun getSelfType(): RepelType = RepelType.ChatToast

    /**
     * A repel pause starts the hide animation; resume does nothing, so a paused notice is not
     * shown again.
     */
    override fun onRepelPause() {
        dismiss()
    }

    override fun onRepelResume() {

    }
}
