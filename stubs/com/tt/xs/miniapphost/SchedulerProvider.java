// Stand-in for the mini-game runtime's schedulers: io work runs on a shared pool of background threads.
package com.tt.xs.miniapphost;

import com.tt.xs.miniapphost.thread.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SchedulerProvider {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "tma-io");
        thread.setDaemon(true);
        return thread;
    });
    private static final Scheduler IO_SCHEDULER = IO::execute;

    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return IO_SCHEDULER;
    }
}
