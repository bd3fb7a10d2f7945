// Stand-in for the mini-game runtime's settings keys (the ones the host code reads).
package com.tt.xs.miniapp.settings.keys;

public enum Settings {
    BDP_TTPKG_CONFIG;

    public enum BdpTtPkgConfig {
        PKG_COMPRESS_DOWNGRADE
    }
}
