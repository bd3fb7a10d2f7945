package com.edu.daliai.middle.common.tools.uri;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The uri under which other apps (camera, crop) may read and write a file of this app: a content uri
 * of the app's file provider from Android 7 on, a file uri before.
 */
public final class MediaUriParser {
    private MediaUriParser() {
    }

    public static Uri parse(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
