// Stand-in for the mini-game runtime's launch switches: the loading background image is off here.
package com.tt.xs.miniapp.manager;

public class LaunchViewConfig {
    private static final LaunchViewConfig INSTANCE = new LaunchViewConfig();

    public static LaunchViewConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoadingBgEnabled() {
        return false;
    }
}
