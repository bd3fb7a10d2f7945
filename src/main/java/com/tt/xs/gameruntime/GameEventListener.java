/*
 * Combines the load and download callbacks into one listener type.
 */
package com.tt.xs.gameruntime;

public interface GameEventListener extends GameRuntime.LoadGameListener, GameRuntime.DownloadListener2 {
}
