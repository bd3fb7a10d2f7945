/*
 * Game handle given to the caller after a successful start: it keeps the game id, app, JS context
 * and runtime, and turns pause, resume, show and hide into runtime calls keyed by that id. The
 * resource manager sets the view and registers this object as the view's visibility listener.
 * destroy cleans the view, tells the runtime to destroy the game and drops the references, after
 * which the lifecycle calls do nothing.
 */
package com.lanrotec.minigame;

import com.lanrotec.HeliumApp;
import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.loader.Log;
import com.lanrotec.minigame.base.IMiniGame;
import com.lanrotec.minigame.base.IMiniGameView;
import com.tt.xs.gameruntime.GameRuntime;

public class SimpleMiniGame implements IMiniGame, IMiniGameView.IMiniGameVisibilityListener {

    private static final String TAG = "MiniGame";

    /**
     * Set by the resource manager right after construction, so it is null until then.
     */
    protected volatile IGameMessageChannel mMessageChannel;

    protected volatile String mGameId;

    protected JsContext jsRuntime;

    protected volatile IMiniGameView mGameView;

    protected volatile HeliumApp mApp;

    protected volatile GameRuntime mTmgRuntime;

    /**
     * Reset to 3 on construction, resume and show; this class only sets it.
     */
    protected int mFrameLogCountDown;

    public SimpleMiniGame(String id, HeliumApp app, JsContext jsRuntime, GameRuntime tmgRuntime) {
        this.mGameId = id;
        this.mApp = app;
        this.jsRuntime = jsRuntime;
        this.mTmgRuntime = tmgRuntime;
        this.enableFrameLogCountDown();
    }

    @Override
    public IGameMessageChannel getMessageChannel() {
        return mMessageChannel;
    }

    @Override
    public void setMessageChannel(IGameMessageChannel channel) {
        mMessageChannel = channel;
    }

    @Override
    public void pause() {
        Log.i(TAG, "pause triggered for game " + mGameId);
        // mTmgRuntime is null after destroy, so pausing a destroyed game does nothing.
        if (mTmgRuntime != null) {
            mTmgRuntime.onGamePaused(mGameId);
        }
    }

    @Override
    public void resume() {
        Log.i(TAG, "resume triggered for game " + mGameId);
        if (mTmgRuntime != null) {
            mTmgRuntime.onGameResume(mGameId);
            enableFrameLogCountDown();
        }
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroy triggered for game " + mGameId);
        // The view is cleaned before the runtime destroys the game; each reference is nulled so a
        // second destroy only logs.
        mApp = null;
        if (mGameView != null) {
            mGameView.clean();
            mGameView = null;
        }
        if (mTmgRuntime != null) {
            mTmgRuntime.onGameDestroy(mGameId);
            mTmgRuntime = null;
        }
    }

    @Override
    public void setMiniGameView(IMiniGameView miniGameView) {
        this.mGameView = miniGameView;
    }

    @Override
    public IMiniGameView getMiniGameView() {
        return mGameView;
    }

    @Override
    public void onShow(IMiniGameView view) {
        Log.i(TAG, "onShow triggered for game " + mGameId);
        if (mTmgRuntime != null) {
            mTmgRuntime.onGameViewShow(mGameId);
            enableFrameLogCountDown();
        }
    }

    @Override
    public void onHide(IMiniGameView view) {
        Log.i(TAG, "onHide triggered for game " + mGameId);
        if (mTmgRuntime != null) {
            mTmgRuntime.onGameViewHide(mGameId);
        }
    }

    private void enableFrameLogCountDown() {
        mFrameLogCountDown = 3;
    }
}
