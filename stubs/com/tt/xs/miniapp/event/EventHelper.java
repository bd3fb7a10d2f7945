// Stand-in for the mini-game runtime's event builder: a flushed event goes to the log (no event service here).
package com.tt.xs.miniapp.event;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventHelper {
    private EventHelper() {
    }

    public static Event newEvent(String name, AppInfoEntity appInfo) {
        return new Event(name, appInfo);
    }

    public static class Event {
        private final String name;
        private final JSONObject params = new JSONObject();

        Event(String name, AppInfoEntity appInfo) {
            this.name = name;
            if (appInfo != null) addKv("mp_id", appInfo.appId);
        }

        public Event addKv(String key, Object value) {
            try {
                params.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public void flush() {
            AppBrandLogger.i("EventHelper", name, params);
        }
    }
}
