// Stand-in for the Helium mini-game library: the view a game draws into.
package com.lanrotec.minigame.base;

import android.view.View;

public interface IMiniGameView extends View.OnTouchListener {
    void onShow();

    void onHide();

    void addMiniGameVisibilityListener(IMiniGameVisibilityListener listener);

    void removeMiniGameVisibilityListener(IMiniGameVisibilityListener listener);

    void clean();

    interface IMiniGameVisibilityListener {
        void onShow(IMiniGameView view);

        void onHide(IMiniGameView view);
    }
}
