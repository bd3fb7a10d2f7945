// Stand-in for the Helium JS game engine's JS context. It runs no script: it stands for a started game
// that, once started, tells the host it is ready (gameCycle/gameReady) and answers each message the host
// posts by sending it back to the host as a game event, whose reply it keeps.
package com.lanrotec.jsbinding;

import com.lanrotec.HeliumApp;
import com.lanrotec.game.GameMessageChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsContext {
    private final HeliumApp app;
    private final List<String> scripts = new ArrayList<>();
    private final List<JSONObject> replies = new ArrayList<>();
    private GameMessageChannel channel;
    private boolean started;

    public JsContext(HeliumApp app) {
        this.app = app;
    }

    public void eval(String code, String path) {
        scripts.add(path);
    }

    /** The game's side of the message channel. */
    public void bind(GameMessageChannel channel) {
        this.channel = channel;
        if (started) ready();
    }

    /** The runtime starts the game. */
    public void start() {
        started = true;
        if (channel != null) ready();
    }

    private void ready() {
        try {
            JSONObject message = new JSONObject()
                    .put("eventName", "gameCycle")
                    .put("data", new JSONObject().put("eventName", "gameReady"));
            channel.sendToHost(message);
        } catch (JSONException ignored) {
        }
    }

    /** A message the host posted: the game answers with the same event. */
    public void onHostMessage(int id, JSONObject message) {
        if (channel == null || message == null) return;
        try {
            JSONObject event = new JSONObject()
                    .put("eventName", message.optString("eventName"))
                    .put("data", message.optJSONObject("data") == null ? new JSONObject() : message.optJSONObject("data"));
            channel.sendToHost(event);
        } catch (JSONException ignored) {
        }
    }

    public void onReply(int id, JSONObject reply) {
        replies.add(reply);
    }

    public List<JSONObject> getReplies() {
        return replies;
    }
}
