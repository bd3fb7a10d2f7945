// Stand-in for the Helium JS game engine: the message channel between the host and a running game.
package com.lanrotec.game;

import org.json.JSONObject;

public interface IGameMessageChannel {
    void addGameMessageHandler(IGameMessageHandler handler);

    void removeGameMessageHandler(IGameMessageHandler handler);

    /** Posts a message to the game; the callback, if any, takes the game's answer. */
    void postMessage(int messageId, JSONObject message, IGameMessageCallback callback);

    interface IGameMessageHandler {
        void onGameMessage(int messageId, JSONObject message, IGameMessageCallback callback);

        void onGameSetMessageHandler(boolean set);
    }

    interface IGameMessageCallback {
        void onSuccess(int messageId, JSONObject result);

        void onError(int messageId, JSONObject result, Throwable error);
    }
}
