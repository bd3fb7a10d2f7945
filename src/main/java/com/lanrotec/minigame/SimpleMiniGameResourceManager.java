/*
 * Concrete manager pairing SimpleMiniGame with SurfaceMiniGameView: it creates a plain HeliumApp,
 * wires the game to its view when the load is ready, and remembers the last started game id for
 * changeContext. setup loads the "helium-live" native library once per process.
 */
package com.lanrotec.minigame;

import android.app.Activity;
import android.content.ContextWrapper;

import com.lanrotec.HeliumApp;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.loader.Library;
import com.lanrotec.loader.Log;
import com.tt.xs.gameruntime.GameRuntime;
import com.tt.xs.miniapphost.MiniAppManager;

import java.util.HashMap;

public class SimpleMiniGameResourceManager extends AbsMiniGameResourceManager<SimpleMiniGame, SurfaceMiniGameView> {

    /**
     * Id from the last createGameInstance call; null before any game has loaded.
     */
    private String mGameId;

    /**
     * Static, so it is shared by all instances; it is set even when loading fails, so a failed
     * load is never retried.
     */
    private static boolean isSetup = false;

    public SimpleMiniGameResourceManager(ContextWrapper context) {
        super(context);
    }

    /**
     * Later startGame calls use this Activity, and the app context of the last started game is
     * switched to it.
     */
    public void changeContext(Activity activity) {
        mContext = activity;
        MiniAppManager.getInst().getMiniAppContext(mGameId).setCurrentActivity(activity);
    }

    @Override
    protected HeliumApp createHeliumApp(ContextWrapper context, SurfaceMiniGameView view) {
        return new HeliumApp(context);
    }

    @Override
    protected SimpleMiniGame createGameInstance(String id, HeliumApp app, SurfaceMiniGameView view, JsContext runtime, GameRuntime tmgRuntime, HashMap<String, Object> bundle) {
        mGameId = id;
        SimpleMiniGame game = new SimpleMiniGame(id, app, runtime, tmgRuntime);
        // The view is bound and given the game as listener before width and height go into the
        // bundle, which onGameStart receives next.
        game.setMiniGameView(view);
        view.bindHeliumApp(app);
        view.addMiniGameVisibilityListener(game);
        bundle.put("width", view.getWidth());
        bundle.put("height", view.getHeight());
        return game;
    }

    @Override
    public void setup() {
        if (!isSetup) {
            try {
                Library.load("helium-live");
            } catch (Throwable t) {
                Log.e("SimpleMiniGameResourceManager", "helium not loaded");
            }
            isSetup = true;
        }
    }
}
