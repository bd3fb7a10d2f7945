/*
 * Gson-mapped envelope for a server response, holding an error number, two messages and an extra
 * block with server time, plus checks that classify the error number. Only errNo drives isSuccess
 * and isSessionExceed.
 */
package com.edu.daliai.middle.common.bsframework.net;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseResponse {
    public static final int COURSE_WITHDRAWAL = 20000;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("message")
    public String message;
    @SerializedName("err_no")
    public int errNo;
    @SerializedName("err_tips")
    public String errTips;
    @SerializedName("extra")
    public ServerTime responseExtra;
    private static final int SESSION_EXCEED = 1;
    private static final int NEED_LOGIN = 3;
    private static final int NO_AUTH = 4;

    public BaseResponse() {
    }

    public boolean isSuccess() {
        // Zero means success; if err_no is missing from the JSON the field stays 0, so such a
        // response also counts as success.
        return this.errNo == 0;
    }

    public boolean isSessionExceed() {
        // Error numbers 1 and 3 both count here, while NO_AUTH (4) does not.
        return this.errNo == SESSION_EXCEED || this.errNo == NEED_LOGIN;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27548);
        // responseExtra is left out of the text.
        return proxyResult.isSupported ? (String) proxyResult.result : "BaseResponse{message='" + this.message + '\'' + ", errNo=" + this.errNo + ", errTips='" + this.errTips + '\'' + '}';
    }

    /**
     * Target of the JSON extra object, carrying the server's time as text and as a number.
     */
    public static class ServerTime {
        @SerializedName("timeStr")
        public String timeText;
        @SerializedName("timestamp")
        public long timestamp;

        public ServerTime() {
        }
    }
}
