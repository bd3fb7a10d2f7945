// Stand-in for the Helium JS game engine: the channel of one game. Game messages go to the host's
// handlers on the engine thread; those sent before a handler is added wait for it.
package com.lanrotec.game;

import android.os.Handler;

import com.lanrotec.jsbinding.JsContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GameMessageChannel implements IGameMessageChannel {
    private final JsContext game;
    private final Handler handler;
    private final List<IGameMessageHandler> handlers = new CopyOnWriteArrayList<>();
    private final List<JSONObject> waiting = new ArrayList<>();
    private int nextId = 1;

    public GameMessageChannel(JsContext game, Handler handler) {
        this.game = game;
        this.handler = handler;
        game.bind(this);
    }

    @Override
    public void addGameMessageHandler(IGameMessageHandler h) {
        handlers.add(h);
        h.onGameSetMessageHandler(true);
        List<JSONObject> pending = new ArrayList<>(waiting);
        waiting.clear();
        for (JSONObject message : pending) {
            sendToHost(message);
        }
    }

    @Override
    public void removeGameMessageHandler(IGameMessageHandler h) {
        if (handlers.remove(h)) h.onGameSetMessageHandler(false);
    }

    @Override
    public void postMessage(final int messageId, final JSONObject message, final IGameMessageCallback callback) {
        handler.post(() -> {
            game.onHostMessage(messageId, message);
            if (callback != null) callback.onSuccess(messageId, new JSONObject());
        });
    }

    /** A message from the game to the host; the host answers through the callback. */
    public void sendToHost(final JSONObject message) {
        if (handlers.isEmpty()) {
            waiting.add(message);
            return;
        }
        final int id = nextId++;
        final IGameMessageCallback reply = new IGameMessageCallback() {
            @Override
            public void onSuccess(int messageId, JSONObject result) {
                game.onReply(messageId, result);
            }

            @Override
            public void onError(int messageId, JSONObject result, Throwable error) {
                game.onReply(messageId, result);
            }
        };
        handler.post(() -> {
            for (IGameMessageHandler h : handlers) {
                h.onGameMessage(id, message, reply);
            }
        });
    }
}
