/*
 * Static pass-through helpers: release calls the listener's own release, and the two invoke
 * methods hand an event or request, plus a builder, straight to a HostCallRegistry and let its
 * exceptions propagate.
 */
package com.tt.xs.miniapp.hostcall;

import com.tt.xs.frontendapiinterface.ApiListener;
import com.tt.xs.frontendapiinterface.HostCallRequest;
import com.tt.xs.frontendapiinterface.HostCallResponse;
import com.tt.xs.miniapphost.HostCallRegistry;

public class HostCallUtils {
    public static void release(ApiListener listener) {
        // A null listener throws NullPointerException.
        listener.release();
    }

    public static String invokeHost(HostCallRegistry registry, String event, HostCallRegistry.Builder builder) throws Exception {
        return registry.invoke(event, builder);
    }

    /**
     * This overload returns the registry's HostCallResponse object rather than a String.
     */
    public static HostCallResponse invokeHostWithRequest(HostCallRegistry registry, HostCallRequest request, HostCallRegistry.Builder builder) throws Exception {
        return registry.invoke(request, builder);
    }
}
