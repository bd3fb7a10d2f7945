// Stand-in for the mini-game runtime SDK's screen recorder: records nothing.
package com.tt.xs.miniapp.gameRecord;

import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.MiniAppContext;

public class GameRecordManager {
    private static final GameRecordManager INSTANCE = new GameRecordManager();

    public static GameRecordManager getInstance() {
        return INSTANCE;
    }

    public void init(HeliumApp app, MiniAppContext context) {
    }
}
