/*
 * Base class with empty start, stop and release hooks, so subclasses override only the ones they
 * need.
 */
package com.tt.xs.lifecycle;

public abstract class LifecycleListener {

    public void onStart() {

    }

    public void onStop() {

    }

    public void onRelease() {

    }
}
