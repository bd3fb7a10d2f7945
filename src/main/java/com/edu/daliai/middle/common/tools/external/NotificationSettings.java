/*
 * Opens the settings screen for a package's notifications. On API 26 and above it uses the
 * notification-settings action with the package as an extra; below that it opens the app-details
 * page through a package: uri.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system's notification settings of an app, or its details page before Android 8.
 */
public class NotificationSettings {
    public static void open(Context context, String packageName) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        }
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
