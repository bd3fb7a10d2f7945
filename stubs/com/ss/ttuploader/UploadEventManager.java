// Stand-in for the ImageX upload SDK: the log events of uploads, taken out once.
package com.ss.ttuploader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    synchronized void add(JSONObject event) {
        events.put(event);
    }

    public synchronized JSONArray popAllImageEvents() {
        JSONArray all = events;
        events = new JSONArray();
        return all;
    }
}
