// Stand-in for the mini-game runtime's listener of front-end API calls (kept by ApiRegistry) that is released
// when its game ends.
package com.tt.xs.frontendapiinterface;

public interface ApiListener {
    void release();
}
