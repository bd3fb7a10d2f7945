/*
 * A single adapter instance is handed to the Cronet layer, where it answers queries for app and
 * device identity, debug logging, monitor events, opaque data, domain defaults and bypass
 * settings. Most getters delegate to the AppInfoProvider fetched once in the constructor, while
 * the user id and iid are looked up on each call. init registers INSTANCE with two org.chromium
 * entry points and only logs a warning if either step fails.
 */
package com.bytedance.eai.pass.launch.business.ttnet;

import com.bytedance.apm.b_2;
import com.bytedance.news.common.service.manager.d;
import com.bytedance.ttnet.b.a_2;
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider;
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService;
import com.edu.daliai.middle.common.tools.external.ResourceFormatter;
import com.edu.daliai.middle.common.tools.log.Logger2;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.w;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 该类为 Cronet 依赖 Adapter，所有 Cronet 依赖方法都应该在该类实现
 */
public class CronetDependAdapter extends a_2 {

    /**
     * Built when the class loads, so the AppInfoProvider lookup in the constructor runs at that
     * point, before init is called.
     */
    public static CronetDependAdapter INSTANCE = new CronetDependAdapter();

    public static void init() {
        try {
            // Throwable is caught so a missing or failing native layer does not stop startup; the
            // adapter is then left unregistered.
            org.chromium.d.a().setAdapter(CronetDependAdapter.INSTANCE);
            org.chromium.c.a().a(CronetDependAdapter.INSTANCE);
        } catch (Throwable tr) {
            Logger2.warn("CronetDependAdapter", "load CronetDependManager exception: " + tr);
        }
    }
    /**
     * Set once in the constructor and shared by most of the getters below.
     */
    private AppInfoProvider appInfoProvider;
    private CronetDependAdapter() {
        appInfoProvider = d.a(AppInfoProvider.class);
    }

    @Override
    public void sendAppMonitorEvent(String monitorData, String logType) {
        try {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("CronetDependAdapter", "Get monitor json = " + monitorData + " logType = " + logType);
            }
            // monitorData must be JSON object text; a parse failure or any error from b_2.a is
            // printed and dropped.
            b_2.a(logType, new JSONObject(monitorData));
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    @Override
    public boolean loggerDebug() {
        // 是否打印 Cronet 内部Log以方便Debug，仅本地包开启
        return appInfoProvider.isLocal();
    }

    /**
     * Cronet 内部获取iid方法
     */
    @Override
    public String getIId() {
        // Read from w on every call instead of being cached.
        return w.d();

    }

    /**
     * Cronet 内部获取deviceId方法
     */
    @Override
    public String getDeviceId() {
        return appInfoProvider.getDeviceId();
    }

    /**
     * Cronet 内部获取用户id方法
     */
    @Override
    public String getUserId() {
        // Looks up IBdtrackerService on every call, so the value follows whatever the tracker
        // currently holds.
        return d.a(IBdtrackerService.class).getUserId();
    }

    /**
     * Cronet 内部获取app id 方法
     */
    @Override
    public String getAppId() {
        return appInfoProvider.getAid();
    }

    /**
     * Cronet 内部获取app name 方法
     */
    @Override
    public String getAppName() {
        return appInfoProvider.getAppName();
    }

    /**
     * Cronet 内部获取app channel 方法
     */
    @Override
    public String getChannel() {
        return appInfoProvider.getChannel();
    }

    /**
     * Cronet 内部获取app version code 方法
     */
    @Override
    public String getVersionCode() {
        return appInfoProvider.getVersionCode();
    }

    /**
     * Cronet 内部获取 version name 方法
     */
    @Override
    public String getVersionName() {
        return appInfoProvider.getVersionName();
    }

    /**
     * @return update 版本号
     */
    @Override
    public String getUpdateVersionCode() {
        return appInfoProvider.getUpdateVersionCode();
    }

    /**
     * @return manifest 版本号，这里与 versionCode 相同
     */
    @Override
    public String getManifestVersionCode() {
        return appInfoProvider.getVersionCode();
    }

    /**
     * 获取 UUID，用于区分每个设备
     *
     * @return 本方法返回 DeviceId
     */
    @Override
    public String getUUID() {
        return appInfoProvider.getDeviceId();
    }

    /**
     * 获取 OpenUDID，用于区分每个设备
     *
     * @return AppLog 请求头中的 openudid，没有时返回空字符串
     */
    @Override
    public String getOpenUdid() {
        // Fills a fresh map with the AppLog header entries and keeps only "openudid"; a null or
        // empty value yields "".
        Map<String, String> header = new HashMap<>();
        AppLog.a(header);
        String openudid = header.get("openudid");

        return ResourceFormatter.isEmpty(openudid) ? "" : openudid;

    }

    /**
     * @return Cronet 使用的 opaque data
     */
    @Override
    public ArrayList<byte[]> getOpaqueData() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Builds the list, then appends further entries with a second call; exceptions from either
        // step propagate to the caller as declared.
        ArrayList<byte[]> opaqueData = CronetStartConfig.createOpaqueData();
        CronetStartConfig.addOpaqueData(opaqueData);
        return opaqueData;
    }

    /**
     * @return 域名分发的默认值
     */
    @Override
    public String getGetDomainDefaultJSON() {
        return CronetStartConfig.getDomainDefaultJson();
    }

    /**
     * 获取BOE配置
     */
    @Override
    public String getBypassBOEJSON() {
        // Serialized from BypassConfig on each call, so changes to it are picked up the next time
        // this is asked.
        return BypassConfig.INSTANCE.toJson();
    }
}
