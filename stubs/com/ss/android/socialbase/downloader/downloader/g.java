// Stand-in for the download SDK's Downloader: with(context) gives a task builder; p() fetches the url
// with OkHttp on a thread of its own into the save folder, retrying as set, and tells the listener.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.c.b_2;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class g {
    private static final OkHttpClient client = new OkHttpClient();

    public static g a(Context context) {
        return new g();
    }

    /** A task builder for url. */
    public Task c(String url) {
        return new Task(url);
    }

    public static class Task {
        private final String url;
        private int retries;
        private r retryDelay;
        private String savePath;
        private String name;
        private b_2 listener;

        Task(String url) {
            this.url = url;
        }

        /** retry count */
        public Task a(int retries) {
            this.retries = retries;
            return this;
        }

        public Task h(boolean onlyWifi) {
            return this;
        }

        public Task a(r retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        public Task d(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Task a(String name) {
            this.name = name;
            return this;
        }

        public Task p(boolean force) {
            return this;
        }

        public Task a(EnqueueType type) {
            return this;
        }

        public Task b(b_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the download. */
        public int p() {
            new Thread(this::run, "downloader").start();
            return url.hashCode();
        }

        private void run() {
            DownloadInfo info = new DownloadInfo(url, savePath, name);
            Exception last = null;
            for (int attempt = 0; attempt <= retries; attempt++) {
                try {
                    if (attempt > 0 && retryDelay != null) {
                        Thread.sleep(retryDelay.a(attempt, 0));
                    }
                    fetch();
                    if (listener != null) listener.onSuccessed(info);
                    return;
                } catch (Exception e) {
                    last = e;
                }
            }
            if (listener != null) listener.onFailed(info, new BaseException(1000, String.valueOf(last)));
        }

        private void fetch() throws Exception {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new BaseException(response.code(), "http " + response.code());
                }
                File target = new File(savePath, name);
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
