// Stand-in for the mini-game runtime's holder of the current game's package addresses (the host code names
// the class so).
package com.tt.xs.miniapp.manager;

import java.util.ArrayList;
import java.util.List;

public class GameConfig {
    private static final GameConfig INSTANCE = new GameConfig();
    private volatile List<String> appUrls = new ArrayList<>();

    public static GameConfig getInstance() {
        return INSTANCE;
    }

    public void setAppUrls(List<String> appUrls) {
        this.appUrls = appUrls == null ? new ArrayList<>() : new ArrayList<>(appUrls);
    }

    public List<String> getAppUrls() {
        return appUrls;
    }
}
