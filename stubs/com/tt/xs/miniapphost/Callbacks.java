// Stand-in for the mini-game runtime's callback types.
package com.tt.xs.miniapphost;

public class Callbacks {
    public interface Callback<T> {
        void onResult(T result);
    }
}
