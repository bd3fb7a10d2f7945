/*
 * Passes tag-keyed callback registrations to a CallbackOptionDepend, by default
 * DefaultCallbackOptionDepend from createDepend(). When inject() returns false, registerCallback
 * does nothing and the callback is not passed on.
 */
package com.tt.xs.option.callback;

import com.tt.xs.miniapp.config.DefaultCallbackOptionDepend;
import com.tt.xs.option.BaseOption;

public class CallbackOption extends BaseOption implements CallbackOptionDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    protected CallbackOptionDepend createDepend() {
        return new DefaultCallbackOptionDepend();
    }

    @Override
    public void registerCallback(String tag, Callback2 callback) {
        if (inject()) {
            ((CallbackOptionDepend) defaultOptionDepend).registerCallback(tag, callback);
        }
    }
}
