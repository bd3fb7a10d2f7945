package com.lanrotec.minigame;

import com.tt.xs.gameruntime.GameRuntime;
import com.tt.xs.gameruntime.GameRuntimeImpl;

/**
 * Makes the mini-game runtime that hosts one game.
 */
public final class TMGRuntimeFactory {
    private TMGRuntimeFactory() {
    }

    public static GameRuntime createTMGRuntime(String gameId) {
        return new GameRuntimeImpl();
    }
}
