// Stand-in for the mini-game runtime's small task chain: an action run on a scheduler, its outcome handed to a
// subscriber (onSuccess, or onError with what the action threw).
package com.tt.xs.miniapphost.thread.sync;

import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.Scheduler;

public class Observable {
    private final Action action;
    private Scheduler scheduler;

    private Observable(Action action) {
        this.action = action;
    }

    public static Observable create(Action action) {
        return new Observable(action);
    }

    public Observable schudleOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public void subscribe(final Subscriber.ResultableSubscriber subscriber) {
        Runnable run = () -> {
            try {
                action.act();
            } catch (Throwable e) {
                if (subscriber != null) subscriber.onError(e);
                return;
            }
            if (subscriber != null) subscriber.onSuccess(null);
        };
        if (scheduler == null) run.run(); else scheduler.execute(run);
    }
}
