package com.edu.daliai.middle.common.bsframework.basepage;

/**
 * Callbacks a page implements for being shown, hidden and finally released.
 */
public interface PageLifecycle {

    void show();

    void hide();

    void release();
}
