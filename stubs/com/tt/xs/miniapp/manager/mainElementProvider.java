// Stand-in for the mini-game runtime's launch switches: the loading background image is off here.
package com.tt.xs.miniapp.manager;

public class mainElementProvider {
    private static final mainElementProvider INSTANCE = new mainElementProvider();

    public static mainElementProvider getInstance() {
        return INSTANCE;
    }

    public boolean isLoadingBgEnabled() {
        return false;
    }
}
