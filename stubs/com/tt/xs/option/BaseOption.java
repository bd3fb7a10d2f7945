// Stand-in for the mini-game runtime's option base: an option makes its default host implementation once, on
// first use, and forwards each call to it.
package com.tt.xs.option;

public abstract class BaseOption {
    protected Object defaultOptionDepend;

    /** The default implementation; null leaves the option without one. */
    protected abstract Object init();

    protected boolean inject() {
        if (defaultOptionDepend == null) {
            defaultOptionDepend = init();
        }
        return defaultOptionDepend != null;
    }
}
