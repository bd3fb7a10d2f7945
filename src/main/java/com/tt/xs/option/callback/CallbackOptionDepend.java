/*
 * Declares tag-keyed callback registration and Callback2, the callback type it takes.
 */
package com.tt.xs.option.callback;

public interface CallbackOptionDepend {

    void registerCallback(String tag, Callback2 callback);

    interface Callback2 {
        void onResult(boolean doInTime, String result);
    }
}
