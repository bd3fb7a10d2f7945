// Stand-in for the ImageX upload SDK: uploads the files with the token to the image store of the app
// server stand-in (stubs.server.ImageXApi) on a background thread and notifies the listener.
package com.ss.ttuploader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TTImageXUploader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final OkHttpClient http = new OkHttpClient();
    private String token = "";
    private String[] paths = new String[0];
    private String serverParameter = "";
    private String domain = "";
    private int fileRetryCount;
    private volatile boolean closed;
    private TTImageXUploaderListener listener;

    public void setSliceReTryCount(int count) {
    }

    public void setFileRetryCount(int count) {
        fileRetryCount = count;
    }

    public void setSocketNum(int num) {
    }

    public void setSliceTimeout(int seconds) {
    }

    public void setServerParameter(String parameter) {
        serverParameter = parameter;
    }

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setOpenBoe(boolean boe) {
    }

    public void setEnableHttps(int https) {
    }

    public void setUploadToken(String token) {
        this.token = token;
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = paths;
    }

    public void setListener(TTImageXUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        String[] files = paths;
        TTImageXUploaderListener target = listener;
        EXECUTOR.execute(() -> {
            for (int i = 0; i < files.length && !closed; i++) {
                TTImageXInfo info = new TTImageXInfo();
                info.mFileIndex = i;
                Exception failure = null;
                for (int attempt = 0; attempt <= fileRetryCount && !closed; attempt++) {
                    try {
                        info.mStoreUri = upload(new File(files[i]));
                        failure = null;
                        break;
                    } catch (Exception e) {
                        failure = e;
                    }
                }
                if (closed || target == null) return;
                try {
                    UploadEventManager.instance.add(new JSONObject().put("file", files[i]).put("domain", domain)
                        .put("result", failure == null ? "ok" : String.valueOf(failure)));
                } catch (Exception ignored) {
                }
                target.onNotify(0, 0, info);
                if (failure == null) {
                    target.onNotify(1, 100, info);
                    target.onNotify(3, 0, info);
                } else {
                    info.mMediaInfo = String.valueOf(failure.getMessage());
                    target.onNotify(4, -1, info);
                }
            }
        });
    }

    public void close() {
        closed = true;
    }

    private String upload(File file) throws Exception {
        Request request = new Request.Builder()
            .url(host() + "/imagex/upload/?" + serverParameter)
            .header("X-Upload-Token", token)
            .post(RequestBody.create(file, MediaType.get("application/octet-stream")))
            .build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (!response.isSuccessful()) throw new IllegalStateException(json.optString("message"));
            return json.getString("store_uri");
        }
    }

    private static String host() {
        String host = System.getProperty("app.server");
        return host != null && !host.isEmpty() ? host : stubs.server.AppServer.INSTANCE.start();
    }
}
