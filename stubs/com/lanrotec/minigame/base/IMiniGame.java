// Stand-in for the Helium mini-game library: a running game.
package com.lanrotec.minigame.base;

import com.lanrotec.game.IGameMessageChannel;

public interface IMiniGame {
    IGameMessageChannel getMessageChannel();

    void setMessageChannel(IGameMessageChannel channel);

    void pause();

    void resume();

    void destroy();

    void setMiniGameView(IMiniGameView view);

    IMiniGameView getMiniGameView();
}
