// Stand-in for the mini-game runtime's package downloader (preload and async downloads): fetches the package
// from its address over OkHttp into the given file on the io pool; stop pauses a running download.
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.SchedulerProvider;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PkgDownloader {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> stopped = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private PkgDownloader() {
    }

    public interface Progress {
        /** False stops the download. */
        boolean onProgress(int percent);
    }

    public static void download(MiniAppContext context, final AppInfoEntity appInfo, File dir, String fileName, final DownloadListener listener) {
        final File target = new File(dir, fileName);
        stopped.remove(appInfo.appId);
        SchedulerProvider.io().execute(() -> {
            try {
                boolean done = fetch(appInfo.getDefaultUrl(), target, percent -> {
                    listener.onProgress(percent);
                    return !stopped.contains(appInfo.appId);
                });
                if (done) listener.onComplete(); else listener.onPaused();
            } catch (IOException e) {
                listener.onError2(e.toString());
            }
        });
    }

    public static void stop(AppInfoEntity appInfo) {
        stopped.add(appInfo.appId);
    }

    /** Writes the body of url into target; false when progress asked to stop. */
    static boolean fetch(String url, File target, Progress progress) throws IOException {
        if (url == null) throw new IOException("no package url");
        target.getParentFile().mkdirs();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("http " + response.code() + " " + url);
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0 && !progress.onProgress((int) (read * 100 / total))) return false;
                }
            }
        }
        return true;
    }
}
