// Stand-in for the mini-game runtime SDK: told how a game package preload goes.
package com.tt.xs.miniapphost.appbase.listener;

public interface MiniAppPreloadStateListener {
    void onPreloadStart(String gameId);

    void onPreloadResume(String gameId);

    void onPreloadStop(String gameId);

    void onPreloadCancel(String gameId);

    void onPreloadProgress(String gameId, int currentSize);

    void onPreloadFinish(String gameId);

    void onPreloadFail(String gameId, String msg);
}
