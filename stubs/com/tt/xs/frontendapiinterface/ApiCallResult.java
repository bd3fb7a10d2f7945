// Stand-in for the mini-game runtime's result of a front-end API call: ok or failed with a message, as JSON.
package com.tt.xs.frontendapiinterface;

import org.json.JSONObject;

public class ApiCallResult {
    private final boolean success;
    private final String errMsg;

    ApiCallResult(boolean success, String errMsg) {
        this.success = success;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() { return success; }
    public String getErrMsg() { return errMsg; }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("errMsg", success ? "ok" : "fail " + errMsg);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
