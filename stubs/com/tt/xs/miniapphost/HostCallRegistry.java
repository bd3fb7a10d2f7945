// Stand-in for the mini-game runtime's host-call entry: the host registers a handler per event; a game's call
// with its parameters reaches that handler, and its answer comes back.
package com.tt.xs.miniapphost;

import com.tt.xs.frontendapiinterface.HostCallRequest;
import com.tt.xs.frontendapiinterface.HostCallResponse;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class HostCallRegistry {
    public interface Handler {
        String handle(String event, JSONObject params) throws Exception;
    }

    private final ConcurrentHashMap<String, Handler> handlers = new ConcurrentHashMap<>();

    public void register(String event, Handler handler) {
        handlers.put(event, handler);
    }

    /** The handler's answer; null when no handler has the event. */
    public String invoke(String event, Builder params) throws Exception {
        Handler handler = handlers.get(event);
        return handler == null ? null : handler.handle(event, params == null ? new JSONObject() : params.build());
    }

    public HostCallResponse invoke(HostCallRequest request, Builder params) throws Exception {
        boolean handled = handlers.containsKey(request.getEvent());
        return new HostCallResponse(handled, invoke(request.getEvent(), params));
    }

    /** A call's parameters. */
    public static class Builder {
        private final JSONObject params = new JSONObject();

        public Builder put(String key, Object value) throws Exception {
            params.put(key, value);
            return this;
        }

        public JSONObject build() {
            return params;
        }
    }
}
