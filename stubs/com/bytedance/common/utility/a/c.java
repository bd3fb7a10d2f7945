// Stand-in for the ByteDance utility SDK: a task on its background thread pool (a() starts it) and a()
// for plain runnables.
package com.bytedance.common.utility.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class c implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "utility-pool");
        thread.setDaemon(true);
        return thread;
    });

    /** Starts this task. */
    public void a() {
        POOL.execute(this);
    }

    public static void a(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }
}
