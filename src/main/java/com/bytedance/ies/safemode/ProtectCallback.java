/*
 * Host hooks for logging, fetching config keys, enablement and foreground state.
 */
package com.bytedance.ies.safemode;

public interface ProtectCallback {
    void log(String msg);

    void logError(String tag, String msg, Throwable t);

    void fetchConfig(String[] keys);

    boolean isEnabled();

    boolean isForeground();
}
