// Stand-in for the effect SDK (a renderer SDK, not served): the result of a model fetch.
package com.ss.android.ugc.effectmanager;

public interface h {
    void a(String[] resources);

    void a(Exception exception);
}
