/*
 * Builds a string map of the app's state at the moment of the call: the process name, whether the
 * app is in the foreground, the class of the top activity and how many activities are open. All
 * values except the process name come from ActivityStack.
 */
package com.edu.daliai.middle.common.tools.external;

import android.app.Activity;

import com.edu.daliai.middle.common.bsframework.app.ProcessInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's state at this moment (process, foreground, screens), as crash reports carry it.
 */
public final class AppStatusUtil {
    private AppStatusUtil() {
    }

    public static Map<String, String> getCurrentStatusInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("process_name", String.valueOf(ProcessInfo.INSTANCE.getProcessName()));
        // Foreground is the negation of ActivityStack's background flag.
        info.put("is_foreground", String.valueOf(!ActivityStack.INSTANCE.isInBackground()));
        Activity top = ActivityStack.INSTANCE.getTopActivity();
        // With no top activity this is an empty string, not null.
        info.put("top_activity", top == null ? "" : top.getClass().getName());
        info.put("activity_count", String.valueOf(ActivityStack.INSTANCE.getActivityArray().length));
        return info;
    }
}
