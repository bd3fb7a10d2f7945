/*
 * Finds storage directories and checks whether shared external storage is mounted.
 * getExternalStorageState caches the platform state for five seconds in two volatile fields, and
 * the mounted check, getExternalStorageDir, getStorageDir and getDiskCacheDir all decide through
 * it. Path builders derive app folders under the external root and create them with mkdirsIfAbsent
 * or createDirectoryPath, while copyFile wraps FileUtils2.copyFile as a boolean. Most methods
 * defer to PatchProxy when it reports the call as supported.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Time of the last real state lookup in milliseconds; -1 until the first lookup.
     */
    private static volatile long stateCheckTime = -1;
    /**
     * Last state read from Environment; an empty or null value is never served from the cache.
     */
    private static volatile String cachedState;

    public static boolean isExternalStorageMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, quickRedirect, true, 29462);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return "mounted".equals(getExternalStorageState());
        }
    }

    public static String getExternalStorageState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, quickRedirect, true, 29463);
        if (result.isSupported) {
            return (String)result.result;
        } else if (!TextUtils.isEmpty(cachedState) && System.currentTimeMillis() - stateCheckTime < 5000L) {
            // The cached state is reused for five seconds
            return cachedState;
        } else {
            try {
                // The timestamp is taken before the lookup, so a state read at t=1000 is reused
                // through t=5999 and looked up again at t=6000.
                stateCheckTime = System.currentTimeMillis();
                cachedState = Environment.getExternalStorageState();
                return cachedState;
            } catch (Throwable e) {
                // Any failure returns an empty string, which isExternalStorageMounted treats as
                // not mounted.
                return "";
            }
        }
    }

    public static String getExternalStoragePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, quickRedirect, true, 29464);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return getExternalStorageDir().getAbsolutePath();
        }
    }

    public static File getExternalStorageDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, quickRedirect, true, 29465);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            File dir = null;
            // The platform directory is queried only when the state is mounted; otherwise, or if
            // the query throws or returns null, the fixed /sdcard/ path is used.
            if (isExternalStorageMounted()) {
                try {
                    dir = Environment.getExternalStorageDirectory();
                } catch (Throwable e) {
                }
            }

            if (dir == null) {
                dir = new File("/sdcard/");
            }

            return dir;
        }
    }

    /**
     * The shared storage when it is mounted, else the app's own files directory.
     */
    public static File getStorageDir(Context context) {
        return isExternalStorageMounted() ? getExternalStorageDir() : context.getFilesDir();
    }

    public static String getExternalPath(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, (Object)null, quickRedirect, true, 29466);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            File file;
            if (!TextUtils.isEmpty(name)) {
                // A non-empty name becomes a child of the external root, e.g. logs gives
                // <root>/logs; null or empty uses the root itself. The directory is created before
                // its path is returned.
                file = new File(getExternalStoragePath(), name);
            } else {
                file = getExternalStorageDir();
            }

            mkdirsIfAbsent(file);
            return file.getAbsolutePath();
        }
    }

    public static String getExternalCachePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, quickRedirect, true, 29467);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // Builds <root>/Android/data/<package>/cache/ with a trailing slash and tries to
            // create it; the path is returned even when creation fails.
            String path = getExternalStoragePath() + "/Android/data/" + context.getPackageName() + "/cache/";
            createDirectoryPath(path);
            return path;
        }
    }

    public static String getExternalFilesPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, quickRedirect, true, 29468);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // Same layout as the cache path but ending in /files/; getExternalFilesDir builds its
            // directory from this.
            String path = getExternalStoragePath() + "/Android/data/" + context.getPackageName() + "/files/";
            createDirectoryPath(path);
            return path;
        }
    }

    public static File getDiskCacheDir(Context context, boolean preferExternal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(preferExternal ? (byte) 1 : (byte) 0)}, (Object)null, quickRedirect, true, 29469);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            File dir = null;
            // External storage is used only when asked for, mounted and covered by the write
            // permission; otherwise the internal files directory is used.
            if (preferExternal && isExternalStorageMounted() && hasWritePermission(context)) {
                dir = getExternalFilesDir(context);
            }

            if (dir == null) {
                dir = context.getFilesDir();
            }

            if (dir == null) {
                // Last resort when getFilesDir returns null: the internal path is built by hand
                // and a warning is logged.
                String path = "/data/data/" + context.getPackageName() + "/files/";
                Logger.w("EnvironmentUtils", String.format("Can't define system cache directory! '%s' will be used.", path));
                dir = new File(path);
            }

            return dir;
        }
    }

    private static File getExternalFilesDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, quickRedirect, true, 29470);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            File dir = new File(getExternalFilesPath(context));
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.w("EnvironmentUtils", "Unable to create external files directory");
                    // null tells getDiskCacheDir to fall back to internal storage.
                    return null;
                }

                // .nomedia is written only when this call created the directory; a failure to
                // write it is logged and the directory is still returned.
                try {
                    (new File(dir, ".nomedia")).createNewFile();
                } catch (IOException e) {
                    Logger.i("EnvironmentUtils", "Can't create \".nomedia\" file in application external files directory");
                }
            }

            return dir;
        }
    }

    private static boolean hasWritePermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, quickRedirect, true, 29475);
        // 0 is PackageManager.PERMISSION_GRANTED; the check covers the calling process or this
        // app.
        return result.isSupported ? (Boolean)result.result : context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static void createDirectoryPath(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, (Object)null, quickRedirect, true, 29476).isSupported) {
            // Null or empty paths are ignored instead of being turned into a File.
            if (!TextUtils.isEmpty(path)) {
                mkdirsIfAbsent(new File(path));
            }

        }
    }

    public static void mkdirsIfAbsent(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, (Object)null, quickRedirect, true, 29477).isSupported) {
            if (file != null) {
                // mkdirs results and any thrown errors are ignored, so callers cannot tell whether
                // the directory now exists.
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                    } catch (Throwable e) {
                    }
                }

            }
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourcePath, targetPath}, (Object)null, quickRedirect, true, 29478);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath)) {
            boolean failed = false;

            try {
                FileUtils2.copyFile(sourcePath, targetPath);
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }

            return !failed;
        } else {
            return false;
        }
    }
}
