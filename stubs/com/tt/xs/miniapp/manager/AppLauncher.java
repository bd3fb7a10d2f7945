// Stand-in for the mini-game runtime's app launcher: asks the game
// server for the game's meta (api/apps/v1/meta, through the host's net option) and fills the app info with
// it: version, package address and md5, and the game's status (0 online, 1 offline, 2 banned, 3 maintenance,
// 4 needs update and restart, 5 restart).
package com.tt.xs.miniapp.manager;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.SchedulerProvider;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.host.HostProvider;
import com.tt.xs.option.g.h;
import com.tt.xs.option.g.i;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

public final class AppLauncher {
    /** The game server the host points the runtime at (the render bridge's setting); a placeholder else. */
    static final String BASE_SETTING = "game.api.base";
    private static final String META = "api/apps/v1/meta";

    private AppLauncher() {
    }

    public interface Callback {
        void onSuccess(AppInfoEntity entity);

        void onFailure(String code, String message);

        void onStatus(AppInfoEntity entity, int status);
    }

    public static void launch(MiniAppContext context, final AppInfoEntity entity, String processName, int launchFlag, final Callback callback) {
        SchedulerProvider.io().execute(() -> {
            JSONObject answer;
            try {
                answer = requestMeta(entity);
            } catch (Exception e) {
                callback.onFailure("meta_request_fail", e.toString());
                return;
            }
            int errNo = answer.optInt("err_no", -1);
            if (errNo != 0) {
                callback.onFailure(String.valueOf(errNo), answer.optString("err_msg"));
                return;
            }
            int status = fill(entity, answer.optJSONObject("data"));
            callback.onStatus(entity, status);
            if (status == 0) callback.onSuccess(entity);
        });
    }

    static JSONObject requestMeta(AppInfoEntity entity) throws Exception {
        h request = new h(System.getProperty(BASE_SETTING, "https://game-api.example/") + META);
        request.a("appid", entity.appId);
        request.a("version", entity.versionType == null ? "current" : entity.versionType);
        if (entity.token != null) request.a("token", URLEncoder.encode(entity.token, "UTF-8"));
        i response = HostProvider.instance().netDepend().doGet(request);
        if (response.getCode() != 200) throw new IOException("meta http " + response.getCode());
        return new JSONObject(response.getData());
    }

    /** Copies the meta into entity; the game's status. */
    static int fill(AppInfoEntity entity, JSONObject data) {
        if (data == null) return 1;
        entity.version = data.optString("version", null);
        entity.appName = data.optString("name", entity.appName);
        entity.md5 = data.optString("md5", null);
        entity.pkgCompressType = data.optString("compress_type", "");
        entity.appUrls.clear();
        String url = data.optString("url", null);
        if (url != null) entity.appUrls.add(url);
        return data.optInt("status", 0);
    }
}
