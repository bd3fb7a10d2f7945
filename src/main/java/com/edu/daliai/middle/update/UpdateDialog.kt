/*
 * Shows an app-update prompt whose layout and buttons depend on whether updateCheckImpl reports a
 * forced update, then switches in place to a download page that shows progress, failure and
 * success. onCreate sets up the window, finds the fixed views, inflates either the common or the
 * forced bottom stub and wires its buttons. A download button inflates the download stub and adds
 * the dialog to updateCheckImpl.downloadListener, so the UpdateDialogCallback methods can move the
 * progress bar and swap in the error or success pane. onClick routes each button by view id after
 * trackButtonClick records an analytics event and a log action, and dismiss unregisters the
 * listener before closing.
 */
package com.edu.daliai.middle.update

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.update.UpdateHelper

public class UpdateDialog(context: Context, private val updateCheckImpl: AiUpdateCheckImpl) : Dialog(context, R.style.common_dialog_style), View.OnClickListener, UpdateDialogCallback {
    /**
     * Read once at construction, so the layout choice and every tracked update_type stay fixed for
     * this dialog even if isForceUpdate later changes.
     */
    private val updateType: UpdateType = if (updateCheckImpl.isForceUpdate()) UpdateType.Force else UpdateType.Common
    /**
     * Sent as update_type with every tracked event: "unforced" for Common, "forced" for Force.
     */
    private val updateTypeName: String = if (updateType == UpdateType.Common) "unforced" else "forced"
    // Scales the dialog in once, right before its first draw.
    private val preDrawListenerLazy: Lazy<ViewTreeObserver.OnPreDrawListener> = lazy {
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removes itself first so the scale-in runs only on the first pre-draw pass; it
                // reads root, so findViews must have assigned it before any draw.
                val viewTreeObserver = root.getViewTreeObserver()
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                }
                val view = root
                // Starts at 80% and grows to full size over 300 ms; the interpolator's first
                // control point has y 1.3, so the scale overshoots slightly past 1.0 before
                // settling.
                view.setScaleX(0.8f)
                view.setScaleY(0.8f)
                view.animate().scaleX(1.0f).setDuration(300L).scaleY(1.0f)
                    .setInterpolator(PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f)).start()
                // Returning true lets the current frame draw while the animation starts.
                return true
            }
        }
    }
    /**
     * Total size text from the latest progress callback; onDownloadSuccess shows it as both
     * current and total, and it stays empty if no progress callback came first.
     */
    private var totalMb: String = ""
    private lateinit var root: View
    private var downloadSuccess: Boolean = false
    /**
     * The lateinit views are assigned in findViews, so nothing may read them before onCreate has
     * run.
     */
    private lateinit var bottomContent: ViewGroup
    private lateinit var updateContent: View
    private lateinit var title: TextView
    private lateinit var desc: TextView
    /**
     * Bottom-stub buttons, looked up after inflateBottomLayout; any that aren't in the inflated
     * layout stay null, hence the ?. calls.
     */
    private var commonCancelBtn: View? = null
    private var commonDownloadBtn: View? = null
    private var forceDownloadBtn: View? = null
    /**
     * Download-page views stay null until showDownloadPage inflates the download stub, so the
     * progress callbacks check each one.
     */
    private var progressView: View? = null
    private var progressText: TextView? = null
    private var stateText: TextView? = null
    private var errorContent: View? = null
    private var normalContent: View? = null
    private var downloadCancelBtn: View? = null
    private var commonDownloadCancelBtn: View? = null
    private var commonDownloadRetryBtn: View? = null
    private var forceDownloadRetryBtn: View? = null
    /**
     * Going through the lazy yields one listener instance, which is what lets it remove itself
     * from the observer it was added to.
     */
    private final fun getPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        // When PatchProxy reports the call as supported through redirect, its result replaces the
        // normal one; every method below opens with the same early-exit check.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31981)
        return (if (patchProxyResult.isSupported) patchProxyResult.result else preDrawListenerLazy.value) as ViewTreeObserver.OnPreDrawListener
    }

    /**
     * Order matters: setContentView must come before any findViewById, and inflateBottomLayout
     * before bindClickListeners, because the bottom buttons exist only once their stub is
     * inflated.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, redirect, false, 31982)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_dialog_main)
        // Back presses and outside touches can't close the dialog, so every exit goes through a
        // button handled in onClick.
        setCancelable(false)
        configureWindow()
        findViews()
        inflateBottomLayout()
        bindClickListeners()
        bindTitleAndDesc()
        // Records one prompt impression tagged with the update type.
        EventTracker.track("update_version", mapOf("update_type" to updateTypeName))
    }

    private final fun bindTitleAndDesc() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31983)
        if (patchProxyResult.isSupported) {
            return
        }
        // title gets UpdateHelper's r() and desc gets h(); both views must already be found by
        // findViews.
        var appNameTv: TextView = title
        var updateHelper: UpdateHelper = UpdateHelper.getInstance()
        appNameTv.setText(updateHelper.r())
        appNameTv = desc
        updateHelper = UpdateHelper.getInstance()
        appNameTv.setText(updateHelper.h())
    }

    private final fun configureWindow() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31984)
        if (patchProxyResult.isSupported) {
            return
        }
        val window = getWindow()
        // Without a window there is nothing to size, so the method leaves the defaults.
        if (window == null) return
        val layoutParams = window.getAttributes()
        // The window sizes to its content and sits centred.
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The enter and exit animations come from update_dialog_anim_style; setAttributes is what
        // makes the edited params take effect.
        layoutParams.windowAnimations = R.style.update_dialog_anim_style
        window.setAttributes(layoutParams)
    }

    private final fun bindClickListeners() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31985)
        if (patchProxyResult.isSupported) {
            return
        }
        // Null-safe, so a button missing from the inflated bottom layout is skipped.
        commonCancelBtn?.setOnClickListener(this)
        commonDownloadBtn?.setOnClickListener(this)
        forceDownloadBtn?.setOnClickListener(this)
    }

    private final fun inflateBottomLayout() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31986)
        if (patchProxyResult.isSupported) {
            return
        }
        // Exactly one of the two bottom stubs is inflated, chosen by updateType.
        val stub = this@UpdateDialog.findViewById<ViewStub>(if (updateType == UpdateType.Common) R.id.common_bottom_layout_stub else R.id.force_bottom_layout_stub)
        // A ViewStub can be inflated only once, because inflating replaces the stub in its parent.
        stub.inflate()
        // All three ids are looked up regardless of type; only buttons in the inflated layout are
        // found.
        commonCancelBtn = this@UpdateDialog.findViewById(R.id.update_common_cancel_btn)
        commonDownloadBtn = this@UpdateDialog.findViewById(R.id.update_common_download_btn)
        forceDownloadBtn = this@UpdateDialog.findViewById(R.id.update_force_download_btn)
    }

    private final fun findViews() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31987)
        if (patchProxyResult.isSupported) {
            return
        }
        bottomContent = this@UpdateDialog.findViewById(R.id.bottom_content)
        updateContent = this@UpdateDialog.findViewById(R.id.update_content)
        root = this@UpdateDialog.findViewById(R.id.update_dialog_layout_root)
        title = this@UpdateDialog.findViewById(R.id.title)
        desc = this@UpdateDialog.findViewById(R.id.desc)
        // Lets a long update description scroll inside its TextView.
        desc.setMovementMethod(ScrollingMovementMethod.getInstance())
        // Registered here, before the first draw, so the scale-in plays when the dialog appears.
        root.getViewTreeObserver().addOnPreDrawListener(getPreDrawListener())
    }

    /**
     * onClick calls this after switching to the download page and after a retry.
     */
    private final fun notifyDialogShown() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31988)
        if (patchProxyResult.isSupported) {
            return
        }
        UpdateHelper.getInstance().K()
    }

    /**
     * Switches to the download page: registers for download callbacks, hides the prompt content,
     * inflates the download stub, binds its four buttons and starts on the normal progress pane.
     */
    private final fun showDownloadPage() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31989)
        if (patchProxyResult.isSupported) {
            return
        }
        AppLogProvider.getUpdateLogger().logAction("update_prepare_download")
        // The matching removal happens in dismiss.
        updateCheckImpl.downloadListener.add(this)
        // INVISIBLE rather than GONE keeps the prompt content's space in the layout while it is
        // hidden.
        updateContent.setVisibility(View.INVISIBLE)
        // The ?. matters on a repeat call: after the first inflate the stub is gone and the lookup
        // returns null.
        this@UpdateDialog.findViewById<ViewStub>(R.id.update_download_stub)?.inflate()
        forceDownloadRetryBtn = this@UpdateDialog.findViewById(R.id.update_force_download_retry_btn)
        forceDownloadRetryBtn!!.setOnClickListener(this)
        commonDownloadRetryBtn = this@UpdateDialog.findViewById(R.id.update_common_download_retry_btn)
        commonDownloadRetryBtn!!.setOnClickListener(this)
        commonDownloadCancelBtn = this@UpdateDialog.findViewById(R.id.update_common_download_cancel_btn)
        commonDownloadCancelBtn!!.setOnClickListener(this)
        downloadCancelBtn = this@UpdateDialog.findViewById(R.id.update_download_cancel_btn)
        downloadCancelBtn!!.setOnClickListener(this)
        errorContent = this@UpdateDialog.findViewById(R.id.update_download_error_content)
        normalContent = this@UpdateDialog.findViewById(R.id.update_download_normal_content)
        progressView = this@UpdateDialog.findViewById(R.id.download_progress_view)
        progressText = this@UpdateDialog.findViewById(R.id.download_progressTv)
        stateText = this@UpdateDialog.findViewById(R.id.download_state)
        errorContent?.setVisibility(View.GONE)
        normalContent?.setVisibility(View.VISIBLE)
        EventTracker.track("download_page_show", mapOf("update_type" to updateTypeName))
    }

    /**
     * Replaces the progress pane with the error pane; a common update gets cancel and retry, a
     * forced one gets only retry.
     */
    private final fun showDownloadErrorView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31990)
        if (patchProxyResult.isSupported) {
            return
        }
        AppLogProvider.getUpdateLogger().logAction("update_download_error_view_show")
        val visible = View.VISIBLE
        errorContent?.setVisibility(visible)
        normalContent?.setVisibility(View.GONE)
        if (updateType == UpdateType.Common) {
            commonDownloadCancelBtn?.setVisibility(visible)
            commonDownloadRetryBtn?.setVisibility(visible)
            forceDownloadRetryBtn?.setVisibility(View.GONE)
        } else {
            commonDownloadCancelBtn?.setVisibility(View.GONE)
            commonDownloadRetryBtn?.setVisibility(View.GONE)
            forceDownloadRetryBtn?.setVisibility(visible)
        }
    }

    /**
     * Shows the success pane with buttons chosen by update type: common gets cancel and install,
     * forced gets only install.
     */
    private final fun showDownloadSuccessView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31991)
        if (patchProxyResult.isSupported) {
            return
        }
        AppLogProvider.getUpdateLogger().logAction("update_download_success_view_show")
        // A non-null lookup, so this works only after showDownloadPage has inflated the download
        // layout that holds the success content.
        val contentView: View = this@UpdateDialog.findViewById(R.id.update_download_success_content)
        val visible = View.VISIBLE
        contentView.setVisibility(visible)
        errorContent?.setVisibility(View.GONE)
        normalContent?.setVisibility(View.GONE)
        if (updateType == UpdateType.Common) {
            // Listeners are attached here rather than in showDownloadPage because these buttons
            // are looked up only once the download has succeeded.
            this@UpdateDialog.findViewById<View>(R.id.update_common_download_success_cancel_btn).setOnClickListener(this)
            this@UpdateDialog.findViewById<View>(R.id.update_common_download_success_cancel_btn).setVisibility(visible)
            this@UpdateDialog.findViewById<View>(R.id.update_common_download_success_install_btn).setOnClickListener(this)
            this@UpdateDialog.findViewById<View>(R.id.update_common_download_success_install_btn).setVisibility(visible)
            this@UpdateDialog.findViewById<View>(R.id.update_force_download_success_install_btn).setVisibility(View.GONE)
        } else {
            this@UpdateDialog.findViewById<View>(R.id.update_common_download_success_cancel_btn).setVisibility(View.GONE)
            this@UpdateDialog.findViewById<View>(R.id.update_common_download_success_install_btn).setVisibility(View.GONE)
            this@UpdateDialog.findViewById<View>(R.id.update_force_download_success_install_btn).setOnClickListener(this)
            this@UpdateDialog.findViewById<View>(R.id.update_force_download_success_install_btn).setVisibility(visible)
        }
    }

    /**
     * Used on retry to go from the error pane back to the progress pane.
     */
    private final fun showDownloadNormalView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31992)
        if (patchProxyResult.isSupported) {
            return
        }
        AppLogProvider.getUpdateLogger().logAction("update_download_normal_view_show")
        errorContent?.setVisibility(View.GONE)
        normalContent?.setVisibility(View.VISIBLE)
    }

    /**
     * The nested id checks route each button: the three common cancel buttons close and call
     * updateNextTimeCanShowNormal; the two download buttons open the download page; the two retry
     * buttons restore the progress pane; the two install buttons call UpdateHelper's a(); and the
     * in-download cancel closes by update type. Other ids are only passed to trackButtonClick.
     */
    override fun onClick(v: View?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(v), this, redirect, false, 31993)
        if (patchProxyResult.isSupported) {
            return
        }
        if (v == null) {
            return
        }
        // Tracking runs before the action, so it is recorded even when the action dismisses the
        // dialog.
        val id: Int = v.getId()
        trackButtonClick(id)
        if (id != R.id.update_common_cancel_btn
            && id != R.id.update_common_download_cancel_btn
            && id != R.id.update_common_download_success_cancel_btn
        ) {
            if (id != R.id.update_common_download_btn && id != R.id.update_force_download_btn) {
                if (id != R.id.update_force_download_retry_btn && id != R.id.update_common_download_retry_btn) {
                    if (id == R.id.update_common_download_success_install_btn || id == R.id.update_force_download_success_install_btn) {
                        val helper: UpdateHelper = UpdateHelper.getInstance()
                        // Hands the context and the value of z() to a(); the dialog stays open.
                        helper.a(getContext(), helper.z())
                    } else if (id == R.id.update_download_cancel_btn) {
                        // N() runs before the dialog closes, whatever the update type.
                        UpdateHelper.getInstance().N()
                        if (updateType == UpdateType.Common) {
                            dismiss()
                            updateCheckImpl.updateNextTimeCanShowNormal()
                        } else {
                            dismiss()
                            // A forced update does not call updateNextTimeCanShowNormal; instead,
                            // after dismissing, it calls ActivityStack.finishAll().
                            ActivityStack.finishAll()
                        }
                    }
                } else {
                    showDownloadNormalView()
                    notifyDialogShown()
                }
            } else {
                showDownloadPage()
                notifyDialogShown()
            }
        } else {
            // dismiss comes first, so the dialog leaves the download listeners before N() and
            // updateNextTimeCanShowNormal run.
            dismiss()
            UpdateHelper.getInstance().N()
            updateCheckImpl.updateNextTimeCanShowNormal()
        }
    }

    /**
     * progress becomes the bar's percent width within its constraints, so it is expected in the
     * range 0 to 1: for example 0.25 makes the bar a quarter of the width its constraints allow.
     */
    public override fun onDownloadProgress(currentMB: String, totalMB: String, progress: Float) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(currentMB, totalMB, progress), this, redirect, false, 31994)
        if (patchProxyResult.isSupported) {
            return
        }
        val progressTv: TextView? = progressText
        if (progressTv != null) {
            progressTv.setVisibility(View.VISIBLE)
        }

        // Saved so onDownloadSuccess can show the total again.
        totalMb = totalMB
        val stateTv: TextView? = stateText
        if (stateTv != null) {
            stateTv.setText(getContext().getString(R.string.update_during_downloading))
        }

        val progressTv2: TextView? = progressText
        if (progressTv2 != null) {
            progressTv2.setText(
                getContext().getString(R.string.update_progress, currentMB, totalMB)
            )
        }

        val progressBar: View? = progressView
        if (progressBar != null) {
            val param: ViewGroup.LayoutParams? = progressBar.getLayoutParams()
            // The width changes only if the bar sits in a ConstraintLayout; setLayoutParams makes
            // the new percent take effect.
            val constraintParams: ConstraintLayout.LayoutParams? = param as? ConstraintLayout.LayoutParams
            if (constraintParams != null) {
                constraintParams.matchConstraintPercentWidth = progress
            }

            progressBar.setLayoutParams(constraintParams)
        }
    }

    /**
     * Shows the finished state whatever the last progress callback said: the text reads totalMb of
     * totalMb and the bar is set to full width, then the success pane replaces the others.
     */
    public override fun onDownloadSuccess() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31995)
        if (patchProxyResult.isSupported) {
            return
        }
        downloadSuccess = true
        val progressTv: TextView? = progressText
        if (progressTv != null) {
            progressTv.setText(
                getContext().getString(R.string.update_progress, totalMb, totalMb)
            )
        }

        val progressBar: View? = progressView
        if (progressBar != null) {
            val layoutParams: ViewGroup.LayoutParams? = progressBar.getLayoutParams()
            val constraintParams: ConstraintLayout.LayoutParams? = layoutParams as? ConstraintLayout.LayoutParams
            if (constraintParams != null) {
                constraintParams.matchConstraintPercentWidth = 1.0f
            }

            progressBar.setLayoutParams(constraintParams)
        }

        showDownloadSuccessView()
        EventTracker.track(
            "download_page_result",
            mapOf(
                "update_type" to updateTypeName, "result" to "success"
            )
        )
        AppLogProvider.getUpdateLogger().logAction("update_goto_install_when_download_success")
    }

    /**
     * Tracks and logs the failure, then shows the error pane; the progress text and bar keep their
     * last values.
     */
    public override fun onDownloadFailed() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31996)
        if (patchProxyResult.isSupported) {
            return
        }
        EventTracker.track(
            "download_page_result",
            mapOf(
                "update_type" to updateTypeName, "result" to "fail"
            )
        )
        AppLogProvider.getUpdateLogger().logAction("update_download_error")
        showDownloadErrorView()
    }

    /**
     * Every close path in onClick comes through here, so the dialog always leaves
     * updateCheckImpl.downloadListener before it closes.
     */
    override fun dismiss() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31997)
        if (patchProxyResult.isSupported) {
            return
        }
        updateCheckImpl.downloadListener.remove(this)
        super.dismiss()
    }

    /**
     * Mirrors onClick's id grouping: the common cancel and download buttons send
     * update_version_button_click with try_later or update_immediate, and the download page's
     * buttons send download_page_button_name with cancel, redownload or reinstall. Each tracked
     * button also logs one action, and other ids record nothing.
     */
    private final fun trackButtonClick(id: Int) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, redirect, false, 31998)
        if (patchProxyResult.isSupported) {
            return
        }
        if (id == R.id.update_common_cancel_btn) {
            EventTracker.track(
                "update_version_button_click",
                mapOf(
                    "update_type" to updateTypeName,
                    "button_name" to "try_later"
                )
            )
            AppLogProvider.getUpdateLogger().logAction("update_common_cancel_btn_click")
        } else if (id != R.id.update_common_download_cancel_btn && id != R.id.update_common_download_success_cancel_btn) {
            if (id != R.id.update_common_download_btn && id != R.id.update_force_download_btn) {
                if (id != R.id.update_force_download_retry_btn && id != R.id.update_common_download_retry_btn) {
                    if (id == R.id.update_common_download_success_install_btn || id == R.id.update_force_download_success_install_btn) {
                        EventTracker.track(
                            "download_page_button_name",
                            mapOf(
                                "update_type" to updateTypeName,
                                "button_name" to "reinstall"
                            )
                        )
                        AppLogProvider.getUpdateLogger().logAction("update_install_click")
                    } else if (id == R.id.update_download_cancel_btn) {
                        EventTracker.track(
                            "download_page_button_name",
                            mapOf(
                                "update_type" to updateTypeName,
                                "button_name" to "cancel"
                            )
                        )
                        AppLogProvider.getUpdateLogger().logAction("update_cancel_during_download")
                    }
                } else {
                    EventTracker.track(
                        "download_page_button_name",
                        mapOf(
                            "update_type" to updateTypeName,
                            "button_name" to "redownload"
                        )
                    )
                    AppLogProvider.getUpdateLogger().logAction("update_download_retry_click")
                }
            } else {
                EventTracker.track(
                    "update_version_button_click",
                    mapOf(
                        "update_type" to updateTypeName,
                        "button_name" to "update_immediate"
                    )
                )
                AppLogProvider.getUpdateLogger().logAction("update_goto_download_click")
            }
        } else {
            EventTracker.track(
                "download_page_button_name",
                mapOf(
                    "update_type" to updateTypeName,
                    "button_name" to "cancel"
                )
            )
            AppLogProvider.getUpdateLogger().logAction("update_common_download_cancel_btn_click")
        }
    }

    companion object {
        // Robust hotfix redirect
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
