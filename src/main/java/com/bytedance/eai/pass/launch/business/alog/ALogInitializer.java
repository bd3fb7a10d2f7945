/*
 * Configures and starts the ALog logger, switches off its debug mode and sets its level. It then
 * registers a callback with the cloud message component that collects ALog files for a requested
 * time range and reports whether any were found. The two callback methods share the last file
 * list, so the status method reflects whichever list call ran before it.
 */
package com.bytedance.eai.pass.launch.business.alog;

import android.content.Context;

import com.monitor.cloudmessage.a.c;
import com.ss.android.agilelogger.ALog;

import java.util.List;

import org.json.JSONObject;

public class ALogInitializer {

    public static void init(Context context) {
        com.ss.android.agilelogger.a_2.a_3 builder = new com.ss.android.agilelogger.a_2.a_3(context.getApplicationContext());
        builder.b(1024 * 1024 * 2);
        builder.b(true);
        builder.a(true);
        builder.a(100 * 1024 * 1024);
        ALog.init(builder.a());
        ALog.setDebug(false);
        ALog.changeLevel(2);
        // supplies ALog files for the requested time range to the cloud message handler
        com.monitor.cloudmessage.a_2.a(new c() {
            // Shared between the two overrides. It stays null until a list request with startTime
            // < endTime runs.
            private List<String> mAlogFiles;

            @Override
            public List<String> a(long startTime, long endTime, JSONObject user_params) {
                // When startTime >= endTime, nothing is fetched and the previous list is returned,
                // which may be null or a result from an earlier range.
                if (startTime < endTime) {
                    // Flushes buffered logs and forces a new shard, then waits one second before
                    // listing, so recent entries can be in the returned files.
                    ALog.flush();
                    ALog.forceLogSharding();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mAlogFiles = ALog.getALogFiles(startTime, endTime);
                }
                return mAlogFiles;
            }

            @Override
            public com.monitor.cloudmessage.entity.b_2 a() {
                boolean success = false;
                if (null != mAlogFiles && mAlogFiles.size() > 0) {
                    success = true;
                }

                // Success requires a non-empty stored list. The message is empty on success and
                // "alog file not get" otherwise.
                return com.monitor.cloudmessage.entity.b_2.a(success, success ? "" : "alog file not get", null);
            }
        });
    }
}
