package com.tt.xs.miniapp.hostcall;

import com.tt.xs.frontendapiinterface.ApiListener;
import com.tt.xs.frontendapiinterface.HostCallRequest;
import com.tt.xs.frontendapiinterface.HostCallResponse;
import com.tt.xs.miniapphost.GeckoConfig;

/**
 * Static pass-throughs; exceptions thrown by invoke reach the caller unchanged.
 */
public class HostCallUtils {
    public static void release(ApiListener listener) {
        // A null listener throws NullPointerException.
        listener.release();
    }

    public static String invokeHost(GeckoConfig geckoConfig, String event, GeckoConfig.Builder builder) throws Exception {
        return geckoConfig.invoke(event, builder);
    }

    public static HostCallResponse invokeHostWithRequest(GeckoConfig geckoConfig, HostCallRequest request, GeckoConfig.Builder builder) throws Exception {
        return geckoConfig.invoke(request, builder);
    }
}
