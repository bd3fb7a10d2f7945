// Stand-in for the mini-game runtime's host-call schedulers: the default one is the io pool.
package com.tt.xs.miniapphost;

import com.tt.xs.miniapphost.thread.Scheduler;

public final class HostSchedulers {
    private HostSchedulers() {
    }

    public static Scheduler getDefault() {
        return SchedulerProvider.io();
    }
}
