/*
 * Coordinates safe mode for one app launch: it loads configuration, watches for the first
 * foreground moment and for boot success, and passes crashes that happen before boot success to
 * CrashProtector. init runs its setup once per process. When enabled, it starts a HandlerThread
 * that polls foreground state and a single-thread scheduler that checks boot success every second.
 * Any enabled crash stops the scheduler and so ends the boot-success check for this launch;
 * otherwise the scheduler stops itself once handleBootSuccess has cleared the counters. Boot
 * success means the current time is at least the value passed to setBootTime plus the configured
 * wait time.
 */
package com.bytedance.ies.safemode;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SafeModeManager {
    /**
     * Set to true by either the scheduler thread or stopChecks; once it is true the scheduler is
     * shut down and no further boot-success checks run.
     */
    private boolean checkFinished;
    private ScheduledExecutorService scheduler;

    /**
     * elapsedRealtime at init, used by isInBackground for its two-second grace window; static,
     * unlike the other state.
     */
    private static long startTime;

    private HandlerThread handlerThread;

    private volatile static SafeModeManager instance;

    private SafeModeManager() {

    }

    public static synchronized SafeModeManager getInstance() {
        if (instance == null) {
            instance = new SafeModeManager();
        }
        return instance;
    }

    /**
     * app初始化的时候，加载安全模块相关的配置信息。
     *
     * @param context         上下文
     * @param protectCallback 回调
     */
    public synchronized void init(Context context, ProtectCallback protectCallback) {
        // scheduler stays null when the feature is disabled, so a later init call runs the whole
        // setup again.
        if (scheduler == null) {
            if (context == null) {
                throw new RuntimeException("ProtectTask context is null");
            }
            if (protectCallback == null) {
                throw new RuntimeException("ProtectTask callback is null");
            }
            long currentTimestamp = SystemClock.elapsedRealtime();
            // Recorded before the enabled check, so isInBackground measures from this call.
            startTime = currentTimestamp;
            initConfig(context,protectCallback);
            if (!SafeModeConfig.getInstance().isEnabled()) {
                SafeModeLog.log("<init>启动保护功能未开启");
                return;
            }
            // onLooperPrepared runs on the new thread, so SafeModeHandler is bound to its looper
            // and starts polling there.
            handlerThread = new HandlerThread("SAFE_MODE") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                    new SafeModeHandler(getLooper()).startPolling();
                }
            };
            handlerThread.start();
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduleCheck();
            SafeModeReporter.init();
        }
    }
    private void initConfig(Context context, ProtectCallback protectCallback) {
        SafeModeConfig.getInstance().setContext(context);
        SafeModeConfig.getInstance().setCallback(protectCallback);
        SafeModeConfig.getInstance().loadConfig();
        SafeModeConfig.getInstance().setInitTime(System.currentTimeMillis());
        SafeModeLog.log("<initConfig> finish Config=" + SafeModeConfig.getInstance());
    }


    /**
     * 主app首刷生效的时间戳
     *
     * @param appBootCompleteTime 首刷生效的时间戳
     */
    public synchronized void setBootTime(long appBootCompleteTime) {
        SafeModeConfig.getInstance().setBootCompleteTime(appBootCompleteTime);
    }

    /**
     * 记录运行时期的crash信息
     *
     * @param crashType   crash类型
     * @param crashReason crash的堆栈信息
     * @param curTime      crash发生时候的时间戳
     */
    public synchronized void addException(String crashType, String crashReason, long curTime) {
        // This check also keeps stopChecks from running when disabled, since scheduler is created
        // only on the enabled path of init.
        if (!SafeModeConfig.getInstance().isEnabled()) {
            SafeModeLog.log("<addException>功能未开启，忽略此次crash");
            return;
        }

        //无论任一类型挂了，都算
        stopChecks();

        // stopChecks has already run by this point, so even a crash ignored below ends the
        // boot-success check for this launch.
        if (isInBackground()) {
            SafeModeLog.log("<addException>应用在后台，忽略此次crash");
            return;
        }

        // A crash at or after boot time plus the wait time is treated as an ordinary crash, not a
        // startup crash.
        if (isAppBootSuccess(curTime)) {
            SafeModeLog.log("<addException>启动成功，忽略此次crash");
            return;
        }

        //crash异常处理
        CrashProtector.handleCrash(crashType, crashReason, curTime);
    }

    /**
     * Within the first 2000 ms after init a crash always counts as foreground; after that the
     * callback decides. Example: 2500 ms after init with isForeground false gives true.
     */
    private static boolean isInBackground() {
        //启动超过2秒且不在前台，判定为在后台
        return SystemClock.elapsedRealtime() - startTime > 2000 && !SafeModeConfig.getInstance().getCallback().isForeground();
    }

    /**
     * 如果仍处于保护中，更新为取消保护状态
     */
    private void protectingCheck() {
        // Runs when the app first reaches the foreground; a START still stored at that moment is
        // switched to END_CANCEL and reported as cancelled.
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        SafeModeLog.log("<protectingCheck>protectingStatus初始状态="+protectingStatus);
        if (protectingStatus.getStatus().equals("START")) {
            updateProtectingCancel();

            SafeModeReporter.reportProtectCancel(SafeModeConfig.getInstance().getContext());
        }
    }

    /**
     * Marks protection finished with END_CLEAN and copies its crash type, reason and time into
     * ProtectedStatus. That starts the protection period checked by
     * CrashProtector.isInProtectedPeriod, and the next matching crash is then reported as a failed
     * protection.
     */
    void updateProtectingClean() {
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        SafeModeStatus.ProtectedStatus protectedStatus = SafeModeStatusStore.getProtectedStatus();
        SafeModeLog.log("<updateProtectingClean>protectingStatus初始状态="+protectingStatus);
        SafeModeLog.log("<updateProtectingClean>protectedStatus初始状态="+protectedStatus);
        protectingStatus.setStatus("END_CLEAN");
        SafeModeStatusStore.saveProtectingStatus(protectingStatus);
        protectedStatus.setCrashType(protectingStatus.getCrashType());
        protectedStatus.setCrashReason(protectingStatus.getCrashReason());
        protectedStatus.setCrashTime(protectingStatus.getCrashTime());
        SafeModeStatusStore.saveProtectedStatus(protectedStatus);
        SafeModeLog.log("<updateProtectingClean>protectingStatus更新后状态="+protectingStatus);
        SafeModeLog.log("<updateProtectingClean>protectedStatus更新后状态="+protectedStatus);
    }

    /**
     * Same as updateProtectingClean but with END_CANCEL, which handleProtectedStatus and
     * isProtecting leave alone; ProtectedStatus still starts a protection period.
     */
    void updateProtectingCancel() {
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        SafeModeStatus.ProtectedStatus protectedStatus = SafeModeStatusStore.getProtectedStatus();
        SafeModeLog.log("<updateProtectingCancel>protectingStatus初始状态="+protectingStatus);
        SafeModeLog.log("<updateProtectingCancel>protectedStatus初始状态="+protectedStatus);
        protectingStatus.setStatus("END_CANCEL");
        SafeModeStatusStore.saveProtectingStatus(protectingStatus);
        protectedStatus.setCrashType(protectingStatus.getCrashType());
        protectedStatus.setCrashReason(protectingStatus.getCrashReason());
        protectedStatus.setCrashTime(protectingStatus.getCrashTime());
        SafeModeStatusStore.saveProtectedStatus(protectedStatus);
        SafeModeLog.log("<updateProtectingCancel>protectingStatus更新后状态="+protectingStatus);
        SafeModeLog.log("<updateProtectingCancel>protectedStatus更新后状态="+protectedStatus);
    }

    private void scheduleCheck() {
        // The first check runs after 1 s, then each one 1 s after the previous check finishes,
        // until shutdown.
        scheduler.scheduleWithFixedDelay(this::runCheck, 1, 1, TimeUnit.SECONDS);
    }

    private void runCheck() {
        tryFinishCheck();
    }

    /**
     * The flag is set outside the lock, while shutdown happens under the scheduler lock that
     * stopChecks also holds; calling shutdown on an executor already shut down has no effect.
     */
    private void tryFinishCheck() { //还在检测中才去调用
        if (!checkFinished) {
            // System.currentTimeMillis is compared with the boot time from setBootTime, so that
            // value must be on the same clock.
            checkFinished = handleBootSuccess(System.currentTimeMillis());

            synchronized (scheduler) {
                if (checkFinished) { //由于是回调，有并发
                    scheduler.shutdown();
                }
            }
        }
    }

    /**
     * Returns false until boot success. After that it resets an END_CLEAN ProtectingStatus,
     * reporting protection success, and clears the consecutive-crash counter.
     */
    private boolean handleBootSuccess(long curTime) {
        //没有启动成功
        if (!isAppBootSuccess(curTime)) {
            return  false;
        }
        SafeModeStatus.BeforeProtectionStatus beforeStatus = SafeModeStatusStore.getBeforeProtectionStatus();
        SafeModeStatus.ProtectingStatus protectingStatus = SafeModeStatusStore.getProtectingStatus();
        SafeModeLog.log("<appBootSuccess>初始状态BeforeProtectionStatus="+beforeStatus);
        SafeModeLog.log("<appBootSuccess>初始状态ProtectingStatus="+protectingStatus);
        //END_CLEAN状态下启动成功，重置保护状态
        if (protectingStatus.getStatus().equals("END_CLEAN")) {
            protectingStatus.reset();
            SafeModeStatusStore.saveProtectingStatus(protectingStatus);
            SafeModeLog.log("<appBootSuccess>保护成功，重置状态ProtectingStatus="+protectingStatus);
            SafeModeReporter.reportProtectSuccess(SafeModeConfig.getInstance().getContext());
        }
        if (beforeStatus.getCrashCount() > 0) {
            beforeStatus.reset();
            SafeModeStatusStore.saveBeforeProtectionStatus(beforeStatus);
            SafeModeLog.log("<appBootSuccess>启动成功，重置状态BeforeProtectionStatus="+beforeStatus);

        }
        return true;
    }

    /**
     * A boot time of zero means setBootTime has not been called yet. Example: boot time 10000 and
     * wait time 5000 give false at 14000 (4000 < 5000) and true from 15000 on.
     */
    private boolean isAppBootSuccess(long curTime) { //有可能还没有首刷，这个时候首刷时间戳为0
        SafeModeConfig config=SafeModeConfig.getInstance();
        if(config.getBootCompleteTime()==0){
            SafeModeLog.log("<isAppBootSuccess>冷启未结束判定为启动进行中");
            return false;
        }
        long completeTime = config.getBootCompleteTime();
        long waitTime = config.getMaxWaitTime();

        //没有超过设定的时间ms
        if (curTime - completeTime < waitTime) {
            SafeModeLog.log("<isAppBootSuccess>app使用时长小于首刷时间+首刷后最大等待时间判定为启动进行中");
            SafeModeLog.log("<isAppBootSuccess>##检查的时间戳-首刷完成的时间戳="+(curTime-completeTime)+"首刷后最大等待时间="+waitTime);
            return false;
        }
        return true;
    }

    /**
     * Called for every enabled crash before the background and boot checks; the flag makes
     * repeated calls harmless, and scheduler must be non-null.
     */
    private void stopChecks() {
        synchronized (scheduler) { //由于是回调，有并发，不能仅检查是否在检测中
            if (!checkFinished) {
                checkFinished = true;

                scheduler.shutdown();
            }
            return;
        }
    }

    /**
     * Hands the three safe_mode_v2 keys to the host callback to fetch.
     */
    void syncConfigKeys() {
        SafeModeConfig.getInstance().getCallback().fetchConfig(new String[]{"safe_mode_v2_config", "safe_mode_v2_status", "safe_mode_v2_event"});
    }


    /**
     * Runs on the SAFE_MODE thread; its two message codes form a small loop that ends the thread
     * after one protectingCheck.
     */
    private class SafeModeHandler extends Handler {

        private static final int CHECK_SUCCESS_MSG = 100;
        private static final int CHECK_SUCCESS_DELAY_MSG = 200;

        public SafeModeHandler(Looper looper) {
            super(looper);
        }

        public void startPolling() {
            sendEmptyMessage(CHECK_SUCCESS_MSG);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_SUCCESS_MSG:
                    // Polls every 100 ms until the host reports foreground, then hands off at once
                    // to the second message.
                    if (SafeModeConfig.getInstance().getCallback().isForeground()) {
                        sendEmptyMessage(CHECK_SUCCESS_DELAY_MSG);
                    } else {
                        sendEmptyMessageDelayed(CHECK_SUCCESS_MSG, 100);
                    }
                    break;
                case CHECK_SUCCESS_DELAY_MSG:
                    protectingCheck();
                    // Quitting ends the thread, so protectingCheck runs only once per init.
                    handlerThread.quit();
                    break;
            }
        }
    }
}
