// Stand-in for the mini-game runtime's host look settings: the icon's corner radius as a share of its height.
package com.tt.xs.miniapphost.entity;

public class HostStyleConfig {
    private static final HostStyleConfig INSTANCE = new HostStyleConfig();

    public static HostStyleConfig getInstance() {
        return INSTANCE;
    }

    public float getIconCornerRatio() {
        return 0.25f;
    }
}
