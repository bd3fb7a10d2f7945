/*
 * Shows a centered, non-cancelable dialog with a main title, an optional subtitle, an optional
 * left button, a right button and, in the picture-text layout, an image. Builder puts the texts,
 * type and image resource into the fragment's arguments and hands the click listener and bitmap to
 * the new instance. onCreate reads the arguments back, onCreateView picks one of two layouts and
 * finds the views, and onViewCreated fills them and wires the buttons. The view fades and scales
 * in on its first pre-draw and fades out before any dismiss removes it. Every method first offers
 * its call to PatchProxy.proxy and returns that result instead when it is supported.
 */
package com.edu.daliai.middle.common.bsframework.baseview

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.edu.daliai.middle.common.bsframework.FrameworkResources
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Create it through Builder: the text fields and dialogType are lateinit and are only assigned in
 * onCreate when arguments exist.
 */
class CommonDialog() : DialogFragment() {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in the dialog and its inner and anonymous classes;
         * Builder uses its own.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * 主标题
     */
    private lateinit var mainTitleText : CharSequence

    /**
     * 副标题
     */
    private lateinit var subTitleText : CharSequence

    /**
     * 左边按钮文案
     */
    private lateinit var leftBtnText : CharSequence

    /**
     * 右边按钮文案
     */
    private lateinit var rightBtnText : CharSequence

    private var mainTitle : TextView? = null
    private var subTitle : TextView? = null
    private var leftBtn : TextView? = null
    private var rightBtn : TextView? = null
    /**
     * Decides which layout onCreateView inflates; it is assigned only in onCreate.
     */
    private lateinit var dialogType : Type

    /**
     * Only Builder.build assigns this; it is never read from the arguments.
     */
    private var bitmap: Bitmap? = null
    /**
     * Zero means no resource; a non-zero value wins over bitmap in onViewCreated.
     */
    private var drawableRes= 0

    /**
     * Set by onCreateView; while it is null, dismissAllowingStateLoss removes the dialog without
     * the fade.
     */
    private var rootView: View? = null

    /**
     * Stays null when the inflated layout has no image view, which is why its use is null-safe
     * while the other views use !!.
     */
    private var imageView : ImageView? = null

    /**
     * One listener per fragment, created on first use, so onViewCreated adds the same instance
     * each time and onPreDraw can remove exactly that instance.
     */
    private val onPreDrawListener: PreDrawListener by lazy {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27477)
        val proxy = if (result.isSupported) {
            result.result as PreDrawListener
        } else PreDrawListener()
        proxy
    }

    /**
     * Set by Builder.build; every button click reports here, and a null value makes clicks do
     * nothing.
     */
    internal var onClickAdapter: ClickListener?=null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 27452)
        if (result.isSupported) {
            return result.result as Dialog
        }
        // Uses the fragment's theme, which setStyle in onCreate sets to common_dialog_style when
        // arguments exist.
        return object : Dialog(requireContext(), theme) {

            override fun show() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27476).isSupported) {
                    return
                }
                // The window is added while flagged not focusable, and the flag is cleared
                // straight after super.show(), so the window only becomes focusable once it is
                // already on screen.
                window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                super.show()
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 27453).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Any stored type name other than TYPE_COMMON's gives TYPE_PIC_TEXT; a missing key gives
        // TYPE_COMMON.
        arguments?.let {args ->
            this.dialogType =
                if (args.getString("dialogType", Type.TYPE_COMMON.name)
                        .equals(Type.TYPE_COMMON.name)) {
                    Type.TYPE_COMMON
                } else {
                    Type.TYPE_PIC_TEXT
                }
            // getCharSequence returns the default for a missing or null value, so unset Builder
            // texts arrive as an empty string.
            this.mainTitleText = args.getCharSequence("mainTitleText","")
            this.leftBtnText = args.getCharSequence("leftBtnText","")
            this.rightBtnText = args.getCharSequence("rightBtnText","")
            this.subTitleText = args.getCharSequence("subTitleText","")
            this.drawableRes = args.getInt("drawableRes",0)
            // setStyle runs in onCreate, before onCreateDialog reads the theme, and is skipped
            // together with the fields when arguments are missing.
            setStyle(DialogFragment.STYLE_NO_TITLE, FrameworkResources.style.common_dialog_style)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 27454)
        if (result.isSupported) {
            return result.result as View?
        }
        // TYPE_COMMON inflates common_dialog_layout and every other type inflates
        // common_dialog_pic_layout, without attaching it to container.
        val rv = inflater.inflate(
            if (dialogType == Type.TYPE_COMMON)
                FrameworkResources.layout.common_dialog_layout else FrameworkResources.layout.common_dialog_pic_layout,container,false)
        rootView = rv
        // The four text views are used with !! later, so both layouts must contain main_title,
        // sub_title, leftBtn and rightBtn.
        mainTitle = rootView!!.findViewById(FrameworkResources.id.main_title)
        subTitle = rootView!!.findViewById(FrameworkResources.id.sub_title)
        leftBtn = rootView!!.findViewById(FrameworkResources.id.leftBtn)
        rightBtn = rootView!!.findViewById(FrameworkResources.id.rightBtn)
        imageView = rootView!!.findViewById(FrameworkResources.id.image)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 27455).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The main title is always set and shown, even when its text is empty.
        mainTitle!!.text = mainTitleText
        if(subTitleText.isEmpty()) {
            subTitle!!.visibility = View.GONE
        } else {
            subTitle!!.visibility = View.VISIBLE
            subTitle!!.text = subTitleText
        }

        // Empty left text hides the button and gives it no listener; the right button then reports
        // single-button clicks.
        if (leftBtnText.isEmpty()) {
            leftBtn!!.visibility = View.GONE
        }else {
            leftBtn!!.visibility = View.VISIBLE
            leftBtn!!.text = leftBtnText
            // Clicks arrive through onThrottledClick. The dialog does not close itself here, so
            // the listener has to call dismiss if the dialog should close.
            leftBtn!!.setOnClickListener(object : ThrottleClickListener() {
                override fun onThrottledClick(v: View) {
                    if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 27479).isSupported) {
                        return
                    }
                    this@CommonDialog.onClickAdapter?.onLeftButtonClick(this@CommonDialog)
                }
            })
        }
        // The right button stays visible even when its text is empty.
        rightBtn!!.text = rightBtnText
        // drawableRes is checked first. Each Builder image setter clears the other source, so
        // normally only one is set; with neither, the layout's own image stays.
        imageView?.let { imageView ->
            if (drawableRes != 0) {
                imageView.setImageResource(drawableRes)
            } else if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            }
        }
        rightBtn!!.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 27480).isSupported) {
                    return
                }
                // Without a left button the right one is the only button
                if (this@CommonDialog.leftBtnText.isEmpty()) {
                    this@CommonDialog.onClickAdapter?.onSingleButtonClick(this@CommonDialog)
                } else {
                    this@CommonDialog.onClickAdapter?.onRightButtonClick(this@CommonDialog)
                }
            }
        })

        // Starts the entrance animation on the first frame; the listener removes itself in
        // onPreDraw.
        rootView?.viewTreeObserver?.addOnPreDrawListener(onPreDrawListener)
    }



    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf(manager, tag), this, changeQuickRedirect, false, 27456).isSupported) {
            return
        }
        // If a fragment is already added under the same tag, the call does nothing, so repeated
        // shows don't stack copies.
        if (manager.findFragmentByTag(tag) != null) {
            return
        }
        try {
            // Any exception from showing is swallowed, and the dialog simply doesn't appear.
            super.show(manager, tag)
        } catch (throwable: Throwable) {
            // ignore
        }
    }

    /**
     * Every dismiss after the view is created goes through the fade-out, and none commits with a
     * state check.
     */
    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27457).isSupported) {
            return
        }
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27458).isSupported) {
            return
        }
        // Before the view is created there is nothing to fade, so the dialog is removed at once.
        if (rootView == null) {
            try {
                super.dismissAllowingStateLoss()
            } catch (e: Exception) {
                // ignore
            }
            return
        }
        // Cancelling first stops the entrance or an earlier fade. A cancelled ViewPropertyAnimator
        // does not run its end action, so after repeated dismiss calls only the last fade calls
        // realDismiss.
        rootView?.animate()?.cancel()
        // The fade runs alpha from its current value down to 0 over 180 ms, linearly.
        rootView?.animate()?.setDuration(180L)?.setUpdateListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 27474).isSupported) {
                return@setUpdateListener
            }
            // animatedValue is the animation fraction from 0 to 1. Dim is (1 − value)/2 up to 0.75
            // and 0 after that. For example, 0 gives 0.5, 0.5 gives 0.25, 0.75 gives 0.125 and 0.8
            // gives 0, so the background lightens and then clears for the last quarter.
            val value = it.animatedValue as Float
            rootView?.apply {
                Logger2.debug("it.animatedValue $value alpha${this.alpha}")
                val params = dialog?.window?.attributes
                params?.dimAmount = if (value > 0.75) 0f else (1 - value) / 2
                dialog?.window?.attributes = params
            }
        }?.withEndAction(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27475).isSupported) {
                    return
                }
                // The fragment is removed only once the fade has run to its end.
                realDismiss()
            }
        })?.alpha(0f)?.setInterpolator(LinearInterpolator())?.start()
    }

    private fun realDismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27459).isSupported) {
            return
        }
        // Nothing is removed when there is no activity, when the activity is destroyed or
        // finishing, or when the dialog is no longer showing.
        activity?.let {
            if (it.isDestroyed || it.isFinishing) {
                return
            }
            if (!isShowing()) return
            try {
                super.dismissAllowingStateLoss()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27460).isSupported) {
            return
        }
        super.onStart()
        // These settings are re-applied each time the fragment starts: the window is centered and
        // sized to its content.
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not cancelable, so back presses and outside touches do not close it; only dismiss does.
        dialog?.setCancelable(false)
        dialog?.window?.attributes = params
        // Copies the activity's system UI visibility flags onto the dialog's decor view so both
        // windows ask for the same system bar state; nothing is copied when there is no activity.
        val uiOptions = activity?.window?.decorView?.systemUiVisibility
        if (uiOptions != null) {
            dialog?.window?.decorView?.systemUiVisibility = uiOptions
        }
    }

    private fun isShowing(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27461)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // False while no dialog exists.
        return dialog != null && dialog!!.isShowing()
    }

    /**
     * Added once per created view; it removes itself before animating, so the entrance runs once
     * per view.
     */
    private inner class PreDrawListener() : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27478)
            if (result.isSupported) {
                return result.result as Boolean
            }
            rootView?.viewTreeObserver?.removeOnPreDrawListener(this)
            rootView?.apply {
                this.alpha = 0f
                this.scaleX = 0.8f
                this.scaleY = 0.8f
                // The view has a single ViewPropertyAnimator, but each start keeps its own
                // duration and interpolator. Scale grows from 0.8 to 1 in 300 ms and overshoots,
                // because the control point 1.3 lifts the curve past 1. Alpha rises from 0 to 1
                // linearly in 180 ms.
                this.animate().scaleX(1f).setDuration(300L)
                    .scaleY(1f).setInterpolator(PathInterpolator(0.3f, 1.3f, 0.3f, 1f)).start()
                this.animate().setDuration(180L).alpha(1f)
                    .setInterpolator(LinearInterpolator()).start()
            }
            // Returning true lets this first frame draw, already at alpha 0 and scale 0.8.
            return true
        }

    }

  override fun onDestroyView() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27466).isSupported) {
      return
    }
    super.onDestroyView()
  }

    enum class Type {
        TYPE_COMMON,TYPE_PIC_TEXT;
    }

    /**
     * All three methods do nothing by default, so an implementation overrides only the clicks it
     * needs; onViewCreated picks which one a click reaches.
     */
    interface ClickListener {

        /**
         * 点击左按钮
         */
        fun onLeftButtonClick(dialogFragment: DialogFragment) {
            // Called with a null target and the static flag set, with this passed among the
            // arguments.
            if (PatchProxy.proxy(arrayOf(this, dialogFragment), null, changeQuickRedirect, true, 27469).isSupported) {
                return
            }
        }

        /**
         * 点击右按钮
         */
        fun onRightButtonClick(dialogFragment: DialogFragment) {
            if (PatchProxy.proxy(arrayOf(this, dialogFragment), null, changeQuickRedirect, true, 27470).isSupported) {
                return
            }
        }

        /**
         * 点击单按钮
         */
        fun onSingleButtonClick(dialogFragment: DialogFragment){
            if (PatchProxy.proxy(arrayOf(this, dialogFragment), null, changeQuickRedirect, true, 27471).isSupported) {
                return
            }
        }
    }

    /**
     * Nothing reaches the dialog until build. Texts left null arrive as empty strings, which hides
     * the subtitle and the left button.
     */
    class Builder {
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }


        /**
         * 主标题
         */
        private var mainTitleText : CharSequence?=null

        /**
         * 副标题
         */
        private var subTitleText : CharSequence?=null

        /**
         * 左边按钮文案
         */
        private var leftBtnText : CharSequence?=null

        /**
         * 右边按钮文案
         */
        private var rightBtnText : CharSequence?=null
        /**
         * 对话框类型
         */
        private var dialogType : Type = Type.TYPE_COMMON
        private var bitmap: Bitmap? = null

        /**
         * Zero means no resource.
         */
        private var drawableRes= 0

    private var onClickAdapter: ClickListener?=null
        /**
         * 设置对话框类型
         */
        fun setDialogType(dt : Type) : Builder {
            val result = PatchProxy.proxy(arrayOf(dt), this, changeQuickRedirect, false, 27467)
            if (result.isSupported) {
                return result.result as Builder
            }
            dialogType = dt
            return this
        }

        /**
         * 设置主标题文案
         */
        fun setMainTitleText(msgBody : CharSequence?) : Builder {
            mainTitleText = msgBody
            return this
        }

        /**
         * 替换副标题文案
         */
        fun setSubTitleText(title : CharSequence?) : Builder{
            subTitleText = title
            return this
        }

        /**
         * 设置左边按钮文案
         */
        fun setLeftBtnText(btn_text : CharSequence? ) : Builder{
            leftBtnText = btn_text
            return this
        }
        /**
         * 设置右边按钮文案
         */
        fun setRightBtnText(btn_text : CharSequence? ) : Builder{
            rightBtnText = btn_text
            return this
        }

        /**
         * Setting a bitmap clears drawableRes and setDrawableRes clears the bitmap, so the later
         * call wins.
         */
        fun setBitmap(bitmap: Bitmap?) = apply {
            this.bitmap = bitmap
            this.drawableRes = 0
        }

        fun setDrawableRes(drawableRes: Int) = apply {
            this.drawableRes = drawableRes
            this.bitmap = null
        }

        /**
         * 点击事件
         */
        fun setOnClickAdapter(onClickAdapter: ClickListener?) = apply {
            this.onClickAdapter = onClickAdapter
        }

        fun build(): CommonDialog {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27468)
            if (result.isSupported) {
                return result.result as CommonDialog
            }
            // The type is stored by name so onCreate can compare it with Type.TYPE_COMMON.name;
            // null texts are stored as null entries.
            val bundle = bundleOf(
                "dialogType" to dialogType.name,
                "subTitleText" to subTitleText,
                "mainTitleText" to mainTitleText,
                "leftBtnText" to leftBtnText,
                "rightBtnText" to rightBtnText,
                "drawableRes" to drawableRes
            )
            // Each build returns a new dialog, so one Builder can produce several.
            val dialog = CommonDialog()
            // The listener and bitmap are set on the instance directly, not through the arguments bundle.
            dialog.onClickAdapter = this.onClickAdapter
            dialog.bitmap = this.bitmap
            dialog.arguments = bundle
            return dialog
        }
    }
}
