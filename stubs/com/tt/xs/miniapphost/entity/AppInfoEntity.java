// Stand-in for the mini-game runtime SDK: what a launch schema says of a game (and its name and images), and
// what the game's meta adds: its version and package addresses.
package com.tt.xs.miniapphost.entity;

import java.util.ArrayList;
import java.util.List;

public class AppInfoEntity {
    public String appId;
    public String versionType;
    public String token;
    public int type;
    public String appName;
    public String icon;
    public String loadingBg;
    public String version;
    public List<String> appUrls = new ArrayList<>();
    public String md5;
    public String pkgCompressType;

    /** The first package address, where a download starts. */
    public String getDefaultUrl() {
        return appUrls == null || appUrls.isEmpty() ? null : appUrls.get(0);
    }

    /** A package a developer put on the device to try; this host launches none. */
    public boolean isLocalTest() {
        return "local_dev".equals(versionType);
    }

    public String getTypeString() {
        return type == 5 ? "micro_game" : "micro_app";
    }
}
