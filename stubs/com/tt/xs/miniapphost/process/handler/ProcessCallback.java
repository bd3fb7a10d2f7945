// Stand-in for the mini-game runtime's answer channel of a handled cross-process command.
package com.tt.xs.miniapphost.process.handler;

import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

public interface ProcessCallback {
    void onCallback(CrossProcessDataEntity data);
}
