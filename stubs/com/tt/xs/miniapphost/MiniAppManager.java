// Stand-in for the mini-game runtime SDK: the process-wide runtime state (application context and the
// context of each running game).
package com.tt.xs.miniapphost;

import android.app.Application;
import android.content.Context;

import com.tt.xs.miniapp.MiniAppContext;

import java.util.concurrent.ConcurrentHashMap;

public class MiniAppManager {
    private static final MiniAppManager INSTANCE = new MiniAppManager();

    private final ConcurrentHashMap<String, MiniAppContext> contexts = new ConcurrentHashMap<>();
    private volatile Application applicationContext;

    public static MiniAppManager getInst() {
        return INSTANCE;
    }

    public void init(Context context) {
        applicationContext = (Application) context.getApplicationContext();
    }

    public Application getApplicationContext() {
        return applicationContext;
    }

    public MiniAppContext getMiniAppContext(String appId) {
        return appId == null ? null : contexts.get(appId);
    }

    public void registerMiniAppContext(String appId, MiniAppContext context) {
        contexts.put(appId, context);
    }

    public void unregisterMiniAppContext(String appId) {
        contexts.remove(appId);
    }
}
