// Stand-in for the video upload SDK: uploads the file at the path name, with the authorization as its token, to the
// object store of the app server stand-in (stubs.server.ImageXApi) on a background thread; notifies type 0 with the
// stored key when done, type 2 when the upload failed.
package com.ss.ttuploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TTVideoUploader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final OkHttpClient http = new OkHttpClient();
    private String pathName;
    private String authorization = "";
    private String serverParameter = "";
    private TTVideoUploaderListener listener;
    private MediaDataReader reader;
    private volatile boolean stopped;

    public TTVideoUploader(int type) {
    }

    /**
     * The domain is ignored: uploads go to the host in the app.server property or to the local app
     * server, while the SDK sends them to the domain set here.
     */
    public void setVideoUploadDomain(String domain) {
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setUserKey(String key) {
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization == null ? "" : authorization;
    }

    public void setPreUploadEncryptionMode(int mode) {
    }

    public void setVideoObjectType(String type) {
    }

    public void setMediaDataReader(MediaDataReader reader) {
        this.reader = reader;
    }

    public void setOpenBoe(boolean boe) {
    }

    public void setEnableHttps(int https) {
    }

    public void setServerParameter(String parameter) {
        serverParameter = parameter == null ? "" : parameter;
    }

    public void setListener(TTVideoUploaderListener listener) {
        this.listener = listener;
    }

    /**
     * Only onNotify is ever called, once, when the upload ends; the SDK also reports upload stages
     * and log lines through its listener.
     */
    public void start() {
        final TTVideoUploaderListener target = listener;
        final String path = pathName;
        EXECUTOR.execute(() -> {
            TTVideoInfo info = new TTVideoInfo();
            try {
                String key = upload(read(path));
                info.mVideoId = key;
                info.mEncryptionVideoTosKey = key;
            } catch (Exception e) {
                if (!stopped && target != null) target.onNotify(2, -1, info);
                return;
            }
            if (!stopped && target != null) target.onNotify(0, 0, info);
        });
    }

    /**
     * This only keeps the listener from hearing the result, and the upload already running still
     * finishes; the SDK's stop ends the upload.
     */
    public void stop() {
        stopped = true;
    }

    public void close() {
        stopped = true;
    }

    private byte[] read(String path) throws Exception {
        if (reader == null) return Files.readAllBytes(new File(path).toPath());
        if (reader.open(path) != 0) throw new IllegalStateException("cannot open " + path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            long offset = 0;
            int n;
            while ((n = reader.read(offset, buffer, buffer.length)) > 0) {
                out.write(buffer, 0, n);
                offset += n;
            }
            return out.toByteArray();
        } finally {
            reader.close();
        }
    }

    private String upload(byte[] data) throws Exception {
        Request request = new Request.Builder()
            .url(host() + "/imagex/upload/?" + serverParameter)
            .header("X-Upload-Token", authorization)
            .post(RequestBody.create(data, MediaType.get("application/octet-stream")))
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
