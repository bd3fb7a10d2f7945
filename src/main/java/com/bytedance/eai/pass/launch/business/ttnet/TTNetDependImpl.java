/*
 * A singleton implementing the c_2 callbacks for the network layer. It supplies the process
 * context, fixed domain suffixes and HTTP DNS hosts, and the app id as an int. It forwards monitor
 * events to b_2.a and hands share-config hosts to AccountService. It also reads and writes the
 * multi-process preferences file "ai_ttnet_sp_multi_process". Several callbacks are empty or
 * return constants.
 */
package com.bytedance.eai.pass.launch.business.ttnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.apm.b_2;
import com.bytedance.news.common.service.manager.d;
import com.bytedance.ttnet.c_2;
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo;
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider;
import com.edu.daliai.middle.common.commonapi.login.AccountService;
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TTNetDependImpl implements c_2 {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static TTNetDependImpl sInstance;

    public static TTNetDependImpl getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (TTNetDependImpl.class) {
                if (sInstance == null) {
                    sInstance = new TTNetDependImpl();
                }
            }
        }
        return sInstance;
    }

    private TTNetDependImpl() {
    }

    @Override
    public Context b() {
        return ProcessInfo.instance.getContext();
    }

    @Override
    public boolean c() {
        // Always true; TTNetHelper.addBandwidthInfo reports this value as "cronet_plugin_install".
        return true;
    }

    @Override
    public String e() {
        return ".api.company.example";
    }

    @Override
    public String f() {
        return ".static.company.example";
    }

    @Override
    public String g() {
        return "";
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public void h() {

    }

    @Override
    public void a(String urls) {
        // A null or empty list does nothing and AccountService is not contacted.
        if (!TextUtils.isEmpty(urls)) {
            List<String> hosts = new ArrayList<String>();
            // Splits on commas, drops empty pieces and strips one leading dot; for example,
            // ".a.com,,b.com" gives ["a.com", "b.com"], while a lone "." is kept because its
            // length is 1.
            String[] hostList = urls.split(",");
            if (hostList.length > 0) {
                for (String host : hostList) {
                    if (!TextUtils.isEmpty(host)) {
                        if (host.length() > 1 && host.startsWith(".")) {
                            host = host.substring(1);
                        }
                        hosts.add(host);
                    }
                }
            }
            // Input such as "," splits into no elements, yet an empty host list is still handed to
            // AccountService when the service exists.
            AccountService accountService = d.a(AccountService.class);
            if (accountService != null) {
                accountService.addShareConfigHost(hosts);
            }
        }
    }

    @Override
    public ArrayList<String> j() {
        return null;
    }

    @Override
    public void a(String s, JSONObject jsonObject) {
        b_2.a(s, jsonObject);
    }

    @Override
    public int k() {
        // parseInt throws NumberFormatException unless the aid is plain decimal text; for example,
        // "1234" gives 1234.
        return Integer.parseInt(d.a(AppInfoProvider.class).getAid());
    }

    /**
     * HTTP DNS 域名相关实现
     */
    @Override
    public Map<String, String> l() {
        // Builds a new map on each call; the "boe" value keeps a leading dot, like the suffixes
        // returned by e() and f().
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("httpdns", "httpdns.company.example");
        domainMap.put("netlog", "netlog.company.example");
        domainMap.put("boe", ".staging.company.example");
        return domainMap;
    }

    @Override
    public void a(Context ctx, JSONObject env) {
        // do nothing
    }

    @Override
    public void a(Context ctx, String key, String defVal, JSONObject env) {
        // do nothing
    }

    @Override
    public String a(Context ctx, String key, String defVal) {
        // Reads the same preferences file that the map writer below fills, returning defVal when
        // the key is absent; a key stored with a different type makes SharedPreferences throw
        // ClassCastException.
        return PreferencesCache.getPreferences("ai_ttnet_sp_multi_process", true).getString(key, defVal);
    }


    @Override
    public int a(Context ctx, String key, int defVal) {
        return PreferencesCache.getPreferences("ai_ttnet_sp_multi_process", true).getInt(key, defVal);
    }

    @Override
    public void a(Context ctx, Map<String, ?> map) {
        try {
            SharedPreferences sharedPref = PreferencesCache.getPreferences("ai_ttnet_sp_multi_process", true);
            SharedPreferences.Editor editor = sharedPref.edit();
            // A null map writes nothing and skips apply.
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()   //遍历map
                        ) {
                    Object value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored; any other
                    // type, such as Double, is skipped without notice.
                    if (value instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(entry.getKey(), (String) value);
                    }
                }
                // One apply covers every entry, and SharedPreferences writes it to disk
                // asynchronously.
                editor.apply();
            }
        } catch (Throwable throwable) {

        }
    }

}
