// Stand-in for the mini-game runtime's stream loader: loads one game package for a context. A package already
// in place is used as it is, else it is fetched from the app's address; then it is decoded (its zip entries
// unpacked into the install directory). It runs on the caller's thread, which is a runtime scheduler's.
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.ttapkgdecoder.PkgDecodeResult;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StreamLoader {
    /** Failure numbers of a load. */
    public static final int ERROR_DOWNLOAD = 1;
    public static final int ERROR_DECODE = 2;

    private volatile LoadTask currentTask;

    public LoadTask getCurrentTask() {
        return currentTask;
    }

    public void load(AppInfoEntity appInfo, File pkgDir, String pkgFileName, String installDir, String checkPoint,
                     int requestType, boolean firstLaunch, StreamLoadListener listener) {
        LoadTask task = new LoadTask(appInfo, requestType == 3);
        currentTask = task;
        File pkgFile = new File(pkgDir, pkgFileName);
        listener.onStart();
        try {
            if (!pkgFile.exists()) {
                PkgDownloader.fetch(appInfo.getDefaultUrl(), pkgFile, percent -> {
                    listener.onProgress(percent);
                    return true;
                });
            }
        } catch (IOException e) {
            listener.onFail(ERROR_DOWNLOAD, e.toString());
            return;
        }
        PkgDecodeResult result;
        try {
            result = decode(pkgFile, new File(installDir));
        } catch (IOException e) {
            listener.onFail(ERROR_DECODE, e.toString());
            return;
        }
        task.finished = true;
        listener.onDecoded(result);
    }

    private static PkgDecodeResult decode(File pkgFile, File installDir) throws IOException {
        List<String> files = new ArrayList<>();
        installDir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(pkgFile))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(installDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(installDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) os.write(buffer, 0, n);
                }
                files.add(entry.getName());
            }
        }
        if (files.isEmpty()) throw new IOException("empty package " + pkgFile.getName());
        return new PkgDecodeResult(installDir, files);
    }

    /** One load of a package. */
    public static class LoadTask {
        private final AppInfoEntity appInfo;
        private final boolean async;
        volatile boolean finished;

        LoadTask(AppInfoEntity appInfo, boolean async) {
            this.appInfo = appInfo;
            this.async = async;
        }

        public AppInfoEntity getAppInfo() {
            return appInfo;
        }

        public boolean isAsync() {
            return async;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
