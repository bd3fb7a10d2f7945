// Stand-in for the mini-game runtime SDK's settings: no start-game button.
package com.tt.xs.miniapp.util;

public final class GameConfigUtil {
    private GameConfigUtil() {
    }

    public static boolean isStartGameEnabled() {
        return false;
    }
}
