// Stand-in for the mini-game runtime's default callback option: keeps each registered callback under its tag
// and hands a result to the callback of that tag.
package com.tt.xs.miniapp.config;

import com.tt.xs.option.callback.CallbackOptionDepend;

import java.util.concurrent.ConcurrentHashMap;

public class DefaultCallbackOptionDepend implements CallbackOptionDepend {
    private static final ConcurrentHashMap<String, Callback2> CALLBACKS = new ConcurrentHashMap<>();

    @Override
    public void registerCallback(String tag, Callback2 callback) {
        if (tag != null && callback != null) CALLBACKS.put(tag, callback);
    }

    /** Delivers a result to the callback registered under tag; false when none is. */
    public static boolean deliver(String tag, boolean doInTime, String result) {
        Callback2 callback = tag == null ? null : CALLBACKS.remove(tag);
        if (callback == null) return false;
        callback.onResult(doInTime, result);
        return true;
    }
}
