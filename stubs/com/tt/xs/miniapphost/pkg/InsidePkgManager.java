// Stand-in for the mini-game runtime SDK: game packages shipped inside the app (this app ships none).
package com.tt.xs.miniapphost.pkg;

public class InsidePkgManager {
    private static final InsidePkgManager INSTANCE = new InsidePkgManager();

    public static InsidePkgManager getInstance() {
        return INSTANCE;
    }

    public boolean hasInsidePkg(String appId) {
        return false;
    }
}
