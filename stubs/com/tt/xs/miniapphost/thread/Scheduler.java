// Stand-in for the mini-game runtime's scheduler: where an action runs.
package com.tt.xs.miniapphost.thread;

public interface Scheduler {
    void execute(Runnable runnable);
}
