// Stand-in for the mini-game runtime's unit of work run on one of its schedulers.
package com.tt.xs.miniapphost.thread;

public interface Action {
    void act();
}
