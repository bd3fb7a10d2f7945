// Stand-in for the mini-game runtime's callback of an asynchronous host-process call.
package com.tt.xs.miniapphost.process.callback;

import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

public abstract class IpcCallback {
    public abstract void onCallback(CrossProcessDataEntity data);

    /** Stops observing; a call here answers at once, so nothing stays pending. */
    public void finish() {
    }
}
