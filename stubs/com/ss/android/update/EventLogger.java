// Stand-in for the update SDK's event log: numbered update events with their extras, to the app log.
package com.ss.android.update;

import android.util.Log;

import org.json.JSONObject;

public class EventLogger {
    public static void log(int event, String label, JSONObject extra) {
        Log.i("UpdateEvent", event + " " + label + " " + extra);
    }

    public static void logEvent(int event) {
        log(event, null, null);
    }

    public static void logError(int event, String message) {
        log(event, message, null);
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        public static Builder create() {
            return new Builder();
        }

        public Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        public JSONObject build() {
            return json;
        }
    }
}
