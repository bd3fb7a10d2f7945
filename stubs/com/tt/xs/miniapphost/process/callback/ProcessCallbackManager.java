// Stand-in for the mini-game runtime's table of pending host-call callbacks, by id.
package com.tt.xs.miniapphost.process.callback;

import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ProcessCallbackManager {
    private static final ProcessCallbackManager INSTANCE = new ProcessCallbackManager();
    private final ConcurrentHashMap<Integer, IpcCallback> callbacks = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static ProcessCallbackManager getInstance() {
        return INSTANCE;
    }

    public int addCallback(IpcCallback callback) {
        int id = nextId.getAndIncrement();
        callbacks.put(id, callback);
        return id;
    }

    public void onCallback(int callbackId, CrossProcessDataEntity data) {
        IpcCallback callback = callbacks.get(callbackId);
        if (callback != null) callback.onCallback(data);
    }

    public void removeCallback(int callbackId) {
        callbacks.remove(callbackId);
    }
}
