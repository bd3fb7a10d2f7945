// Stand-in for the update SDK's intent helper: the system installer's intent for a downloaded apk.
package com.ss.android.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UpdateIntentHelper {
    public static Intent getInstallIntent(Context context, File file) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
