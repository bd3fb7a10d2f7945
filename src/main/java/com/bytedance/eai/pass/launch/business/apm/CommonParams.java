/*
 * Builds common request parameters, either as a JSON object or as a flat map of strings.
 * getCommonParams fills an ordered map through e.a, copies every entry into JSON, and then adds
 * "os" and "is_pad". getCommonParamsMap turns that JSON back into strings.
 */
package com.bytedance.eai.pass.launch.business.apm;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.e;
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo;
import com.edu.daliai.middle.common.tools.external.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonParams {
    /**
     * Collects the common network parameters and adds "os" and "is_pad".
     */
    public static JSONObject getCommonParams(Context context) throws Exception {

        JSONObject params = new JSONObject();
        Map<String, String> paramsMap = new LinkedHashMap<>();
        e.a(paramsMap, true);
        // An empty map returns empty JSON, without "os" or "is_pad".
        if (paramsMap.size() == 0) {
            return params;
        }
        Iterator<Map.Entry<String, String>> entries = paramsMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();

            params.put(entry.getKey(), entry.getValue());
        }
        // These two puts run after the copy loop, so they overwrite any entries with the same
        // names taken from the map.
        params.put("os", "Android");
        // Computed from ProcessInfo's application context and stored as a JSON boolean.
        params.put("is_pad", DeviceUtils.checkLargeScreen(ProcessInfo.AppContextHolder.getContext()));
        return params;
    }

    public static Map<String, String> getCommonParamsMap(Context context) throws Exception {
        JSONObject params = getCommonParams(context);
        return toStringMap(params);
    }

    /**
     * Each value goes through String.valueOf, so a boolean is_pad of true becomes "true". The
     * resulting HashMap does not keep the insertion order of the source map.
     */
    private static Map<String, String> toStringMap(JSONObject jsonObject) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<?> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            Object value = jsonObject.get(key);
            map.put(key, String.valueOf(value));
        }
        return map;
    }
}
