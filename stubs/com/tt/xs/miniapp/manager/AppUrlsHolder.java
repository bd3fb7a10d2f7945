// Stand-in for the mini-game runtime's holder of the current game's package addresses.
package com.tt.xs.miniapp.manager;

import java.util.ArrayList;
import java.util.List;

public class AppUrlsHolder {
    private static final AppUrlsHolder INSTANCE = new AppUrlsHolder();
    private volatile List<String> appUrls = new ArrayList<>();

    public static AppUrlsHolder getInstance() {
        return INSTANCE;
    }

    public void setAppUrls(List<String> appUrls) {
        this.appUrls = appUrls == null ? new ArrayList<>() : new ArrayList<>(appUrls);
    }

    public List<String> getAppUrls() {
        return appUrls;
    }
}
