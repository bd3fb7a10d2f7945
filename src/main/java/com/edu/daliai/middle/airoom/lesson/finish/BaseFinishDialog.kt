/*
 * Full-screen end-of-lesson dialog base that shows a tip, an image, an optional button and a
 * countdown view, and hands the user's choice to subclass hooks. onCreate inflates a shared root
 * layout, nests the subclass layout inside it, wires the views and starts an Rx timer. The timer
 * running out, a tap on the countdown view, or a tap on the button each dismiss the dialog and
 * then call one hook. As a RepelComponent it hides on a repel pause and reappears with a fresh
 * countdown on resume.
 */
package com.edu.daliai.middle.airoom.lesson.finish

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.ImmersiveDialog
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.OtherOptionsProvider
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.lesson.LessonActivity
import com.edu.daliai.middle.airoom.lesson.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class BaseFinishDialog(context: Context) :
    ImmersiveDialog(context, R.style.Lesson_Theme_Dialog_AI_Finish),
    DialogInterface.OnCancelListener, RepelComponent {
    /**
     * Timer subscription, disposed by dismiss() and replaced by startCountDown(), which disposes
     * any previous one first so at most one countdown ticks.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Set in initViews(); while it is null the timer neither updates a label nor confirms on
     * completion.
     */
    private var countDownView: TextView? = null
    val tracker: AimRoomLogger = DefaultFinishDataSource(LessonTracker.tracker)
    /**
     * Construction needs a LessonActivity context or the cast throws; the weak reference keeps the
     * dialog from holding the activity alive.
     */
    val activityRef: WeakReference<LessonActivity> =
        WeakReference(context as LessonActivity)

    /**
     * Logger whose entries carry the OtherOptionsProvider log title.
     */
    class DefaultFinishDataSource(logger: MonitorLogger) : AimRoomLogger(logger) {
        override fun getLogTitle(): LogTitles {
            return OtherOptionsProvider
        }
    }

    abstract fun getLayoutResId(): Int
    abstract fun onDialogCreated()
    abstract fun getTipText(): String
    abstract fun getButtonText(): String
    abstract fun onButtonClick(v: View)
    abstract fun getImageResId(): Int
    /**
     * isCounting is true when the user taps the countdown view and false when the timer runs out
     * on its own.
     */
    abstract fun onConfirmed(v: View, isCounting: Boolean)
    abstract fun getCountDownLabel(): String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootLayout = R.layout.lesson_layout_root_ai_finish
        // The root layout goes into the window's decor view and the subclass layout is nested in
        // its root_view, so initViews() can find views from both.
        layoutInflater.inflate(rootLayout, window!!.decorView as ViewGroup)
        val realRootLayout: ViewGroup = findViewById(R.id.root_view)
        layoutInflater.inflate(getLayoutResId(), realRootLayout)
        configureWindow()
        // Must run before startCountDown(), which only shows ticks and confirms once countDownView
        // is set.
        initViews()
        setCancelable(false)
        // With setCancelable(false), back presses and outside touches don't cancel, so this
        // listener runs on an explicit cancel().
        setOnCancelListener(this)
        var cutoutMode: Int
        // On API 28 and later the dialog copies the host activity's display-cutout mode, so both
        // lay out the same way around a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null && window!!.attributes != null) {
            val activity: LessonActivity? = activityRef.get()
            if (activity?.window?.attributes?.layoutInDisplayCutoutMode.also {
                    cutoutMode = it!!
                } != null) {
                window!!.attributes.layoutInDisplayCutoutMode = cutoutMode
            }
        }
        startCountDown()
        onDialogCreated()
    }

    /**
     * Tick n (0 to 5) shows the label followed by (5 - n)s; for example tick 2 shows the label
     * with (3s).
     */
    private fun startCountDown() {
        countDownDisposable?.dispose()
        // counts down from 5 to 0 once per second, then confirms automatically
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(6)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The sixth tick arrives five seconds after start; completion then dismisses, logs
                // and confirms with isCounting false.
                countDownView?.let { view ->
                    dismiss()
                    (tracker as MonitorActionLogger).logAction("ai finish dialog count down finish")
                    onConfirmed(view, false)
                }
            }
            .subscribe { second ->
                countDownView?.let { view ->
                    view.text =
                        getCountDownLabel() + "(" + (5 - second) + "s)"
                }
            }
    }

    private fun initViews() {
        countDownView = findViewById(R.id.btn_count_down)
        val tipView = findViewById<TextView>(R.id.tip)
        val btnView = findViewById<TextView>(R.id.btn)
        val imageView = findViewById<ImageView>(R.id.image)
        tipView?.let { view ->
            view.text = getTipText()
        }
        btnView?.let { view ->
            view.text = getButtonText()
            // The plain button ends in onButtonClick, not onConfirmed, so subclasses can treat it
            // as a separate choice.
            view.setOnClickListener { v ->
                dismiss()
                (tracker as MonitorActionLogger).logAction("ai finish dialog click count normal type")
                onButtonClick(v)
            }
        }
        countDownView?.let { view ->
            view.setOnClickListener { v ->
                dismiss()
                (tracker as MonitorActionLogger).logAction("ai finish dialog click count down type")
                onConfirmed(v, true)
            }
        }
        imageView.setImageResource(getImageResId())
    }

    private fun configureWindow() {
        val dialogWindow: Window = window!!
        val lp = dialogWindow.attributes
        // FILL gravity with MATCH_PARENT width and height makes the dialog cover the whole screen.
        lp.gravity = Gravity.FILL
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
    }

    override fun dismiss() {
        // Disposing stops the timer, so after any dismiss (a tap or a repel pause) the countdown
        // never calls onConfirmed; a repel resume starts it again.
        countDownDisposable?.dispose()
        super.dismiss()
    }

    override fun getSelfType(): RepelType {
        // Route is the type this component reports to RepelManager.
        return RepelType.Route
    }

    override fun onRepelPause() {
        dismiss()
    }

    override fun onRepelResume() {
        show()
        // The countdown restarts from 5 rather than continuing from where the pause stopped it.
        startCountDown()
    }

    override fun onCancel(dialog: DialogInterface?) {
        // Removes this dialog from RepelManager's registered components.
        RepelManager.unregisterComponent(this)
    }
}
