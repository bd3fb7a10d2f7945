// Stand-in for the update SDK: asks the app's update API (stubs.server.UpdateApi) whether a newer version
// exists, downloads its apk into the cache with progress, installs it through the system installer, and
// cancels a running download. Work runs on a background thread; status and results reach the listeners.
package com.ss.android.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateHelper {
    private static UpdateHelper instance;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final OkHttpClient http = new OkHttpClient();
    private final CopyOnWriteArrayList<OnUpdateStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile JSONObject info;
    private volatile boolean cancelled;
    private volatile File apk;

    public static synchronized UpdateHelper getInstance() {
        if (instance == null) instance = new UpdateHelper();
        return instance;
    }

    /** The application, as the SDK's init hands it over; taken from the running process here. */
    private Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void addListener(OnUpdateStatusChangedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Checks for a newer version; the answer reaches the listener (and the added listeners). */
    public void startCheck(int source, OnUpdateStatusChangedListener listener, boolean isSilent) {
        addListener(listener);
        EXECUTOR.execute(() -> {
            int status;
            try {
                Request request = new Request.Builder()
                    .url(host() + "/check_version/v6/?version_code=" + versionCode()).build();
                try (Response response = http.newCall(request).execute()) {
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    if (response.isSuccessful() && data != null) {
                        info = data;
                        status = data.optBoolean("has_update") ? 1 : -2;
                    } else {
                        status = -1;
                    }
                }
            } catch (Exception e) {
                status = -1;
            }
            int result = status;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                for (OnUpdateStatusChangedListener l : listeners) l.onUpdateStatusChanged(result);
            });
        });
    }

    public boolean isForce() {
        return info != null && info.optBoolean("force_update");
    }

    public String getLastVersion() {
        return info != null ? info.optString("version_name") : "";
    }

    /** The update's title. */
    public String r() {
        return info != null ? info.optString("title") : "";
    }

    /** What is new in the update. */
    public String h() {
        return info != null ? info.optString("whats_new") : "";
    }

    /** Downloads the update's apk, reporting progress to the listeners. */
    public void K() {
        if (info == null) return;
        cancelled = false;
        String url = info.optString("download_url");
        for (OnUpdateStatusChangedListener l : listeners) l.onPrepare(false);
        EXECUTOR.execute(() -> {
            boolean ok = false;
            File target = new File(context().getCacheDir(), "update.apk");
            try (Response response = http.newCall(new Request.Builder().url(url.startsWith("/") ? host() + url : url).build()).execute()) {
                if (response.isSuccessful()) {
                    int total = (int) response.body().contentLength();
                    String etag = response.header("ETag");
                    onMain(() -> {
                        for (OnUpdateStatusChangedListener l : listeners) l.saveDownloadInfo(total, etag, false);
                    });
                    int done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        int n;
                        while (!cancelled && (n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = done;
                            onMain(() -> {
                                for (OnUpdateStatusChangedListener l : listeners) l.updateProgress(progress, total, false);
                            });
                        }
                    }
                    ok = !cancelled;
                }
            } catch (Exception e) {
                ok = false;
            }
            apk = ok ? target : null;
            if (cancelled) return;
            boolean success = ok;
            onMain(() -> {
                for (OnUpdateStatusChangedListener l : listeners) l.downloadResult(success, false);
            });
        });
    }

    /** The SDK reports download progress and results on the main thread. */
    private static void onMain(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    /** The downloaded apk. */
    public File z() {
        return apk;
    }

    /** Installs the apk through the system installer. */
    public void a(Context context, File file) {
        if (file == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Cancels a running download. */
    public void N() {
        cancelled = true;
    }

    private int versionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String host() {
        String host = System.getProperty("app.server");
        return host != null && !host.isEmpty() ? host : stubs.server.AppServer.INSTANCE.start();
    }
}
