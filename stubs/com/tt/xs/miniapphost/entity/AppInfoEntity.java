// Stand-in for the mini-game runtime SDK: what a launch schema says of a game (and its name and images).
package com.tt.xs.miniapphost.entity;

public class AppInfoEntity {
    public String appId;
    public String versionType;
    public String token;
    public int type;
    public String appName;
    public String icon;
    public String loadingBg;
}
