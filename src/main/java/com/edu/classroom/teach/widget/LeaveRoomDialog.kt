/*
 * Shows a two-button prompt about leaving the classroom as a DialogFragment. Callers set the
 * title, button labels, button callbacks and back behaviour through setters that only store values
 * in fields. initView copies the texts into the views once, from onViewCreated, so texts must be
 * set before the dialog's view is created. onCreateDialog builds a custom Dialog whose show()
 * matches the activity's system UI flags and lays a full-screen colour mask over the content.
 * Every method first calls PatchProxy.proxy; when the result is supported, it returns that result
 * and skips its own body.
 */
package com.edu.classroom.teach.widget

import android.app.Dialog
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 离开教室提示弹窗
 */
class LeaveRoomDialog : DialogFragment() {

    /**
     * Read at click time, so a callback set after the view exists still takes effect; while null,
     * a click does nothing, and neither button dismisses the dialog by itself.
     */
    private var onLeaveClickCallback: (() -> Unit)? = null
    private var onStayClickCallback: (() -> Unit)? = null
    private var enableBackPressed: Boolean = true
    private var titleText: String? = null
    private var leftBtnText: String? = null
    private var rightBtnText: String? = null
    /**
     * Set in onCreateView and used by initView.
     */
    private var titleTv: TextView? = null
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null

    /**
     * Looked up afresh from getView() on each access, so it is null before the view is created or
     * after it is destroyed.
     */
    private val icon_head_iv: ImageView?
        get() {
            val result = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                22240
            )
            if (result.isSupported) {
                return result.result as ImageView?
            }
            val view = getView()
            return view?.findViewById<ImageView>(R.id.icon_head_iv)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            22241
        )
        if (result.isSupported) {
            return result.result as View?
        }
        // attachToRoot is false because DialogFragment itself places the returned view in the
        // dialog.
        val view = inflater.inflate(R.layout.dialog_leave_room, container, false)
        titleTv = view.findViewById(R.id.tv_title) as TextView?
        leftBtn = view.findViewById(R.id.tv_left) as TextView?
        rightBtn = view.findViewById(R.id.tv_right) as TextView?
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = PatchProxy.proxy(
            arrayOf(savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            22242
        )
        if (result.isSupported) {
            return result.result as Dialog
        }
        // Without an attached activity the plain default dialog is returned, with none of the
        // back-key or mask handling below.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        val context = getActivity()!!
        val dialog = object : Dialog(context, R.style.classroom_common_dialog_style) {

            private var maskView: View? = null


            // With enableBackPressed true the key cancels the dialog as usual; otherwise the
            // dialog stays open and the key goes to the activity's onBackPressed.
            override fun onBackPressed() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22256).isSupported) {
                    return
                }
                if (enableBackPressed) {
                    super.onBackPressed()
                } else {
                    activity?.onBackPressed()
                }
            }

            override fun show() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22257).isSupported) {
                    return
                }
                // Showing the window while it is not focusable, then copying the activity's
                // systemUiVisibility and clearing the flag, gives the dialog the activity's
                // system-bar state before it can take focus. If the activity is finishing, the
                // flag stays set and the dialog remains unfocusable.
                val window = this.window
                val activity = this@LeaveRoomDialog.activity
                if (window != null && activity != null && activity.window != null) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    super.show()
                    if (!activity.isFinishing) {
                        window.decorView.systemUiVisibility =
                            activity.window.decorView.systemUiVisibility
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                } else {
                    super.show()
                }
                // The mask uses the eye-protection colour when that mode is on and is transparent
                // otherwise. It is added as a full-screen view over the content; while it exists,
                // a repeat show() only recolours it.
                if (window != null && activity != null) {
                    val maskColor: Int
                    if (EyeProtectManager.isEyeProtectEnabled()) {
                        maskColor = EyeProtectManager.getMaskColor()
                    } else {
                        maskColor = ContextCompat.getColor(activity, R.color.transparent)
                    }
                    if (this.maskView == null) {
                        this.maskView = View(getContext())
                        this.maskView!!.setBackgroundColor(maskColor)
                        val flag = WindowManager.LayoutParams()
                        flag.format = PixelFormat.RGBA_8888
                        flag.width = WindowManager.LayoutParams.MATCH_PARENT
                        flag.height = WindowManager.LayoutParams.MATCH_PARENT
                        window.addContentView(this.maskView, flag)
                    } else {
                        this.maskView!!.setBackgroundColor(maskColor)
                    }
                }
            }

            override fun dismiss() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22258).isSupported) {
                    return
                }
                super.dismiss()
                // Clearing the reference makes the next show() create and add a fresh mask view.
                this.maskView = null
            }
        }
        // Touches outside the dialog do not dismiss it, so it closes only through the back key or
        // a call to dismiss.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                22243
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22244).isSupported) {
            return
        }
        // A null text leaves the TextView empty, and later calls to the text setters do not reach
        // these views.
        titleTv?.text = titleText
        leftBtn?.text = leftBtnText
        rightBtn?.text = rightBtnText
        leftBtn?.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                if (PatchProxy.proxy(
                        arrayOf(v),
                        this,
                        changeQuickRedirect,
                        false,
                        22254
                    ).isSupported
                ) {
                    return
                }
                onLeaveClickCallback?.invoke()
            }
        })
        rightBtn?.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                if (PatchProxy.proxy(
                        arrayOf(v),
                        this,
                        changeQuickRedirect,
                        false,
                        22255
                    ).isSupported
                ) {
                    return
                }
                onStayClickCallback?.invoke()
            }
        })
    }


    /**
     * Only stores the text; it reaches the view in initView, so calling this after the view exists
     * changes nothing on screen.
     */
    fun setTitle(text: String) {
        if (PatchProxy.proxy(
                arrayOf(text),
                this,
                changeQuickRedirect,
                false,
                22245
            ).isSupported
        ) {
            return
        }
        this.titleText = text
    }

    fun setLeftBtnText(text: String) {
        if (PatchProxy.proxy(
                arrayOf(text),
                this,
                changeQuickRedirect,
                false,
                22246
            ).isSupported
        ) {
            return
        }
        this.leftBtnText = text
    }

    fun setRightBtnText(text: String) {
        if (PatchProxy.proxy(
                arrayOf(text),
                this,
                changeQuickRedirect,
                false,
                22247
            ).isSupported
        ) {
            return
        }
        this.rightBtnText = text
    }

    fun setEnableBackPressed(enableBackPressed: Boolean) {
        this.enableBackPressed = enableBackPressed
    }

    fun setLeftBtnClickCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 22248).isSupported) {
            return
        }
        onLeaveClickCallback = callback
    }

    fun setRightBtnClickCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 22249).isSupported) {
            return
        }
        onStayClickCallback = callback
    }

    /**
     * Has effect only while the view exists; a view created later starts again from the layout's
     * own visibility.
     */
    fun hideHeadIcon() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22250).isSupported) {
            return
        }
        icon_head_iv?.visibility = View.GONE
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22253).isSupported) {
            return
        }
        super.onDestroyView()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
