// Stand-in for the mini-game runtime's helpers that turn API results into JSON and failures into messages.
package com.tt.xs.frontendapiinterface;

import org.json.JSONObject;

import java.util.Map;

public class ApiResultUtils {
    public static JSONObject toJsonObject(Map<String, Object> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    public static String describe(Throwable throwable) {
        if (throwable == null) return "unknown error";
        String message = throwable.getMessage();
        return message != null ? message : throwable.getClass().getSimpleName();
    }

    public static ApiCallResult failure(String errMsg) {
        return new ApiCallResult(false, errMsg);
    }
}
