/*
 * Drives the app-update check: each check registers this object with UpdateHelper, and the result
 * arrives in onUpdateStatusChanged, which reports no update, retries a failure after 60 s, or
 * gates and shows an UpdateDialog on the top activity. The fields checking, fromUser and
 * showForceDialog describe the one check in flight, and the weakly held dialog blocks new checks
 * while it is on screen. init has to run first, because it registers the lifecycle and foreground
 * hooks that start later checks, including a deferred re-check when the dialog was refused on an
 * UpdateMarker page. Download progress and results from the update library are passed on to the
 * callbacks in downloadListener. Methods open with a PatchProxy guard so a Robust hot patch can
 * replace their body.
 */
package com.edu.daliai.middle.update

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.news.common.service.manager.ServiceLocator
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.common.commonapi.update.UpdateMarker
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.update.OnUpdateStatusChangedListener
import com.ss.android.update.UpdateHelper
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class AiUpdateCheckImpl : UpdateCheckProvider, OnUpdateStatusChangedListener {
    /**
     * changeQuickRedirect stays null until a Robust patch sets it; the guarded methods hand it to
     * PatchProxy.
     */
    companion object{
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null

    }

    /**
     * Caller's override for force mode: null follows the server's flag, true forces, false
     * suppresses. isForceUpdate reads it, and deferred re-checks pass it on again.
     */
    var showForceDialog: Boolean? = null

    /**
     * True from checkUpdate until onUpdateStatusChanged arrives; while it is set, further checks
     * are dropped. It is volatile so a value written on one thread is seen by the next checkUpdate
     * call.
     */
    @Volatile
    private var checking = false

    /**
     * Whether the check in flight was started by the user; it enables the result toasts and lets a
     * normal update skip the cancel cooldown.
     */
    private var fromUser = false

    /**
     * Preference key holding the epoch millis before which a non-forced dialog is not shown again.
     */
    private val nextTimeCanShowNormalUpdateKey = "next_time_update_normal_show"  // Date.getTime()  long

    private val RETRY_MAX_COUNT_WHEN_CHECK_FAILED = 5
    /**
     * Retries left after failed checks; each retry decrements it, and a check that reports no
     * update or an update resets it to the maximum. Starting at 5, five failures in a row yield
     * five retries a minute apart, and the sixth failure schedules none.
     */
    @Volatile
    private var canRetryCount = RETRY_MAX_COUNT_WHEN_CHECK_FAILED

    /**
     * Callbacks told about download progress and outcome; cleared at the start of every check, so
     * only callbacks added afterwards receive that check's events.
     */
    internal val downloadListener = HashSet<UpdateDialogCallback>()

    private val TAG = "AiUpdateCheckImpl"

    /**
     * Held weakly so this long-lived object does not keep the dialog or its activity alive; read
     * to tell whether a dialog is still on screen.
     */
    private var dialog: WeakReference<UpdateDialog>? = null

    override fun checkUpdate(fromUser: Boolean, showForceDialog: Boolean?) {
        // Booleans reach the patch proxy as byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>((if (fromUser) 1 else 0).toByte(), showForceDialog), this, changeQuickRedirect, false, 31957).isSupported) {
            return
        }
        Logger2.debug(TAG, "开始检查更新,fromUser = $fromUser isForce = $showForceDialog")

        // A visible dialog ends the call before anything is stored, so the running state is left
        // as it is.
        val dialg = dialog?.get()
        if (dialg != null && dialg.isShowing) {
            Logger2.debug(TAG, "已经有弹窗在进行展示，取消本次检查")
            return
        }

        // Stored before the checking guard, so a call that arrives during a running check still
        // changes the force mode that the pending result will use.
        this.showForceDialog = showForceDialog

        if (checking) {
            Logger2.debug(TAG, "已经在更新流程中，取消本次检查")
            return
        }

        this.fromUser = fromUser
        // Set before the helper starts, so a second call during the request is rejected; only
        // onUpdateStatusChanged clears it.
        checking = true

        downloadListener.clear()
        val updateHelper = UpdateHelper.getInstance()
        // 添加监听
        updateHelper.addListener(this)
        // 开始检测
        updateHelper.startCheck(-2, this, !fromUser)

        EventTracker.track("check_version")
        AppLogProvider.getUpdateLogger().logAction("update_check_start", JSONObject().apply {
            put("fromUser", fromUser)
            put("isForce", showForceDialog.toString())
        })
    }

    override fun init(application: Application) {
        if (PatchProxy.proxy(arrayOf<Any?>(application), this, changeQuickRedirect, false, 31958).isSupported) {
            return
        }
        Logger2.debug(TAG, "更新组件初始化了------")

        // These callbacks act only on deferShowForceUpdate, which checkAllowShowUpdate sets when
        // the top page is an UpdateMarker.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 31972).isSupported) {
                    return
                }
                if (deferShowForceUpdate) {
                    Logger2.debug(TAG, "更新组件之前想要弹更新弹窗的时候，发现所处于的页面不能弹弹窗，进入到别的页面的时候进行请求最新更新信息 resume")
                    deferShowForceUpdate = false
                    // After a 1.3 s delay the check reruns with the previous force mode and
                    // fromUser false, so the dialog can appear on the page just resumed.
                    handler.postDelayed(Runnable {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31977).isSupported) {
                            return@Runnable
                        }
                        checkUpdate(false, showForceDialog)
                    }, 1300)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 31976).isSupported) {
                    return
                }
                // Leaving the UpdateMarker page itself triggers the re-check at once, without the
                // delay used on resume.
                if (deferShowForceUpdate && activity is UpdateMarker) {
                    Logger2.debug(TAG, "更新组件之前想要弹更新弹窗的时候，发现所处于的页面不能弹弹窗，进入到别的页面的时候进行请求最新更新信息 destroyed")
                    deferShowForceUpdate = false
                    checkUpdate(false, showForceDialog)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 31973).isSupported) {
                    return
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 31971).isSupported) {
                    return
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 31970).isSupported) {
                    return
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 31974).isSupported) {
                    return
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, 31975).isSupported) {
                    return
                }
            }
        })

        // First check right at init, made without a force mode argument.
        checkUpdate(false)
        ActivityStack.addStatusListener(object : ActivityStack.StatusListener {
            // Every return to the foreground starts a new check; the guards in checkUpdate drop it
            // if a dialog is showing or a check is running.
            override fun onForeground(activity: Activity, isFirstActivity: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (isFirstActivity) 1 else 0).toByte()), this, changeQuickRedirect, false, 31978).isSupported) {
                    return
                }
                checkUpdate(false)
            }

            override fun onBackground() {

            }

        })
    }

    /**
     * Main-thread handler for delayed retries, deferred re-checks and delivery of download
     * results.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun saveDownloadInfo(bytes: Int, etag: String?, isSilent: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(bytes, etag, (if (isSilent) 1 else 0).toByte()), this, changeQuickRedirect, false, 31959).isSupported) {
            return
        }
        Logger2.debug(TAG, "saveDownloadInfo size=$bytes etag=$etag pre=$isSilent")
    }

    override fun updateProgress(progress: Int, total: Int, isSilent: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(progress, total, (if (isSilent) 1 else 0).toByte()), this, changeQuickRedirect, false, 31960).isSupported) {
            return
        }
        Logger2.debug(TAG, "updateProgress byteSoFar=$progress contentLength=$total pre=$isSilent")
        // Bytes are shown as megabytes with two decimals, rounded half up; building the BigDecimal
        // from the Float's string keeps binary float digits out of it. For example, 5,242,880 of
        // 10,485,760 bytes gives 5.00 and 10.00.
        val progressStr = BigDecimal((progress / (1024 * 1024f)).toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        val totalStr = BigDecimal((total / (1024 * 1024f)).toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        // Fraction done, clamped to 0..1 below; 5,242,880 of 10,485,760 gives 0.5. A total of 0
        // yields Infinity, which clamps to 1, or NaN when progress is also 0, which passes through
        // both comparisons unchanged.
        val progressValue = progress / total.toFloat()
        val targetProgressValue = when {
            progressValue < 0 -> {
                0f
            }
            progressValue > 1 -> {
                1f
            }
            else -> {
                progressValue
            }
        }

        // Runs on whatever thread reports the progress, unlike downloadResult, which posts to the
        // main thread.
        downloadListener.forEach { it.onDownloadProgress(progressStr, totalStr, targetProgressValue) }
    }

    override fun downloadResult(isSuccess: Boolean, isSilent: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isSuccess) 1 else 0).toByte(), (if (isSilent) 1 else 0).toByte()), this, changeQuickRedirect, false, 31961).isSupported) {
            return
        }
        // Posted to the main looper, so the callbacks run on the UI thread whichever thread
        // reports the result.
        handler.post(Runnable {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31969).isSupported) {
                return@Runnable
            }
            downloadListener.forEach {
                if (isSuccess) {
                    it.onDownloadSuccess()
                } else {
                    it.onDownloadFailed()
                }

            }
        })

    }

    override fun onPrepare(isSilent: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isSilent) 1 else 0).toByte()), this, changeQuickRedirect, false, 31962).isSupported) {
            return
        }
        Logger2.debug(TAG, "onPrepare pre=$isSilent")
    }

    override fun onUpdateStatusChanged(status: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 31963).isSupported) {
            return
        }
        // Any status ends the in-flight check, so later calls, including the scheduled retry, are
        // no longer rejected.
        checking = false
        (AppLogProvider.getUpdateLogger() as MonitorActionLogger).logAction("update_check_finish")
        // Only -2, 1 and -1 are handled; any other status just ends the check.
        when (status) {
            -2 -> {
                Logger2.debug(TAG, "更新检查后不需要弹出更新弹窗")
                AppLogProvider.getUpdateLogger().logOk("update_check_success_and_no_need_update", null)
                // 说明没有更新，这种情况也视为成功，不进行补查
                canRetryCount = RETRY_MAX_COUNT_WHEN_CHECK_FAILED

                // Only a check the user started shows a toast that the app is already up to date.
                if (fromUser) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.update_already_newest)
                }
            }
            1 -> {
                // 有更新
                canRetryCount = RETRY_MAX_COUNT_WHEN_CHECK_FAILED
                AppLogProvider.getUpdateLogger().logOk("update_check_success_and_available", JSONObject().apply {
                    put("force_update", isForceUpdate())
                    put("last_version", UpdateHelper.getInstance().lastVersion)
                })
                // A usable update still has to pass checkAllowShowUpdate, which may refuse or
                // defer it.
                showUpdateDialog()
            }
            -1 -> {
                // 更新检查失败，每隔60s进行重试，最多重试RETRY_MAX_COUNT_WHEN_CHECK_FAILED次
                Logger2.debug(TAG, "更新检查失败啦")
                AppLogProvider.getUpdateLogger().logFailure("update_check_failed", null)

                if (fromUser) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.update_already_newest)
                }

                // Retries always run with fromUser false, so they show no toast. The count is read
                // again and decremented when the delayed task runs, just before the new check
                // starts.
                if (canRetryCount > 0) {
                    handler.postDelayed(Runnable {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31979).isSupported) {
                            return@Runnable
                        }
                        if (canRetryCount > 0) {
                            --canRetryCount
                            checkUpdate(false)
                        }

                    }, TimeUnit.SECONDS.toMillis(60))
                }
            }
        }
    }

    /**
     * 展示更新弹窗，外部只调用这个函数就行
     * 会自己检查前置条件，包括弹窗状态、前后台、普通弹窗间隔、当前页面等
     * 符合条件才弹，不符合就不弹了
     */
    @Throws(JSONException::class)
    override fun showUpdateDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31964).isSupported) {
            return
        }

        // Returns without showing when any precondition fails; checkAllowShowUpdate logs the
        // reason.
        if (!checkAllowShowUpdate()) {
            return
        }
        AppLogProvider.getUpdateLogger().logOk("show_update_dialog", JSONObject().apply {
            put("force_dialog", isForceUpdate().toString())
        })

        Logger2.debug(TAG, "需要更新，校验成功，准备弹出更新弹窗")
        // 更新弹窗
        val updateDialog = UpdateDialog(ActivityStack.topActivity!!, this)
        // Kept weakly; checkUpdate and checkAllowShowUpdate read it to see whether this dialog is
        // still showing.
        dialog = WeakReference(updateDialog)
        updateDialog.show()
    }

    override fun hasForceUpdate(): Boolean {
        val patchRedirectResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31965)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as Boolean
        }
        // Server's flag alone, ignoring the caller's showForceDialog override.
        return UpdateHelper.getInstance().isForce
    }

    /**
     * 判断是否是强制更新：
     * 未指定showForceDialog时以服务端声明为准，showForceDialog为true时直接视为强制更新
     */
    fun isForceUpdate(): Boolean {
        val patchRedirectResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31966)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as Boolean
        }
        // Example: a forced server update with showForceDialog null gives true; showForceDialog
        // false gives false even then; showForceDialog true gives true whatever the server says.
        return (UpdateHelper.getInstance().isForce && showForceDialog == null) || (showForceDialog == true)
    }

    internal fun updateNextTimeCanShowNormal() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31967).isSupported) {
            return
        }
        // Gap comes from the project info provider, or 2 days (172,800,000 ms) when the service or
        // its value is missing. Calling this at time T hides normal dialogs until T plus the gap.
        val gap = ServiceLocator.get(SpProjectInfoProvider::class)?.updateNormalCancelGapShow() ?: TimeUnit.DAYS.toMillis(2)
        UpdatePrefs.getSharedPreferences().edit().putLong(nextTimeCanShowNormalUpdateKey, System.currentTimeMillis() + gap).apply()
    }

    private fun checkAllowShowUpdate(): Boolean {
        val patchRedirectResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31968)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as Boolean
        }
        // Checks run in order: dialog already showing, app in background, normal-update cooldown,
        // then the top page; the first one that fails returns false.
        val dialog = dialog?.get()
        if (dialog != null && dialog.isShowing) {
            Logger2.debug(TAG, "需要更新，但是已经有弹窗正在展示了")
            (AppLogProvider.getUpdateLogger() as MonitorActionLogger).logAction("update_dialog_show_failed_because_is_showing")
            return false
        }

        if (ActivityStack.isInBackground()) {
            Logger2.debug(TAG, "需要更新，app在后台")
            (AppLogProvider.getUpdateLogger() as MonitorActionLogger).logAction("update_dialog_show_failed_because_is_appbackground")
            return false
        }

        // 下次可以展示普通弹窗的时间
        val lastTipsTimeMerge = UpdatePrefs.getSharedPreferences().getLong(nextTimeCanShowNormalUpdateKey, -1)
        val gap = System.currentTimeMillis() - lastTipsTimeMerge
        // A gap of zero or less means the stored time is still in the future. Forced updates and
        // user-started checks ignore the cooldown. Example: stored T+1000 and now T gives gap
        // -1000, so a normal automatic check is refused.
        if (!isForceUpdate() && gap <= 0 && !fromUser) {
            (AppLogProvider.getUpdateLogger() as MonitorActionLogger).logAction("update_dialog_show_failed_because_normal_gap")
            Logger2.debug(TAG, "需要更新，但是普通弹窗之前点击过取消，没到规定的时间间隔：还差${Math.abs(gap)} ms")
            return false
        }

        // 页面是否是可以展示弹窗的页面
        return ActivityStack.topActivity?.let {
            if (it is UpdateMarker) {
                Logger2.debug(TAG, "需要更新，但是所在页面不允许弹出")
                (AppLogProvider.getUpdateLogger() as MonitorActionLogger).logAction("update_dialog_show_failed_because_page_can_not_show")
                deferShowForceUpdate = true  // 进入到一个不能弹弹窗的页面，后面再切换到其他页面的时候要重新请求新的更新信息
                false
            } else {
                true
            }
        } ?: false
    }

    /**
     * Set when a dialog was refused on an UpdateMarker page; the activity callbacks in init clear
     * it and start the re-check once.
     */
    var deferShowForceUpdate = false
}
