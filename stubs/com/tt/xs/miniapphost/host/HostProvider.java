// Stand-in for the mini-game runtime's host provider: what the host hands the runtime (its net option, the
// download options of a launch).
package com.tt.xs.miniapphost.host;

import com.tt.xs.option.OptionManager;
import com.tt.xs.option.g.c;

public class HostProvider {
    private static final HostProvider INSTANCE = new HostProvider();
    private final c defaultNetDepend = new com.tt.xs.miniapp.f.c();
    private volatile c netDepend;

    public static HostProvider instance() {
        return INSTANCE;
    }

    public OptionManager.DownloadOptions downloadOptions() {
        return new OptionManager.DownloadOptions();
    }

    /** The host's own net option; null goes back to the runtime's default. */
    public void setNetDepend(c netDepend) {
        this.netDepend = netDepend;
    }

    public c netDepend() {
        c depend = netDepend;
        return depend != null ? depend : defaultNetDepend;
    }
}
