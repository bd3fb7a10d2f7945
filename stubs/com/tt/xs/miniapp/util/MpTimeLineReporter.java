// Stand-in for the mini-game runtime's launch timeline: the points a launch passes, in order (kept per game
// context; no timeline service here).
package com.tt.xs.miniapp.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MpTimeLineReporter {
    private final List<String> points = new ArrayList<>();

    public synchronized void addPoint(String name) {
        points.add(name);
    }

    public synchronized void addPoint(String name, long time, long cpuTime, JSONObject extra) {
        points.add(name);
    }

    public synchronized List<String> getPoints() {
        return new ArrayList<>(points);
    }

    public static class ExtraBuilder {
        private final JSONObject extra = new JSONObject();

        public ExtraBuilder put(String key, Object value) {
            try {
                extra.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public JSONObject build() {
            return extra;
        }
    }
}
