// Stand-in for the mini-game runtime's task chain subscriber.
package com.tt.xs.miniapphost.thread.sync;

public interface Subscriber {
    interface ResultableSubscriber {
        void onSuccess(Object result);

        void onError(Throwable error);
    }
}
