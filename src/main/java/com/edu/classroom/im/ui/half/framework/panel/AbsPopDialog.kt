/*
 * Provides a base popup dialog fragment that inflates a subclass layout, sizes its window to the
 * measured content and anchors it to the bottom-end corner. The panel starts at zero scale and
 * zero alpha. When the inner dialog is shown, the private show() grows it to full scale with an
 * elastic bounce, and onResume makes it opaque after re-measuring. hide() shrinks it to zero in
 * 100 ms and then dismisses. Both animations share one handle, so starting either cancels the
 * other.
 */
package com.edu.classroom.im.ui.half.framework.panel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentManager
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.edu.daliai.middle.ResourceIds

abstract class AbsPopDialog(private val manager: FragmentManager) : AnchorDialog() {

    /**
     * Shared by show() and hide(); each cancels the running animation before replacing it.
     */
    private var anim: AnimatorHandle? = null

    private lateinit var _thisPanelView: View

    open val thisPanelView: View
        get() = _thisPanelView

    var isAttach: Boolean = false

    abstract val layoutId: Int
    abstract val panelTag: String

    init {
        setXFlag(32)
        setYFlag(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _thisPanelView = LayoutInflater.from(context).inflate(layoutId, container, false)
        // Zero scale is the starting point that show() animates from.
        thisPanelView.scaleX = 0f
        thisPanelView.scaleY = 0f
        // Scale from the bottom centre of the panel
        thisPanelView.post(object : Runnable {
            override fun run() {
                // Posted because width and height are still 0 until the view has been laid out.
                thisPanelView.pivotX = (thisPanelView.width / 2).toFloat()
                thisPanelView.pivotY = thisPanelView.height.toFloat()
            }
        })
        return thisPanelView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept transparent until onResume re-measures and sizes the window.
        thisPanelView.alpha = 0f
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached.
        val dialog = object : Dialog(context!!, ResourceIds.style.AbsPopDialog) {
            override fun setContentView(view: View) {
                super.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            override fun onAttachedToWindow() {
                calculatePositionBeforeAnim()
            }

            // Back-press and outside-touch cancellation go to the subclass's cancel() instead of
            // the default dialog dismissal.
            override fun cancel() {
                this@AbsPopDialog.cancel()
            }

            override fun show() {
                // super.show() must come first so the window exists before it is resized and the
                // panel animates.
                super.show()
                calculatePositionBeforeAnim()
                this@AbsPopDialog.show()
            }
        }

        val attrWindow = dialog.window
        if (attrWindow != null) {
            attrWindow.attributes = dialog.window?.attributes?.apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.END or Gravity.BOTTOM)
        setGravity(Gravity.END or Gravity.BOTTOM)

        dialog.setCancelable(true)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttach = true
    }

    /**
     * Only adds the fragment under panelTag and always returns null. The animation starts later,
     * from the inner dialog's show().
     */
    open fun show(call: Boolean) : AnimatorHandle? {
        super.show(manager, panelTag)
        return null
    }

    /**
     * Re-measures after resume, then reveals the panel that onViewCreated left at alpha 0.
     */
    override fun onResume() {
        super.onResume()
        thisPanelView.post(object : Runnable {
            override fun run() {
               calculatePositionBeforeAnim()
               thisPanelView.alpha = 1f
            }

        })
    }

    open fun hide(call: Boolean) : AnimatorHandle? {
        super.dismiss()
        return null
    }

    open fun calculatePositionBeforeAnim() {
        // UNSPECIFIED specs let the panel take its natural size, which then becomes the window
        // size.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        thisPanelView.measure(w, h)
        dialog?.window?.setLayout(thisPanelView.measuredWidth, thisPanelView.measuredHeight)
    }

    private fun show() {
        calculatePositionBeforeAnim()
        anim?.cancel()
        anim = AnimatorFactory.createHandle {
            addAnimation {
                setStartAction {
                    thisPanelView.visibility = View.VISIBLE
                }
                setTargets(listOf(thisPanelView))
                // Starts from the current scale, so a show that interrupts a hide continues from
                // wherever the hide stopped.
                animateScaleX(floatArrayOf(thisPanelView.scaleX, 1f))
                animateScaleY(floatArrayOf(thisPanelView.scaleY, 1f))
                interpolator = ElasticOutInterpolator(1.731f)
                duration = 527
            }
            setOnEnd {
                // Forces exactly 1, so the panel ends at full size even if the animation stops
                // short or overshoots.
                if (thisPanelView.scaleX != 1f) {
                    thisPanelView.scaleX = 1f
                }
                if (thisPanelView.scaleY != 1f) {
                    thisPanelView.scaleY = 1f
                }
                onShow()
            }
        }
        anim?.start()
    }

    fun hide() {
        calculatePositionBeforeAnim()
        anim?.cancel()
        anim = AnimatorFactory.createHandle {
            setOnStart {
                thisPanelView.scaleX
            }
            addAnimation {
                setTargets(listOf(thisPanelView))
                // Shrinks from the current scale to 0 with linear timing.
                animateScaleX(floatArrayOf(thisPanelView.scaleX, 0f))
                animateScaleY(floatArrayOf(thisPanelView.scaleY, 0f))
                interpolator = LinearInterpolator()
                duration = 100
                setEndAction {
                    // After the panel is hidden and onHide runs, the fragment is dismissed, so
                    // subclasses get onHide before removal.
                    thisPanelView.visibility = View.GONE
                    onHide()
                    super.dismiss()
                }
            }
        }
        anim?.start()
    }

    open fun onShow() {}

    open fun onHide() {}

    /**
     * Called when the inner dialog is cancelled; the subclass decides whether to run hide() or
     * dismiss at once.
     */
    abstract fun cancel()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
