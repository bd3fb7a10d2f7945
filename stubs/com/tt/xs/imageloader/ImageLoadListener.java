// Stand-in for the mini-game runtime's image load listener; each outcome is optional.
package com.tt.xs.imageloader;

public interface ImageLoadListener {
    default void onSuccess() {
    }

    default void onFail(Exception e) {
    }
}
