/*
 * Lazily created singleton that reports app metadata: distribution channel, release-build
 * property, version code and name, and an update version code from manifest metadata. The
 * constructor reads key/value entries embedded in the installed APK and an "app.properties" asset
 * through the context held by ProcessInfo, so that context must exist before the first getInstance
 * call. getChannel tries the APK entry, then the asset, then a fixed fallback. describe joins the
 * values into one text block.
 */
package com.bytedance.eai.pass.launch.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.edu.daliai.middle.common.bsframework.app.ProcessInfo;
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider;
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService;
import com.edu.daliai.middle.common.tools.external.ApkUtils;
import com.edu.daliai.middle.common.tools.log.Logger2;
import com.ss.android.common.applog.w;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AppProperties {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static AppProperties instance;
    /**
     * Maps integer keys to JSON strings read from the APK. The field may be null, and getApkConfig
     * checks for that.
     */
    private Map<Integer, String> apkConfigs = new HashMap<>();
    /**
     * Caches the channel only when it is non-empty. The "update" fallback is never stored, so both
     * sources are read again on later calls.
     */
    private String channel;
    /**
     * A value of 0 means not yet read. A failed read leaves it at 0, so the next call tries again.
     */
    private int cachedVersionCode;
    private Properties assetProperties = new Properties();

    private AppProperties() {
        apkConfigs = ApkUtils.readApkConfigs(ProcessInfo.AppContextHolder.getContext().getPackageCodePath());
        // The stream is closed automatically. If the asset is missing or unreadable, the error is
        // printed and the properties stay empty, so property getters return null.
        try (InputStream inputStream = ProcessInfo.AppContextHolder.getContext().getAssets().open("app.properties")) {
            assetProperties.load(inputStream);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The class lock is taken only while the instance is still null.
     */
    public static AppProperties getInstance() {
        if (instance == null) {
            synchronized (AppProperties.class) {
                if (instance == null) {
                    instance = new AppProperties();
                }
            }
        }
        return instance;
    }

    /**
     * Example: the APK entry has no channel and app.properties holds meta_umeng_channel=abc, so
     * the result is "abc" and it is cached. If neither source has a channel, every call returns
     * "update".
     */
    public String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = getChannelFromApkConfig();
        if (!TextUtils.isEmpty(channel)) {
            Logger2.debug("AppProperties", "getChannelFromApkConfig " + channel);
            return channel;
        }
        channel = getChannelFromProperties();
        Logger2.debug("AppProperties", "AppProperties channel " + channel);
        if (TextUtils.isEmpty(channel)) {
            return "update";
        }

        return channel;
    }

    private String getChannelFromApkConfig() {
        JSONObject jsonObject = getApkConfig(1903654775);
        if (jsonObject == null) {
            return null;
        }
        // An entry without this field yields "". getChannel treats that as absent and falls
        // through to the properties.
        return jsonObject.optString("meta_umeng_channel", "");
    }

    /**
     * Returns null when the map is null or empty, the key is absent, the stored string is empty,
     * or the JSON does not parse. Parse errors are swallowed.
     */
    private JSONObject getApkConfig(Integer key) {
        if (apkConfigs == null || apkConfigs.size() == 0 || !apkConfigs.containsKey(key)) {
            return null;
        }

        String json = apkConfigs.get(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
        }
        return null;
    }

    private String getChannelFromProperties() {
        // Properties.getProperty returns null for a missing key, and getChannel's
        // TextUtils.isEmpty check treats that null as absent.
        return assetProperties != null ? assetProperties.getProperty("meta_umeng_channel") : "";
    }

    public String getReleaseBuild() {
        // Returns null when the key is missing. describe then appends the text "null".
        return assetProperties != null ? assetProperties.getProperty("release_build") : "";
    }

    /**
     * Queries the package manager on every call without caching. Returns 0 if the lookup throws.
     */
    public int getVersionCode() {
        int curVersionCode = 0;
        try {
            curVersionCode = ProcessInfo.AppContextHolder.getContext().getPackageManager().getPackageInfo(ProcessInfo.AppContextHolder.getContext().getPackageName(), 0).versionCode;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return curVersionCode;
    }

    /**
     * Returns "1.0.0" only when the lookup throws.
     */
    public String getVersionName() {
        String curVersionName = "1.0.0";
        try {
            curVersionName = ProcessInfo.AppContextHolder.getContext().getPackageManager().getPackageInfo(ProcessInfo.AppContextHolder.getContext().getPackageName(), 0).versionName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return curVersionName;
    }

    public int getUpdateVersionCode() {
        // Only a positive value counts as cached.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        try {
            ApplicationInfo ai = ProcessInfo.AppContextHolder.getContext().getPackageManager().getApplicationInfo(ProcessInfo.AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // A missing key unboxes null and throws. A null metaData or a non-Integer value also
            // throws. Each of these is caught below and gives 0.
            cachedVersionCode = (Integer) metaData.get("UPDATE_VERSION_CODE");
        } catch (Throwable ignore) {
            return 0;
        }
        return cachedVersionCode;
    }

    /**
     * Example: name "1.2.3", code 45 and update code 46 give "v1.2.3 45 46", a newline, then
     * channel_releaseBuild. This channel comes from AppInfoProvider's getChannel(), not this
     * class's getChannel(). Brief mode omits the did and uid part.
     */
    public String describe(boolean brief) {
        StringBuilder description = new StringBuilder();
        description.append("v")
                .append(getVersionName())
                .append(" ")
                .append(getVersionCode())
                .append(" ")
                .append(getUpdateVersionCode())
                .append("\n")
                .append(com.bytedance.news.common.service.manager.d.a(AppInfoProvider.class).getChannel())
                .append("_")
                .append(getReleaseBuild());
        if (!brief) {
            description.append("\ndid:").append(w.b());
            description.append(" uid:").append(com.bytedance.news.common.service.manager.d.a(IBdtrackerService.class).getUserId());
        }
        return description.toString();
    }
}
