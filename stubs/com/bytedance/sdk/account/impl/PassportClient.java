// Stand-in for the account SDK's passport client: keeps the signed-in account in SharedPreferences and
// asks the passport API (the app server stand-in, stubs.server.AccountApi) over HTTP with OkHttp. A session
// the server rejects is cleared and reported as expired (account event 2).
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.AccountEvent;
import com.bytedance.sdk.account.api.AccountEventListener;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PassportClient {
    public interface Result {
        void onResult(JSONObject json);
    }

    private static PassportClient instance;
    // one call at a time, so answers land in the order the calls were made (the account info asked
    // after a login can't come back after a name set just then and put the old name back)
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Context context;
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<AccountEventListener> listeners = new CopyOnWriteArrayList<>();

    private PassportClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one client; it keeps the latest application context it was given. */
    public static synchronized PassportClient get(Context context) {
        if (instance == null) {
            instance = new PassportClient(context);
        } else if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /** The passport host: the system property app.server, else the app server stand-in on loopback. */
    public static String host() {
        String host = System.getProperty("app.server");
        return host != null && !host.isEmpty() ? host : stubs.server.AppServer.INSTANCE.start();
    }

    /** The account's store, in the running application. */
    public SharedPreferences prefs() {
        Context app = context;
        try {
            Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null) app = (Context) current;
        } catch (ReflectiveOperationException ignored) {
        }
        return app.getSharedPreferences("passport_account", Context.MODE_PRIVATE);
    }

    public void addListener(AccountEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(AccountEventListener listener) {
        listeners.remove(listener);
    }

    public void notifyEvent(int type) {
        AccountEvent event = new AccountEvent(type);
        for (AccountEventListener listener : listeners) listener.onReceiveAccountEvent(event);
    }

    public boolean isLogin() {
        return !prefs().getString("session_key", "").isEmpty();
    }

    /** Stores the user of a passport answer ("data" holds user_id, session_key, name, avatar_url, mobile). */
    public void saveUser(JSONObject data) {
        SharedPreferences.Editor editor = prefs().edit();
        if (data.has("session_key")) editor.putString("session_key", data.optString("session_key"));
        if (data.has("user_id")) editor.putLong("user_id", data.optLong("user_id"));
        if (data.has("name")) editor.putString("name", data.optString("name"));
        if (data.has("avatar_url")) editor.putString("avatar_url", data.optString("avatar_url"));
        if (data.has("mobile")) editor.putString("mobile", data.optString("mobile"));
        if (data.has("gender")) editor.putInt("gender", data.optInt("gender"));
        editor.apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }

    /** Posts a form to the passport path; answers the JSON on the main thread (error_code -1 when unreachable). */
    public void post(String path, Map<String, String> form, Result result) {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) body.add(e.getKey(), e.getValue());
        }
        call(path, body.build(), result);
    }

    public void upload(String path, File file, Result result) {
        call(path, RequestBody.create(file, MediaType.get("image/jpeg")), result);
    }

    private void call(String path, RequestBody body, Result result) {
        String session = prefs().getString("session_key", "");
        EXECUTOR.execute(() -> {
            JSONObject json;
            try {
                Request request = new Request.Builder().url(host() + path)
                    .header("X-Tt-Token", session).post(body).build();
                try (Response response = http.newCall(request).execute()) {
                    json = new JSONObject(response.body().string());
                }
            } catch (Exception e) {
                json = new JSONObject();
                try {
                    json.put("message", "error").put("data", new JSONObject().put("error_code", -1).put("description", "网络错误"));
                } catch (Exception ignored) {
                }
            }
            JSONObject answer = json;
            main.post(() -> {
                // the server no longer knows the session this call carried: it has expired
                if (!session.isEmpty() && !ok(answer) && data(answer).optInt("error_code") == 1
                        && session.equals(prefs().getString("session_key", ""))) {
                    clear();
                    notifyEvent(2);
                }
                result.onResult(answer);
            });
        });
    }

    public static boolean ok(JSONObject json) {
        return "success".equals(json.optString("message"));
    }

    public static JSONObject data(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        return data != null ? data : new JSONObject();
    }
}
