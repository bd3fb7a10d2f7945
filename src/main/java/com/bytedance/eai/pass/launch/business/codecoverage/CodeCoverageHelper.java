/*
 * Collects code coverage through a CodeCoverageMonitor, then writes and uploads its data, but only
 * when the app channel is "local_test" or "monkey". All state is static. initMonitor runs on the
 * first start() or startOnce() and sets initState to 1 after building the monitor, or to 2 when
 * the channel does not qualify, after which nothing is reported. startOnce starts a repeating
 * write-and-upload loop and registers a listener whose background callback calls start(), which
 * does a single write and upload.
 */
package com.bytedance.eai.pass.launch.business.codecoverage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.a.c;
import com.bytedance.news.common.service.manager.d;
import com.bytedance.test.codecoverage.CodeCoverageMonitor;
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider;
import com.edu.daliai.middle.common.tools.AppContext;
import com.edu.daliai.middle.common.tools.external.ActivityStack;
import com.edu.daliai.middle.common.tools.external.StorageUtils;
import com.ss.android.common.applog.AppLog;

public class CodeCoverageHelper {

    /**
     * Set by isTestEnvironment: true when the ApplicationInfo debuggable bit (flag 2) is clear or
     * cannot be read, false when it is set. It is passed to the monitor constructor, so
     * isTestEnvironment must run before the monitor is built.
     */
    private static boolean debuggable = true; //不是debug apk
    private static CodeCoverageMonitor monitor;
    private static int initState = 0;  // 0 = not initialized, 1 = initialized, 2 = disabled
    private static int uploadIntervalSeconds = 60; // 60 seconds = 1 minute
    private static boolean started = false;
    private static volatile String deviceId;
    private static volatile long lastReportTime = -1l;
    static ActivityStack.StatusListener lifecycleListener = new ActivityStack.StatusListener() {
        @Override
        public void onForeground(Activity activity,
                                 boolean firstActivityCreated) {
        }

        @Override
        public void onBackground() {
            start();
        }
    };

    public CodeCoverageHelper() {
    }

    private static boolean isTestEnvironment() {
        Context context = AppContext.getContext();
        try {
            boolean isDebuggable = (context.getApplicationInfo().flags & 2) != 0;
            if (isDebuggable) {
                debuggable = false;
            } else {
                debuggable = true;
            }
        } catch (Exception ex) {
            debuggable = true;
        }

        boolean isTestEnv = false;
        String channel = d.a(AppInfoProvider.class).getChannel();
        if ("local_test".equals(channel) || "monkey".equals(channel)) {
            isTestEnv = true;
        }

        return isTestEnv;
    }

    /**
     * When the channel check fails, initState becomes 2 and the block below is skipped. Callers
     * enter only while initState is 0, so the check is not repeated later.
     */
    private static void initMonitor() {
        if (!isTestEnvironment()) {
            initState = 2;
        }

        if (initState == 0) {
            Context context = AppContext.getContext();
            monitor = new CodeCoverageMonitor(StorageUtils.getExternalCachePath(context), debuggable, context, false);
            monitor.setAppVersion(String.valueOf(d.a(AppInfoProvider.class).getUpdateVersionCode())); //设置app版本
            monitor.setDeviceID(AppLog.j()); //设置设备id
            initState = 1;
        }
    }

    public static void start() {
        if (initState == 0) {
            initMonitor();
        }

        startReporting(true);
    }

    public static void startOnce() {
        if (initState == 0) {
            initMonitor();
        }

        // A second call that finds started already true returns here, so the loop and listener are
        // not added again. start() has no such guard and can report on every call.
        if (started) {
            return;
        } else {
            started = true;
        }

        startReporting(false);
    }

    /**
     * once true means a single write and upload; false means the looping mode, which also
     * registers lifecycleListener. Nothing runs unless the monitor exists and getInstrumentStatus
     * is true.
     */
    private static void startReporting(final boolean once) {
        if (initState == 1) {
            if (monitor.getInstrumentStatus()) { // apk可测才发数据
                if (!once) {
                    ActivityStack.INSTANCE.addStatusListener(lifecycleListener);
                }

                (new c() {
                    @Override
                    public void run() {
                        try {
                            //循环周期成立的上报情况:
                            if (!once) {
                                while (true) {
                                    // The device ID is refilled from AppLog.j() whenever it is
                                    // empty, before each write.
                                    if (TextUtils.isEmpty(monitor.getDeviceID())) {
                                        (CodeCoverageHelper.monitor).setDeviceID(AppLog.j());
                                    }

                                    monitor.dataWriteNow();
                                    monitor.dataUpload();
                                    // The loop ends only when the monitor stops reporting
                                    // instrumentation; an interrupted sleep is printed and the
                                    // loop goes on. Each pause is 60 × 1000 = 60000 ms.
                                    if (!monitor.getInstrumentStatus()) {
                                        return;
                                    }

                                    try {
                                        Thread.sleep(uploadIntervalSeconds * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            //一次性的情况
                            if (TextUtils.isEmpty(monitor.getDeviceID())) {
                                (CodeCoverageHelper.monitor).setDeviceID(AppLog.j());
                            }

                            monitor.dataWriteNow();
                            monitor.dataUpload();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                }).a();
            }
        }
    }
}
