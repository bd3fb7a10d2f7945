// Stands in for the speech SDK's pronunciation-scoring engine (a microphone and a scoring
// service). Its microphone hears the text set in heardText; on stop it scores each word of the
// reference text against what was heard and answers in the engine's JSON result form.
package com.bytedance.speech.speechengine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SpeechEngine {
    /** Engine message listener: message type, payload, payload length. */
    public interface a_2 {
        void a(int msgType, byte[] data, int len);
    }

    /** What the microphone hears during the next recording. */
    public static volatile String heardText = "";

    private final Map<String, Object> options = new HashMap<>();
    private long nextHandle = 1;
    private long handle;
    private boolean initialized;
    private boolean recording;
    private int requestCount;
    private a_2 listener;

    public synchronized long createEngine() {
        handle = nextHandle++;
        initialized = false;
        options.clear();
        return handle;
    }

    /** Frees the engine of that handle; it answers no directive afterwards. */
    public synchronized void destroyEngine(long h) {
        if (h == handle) {
            initialized = false;
            recording = false;
            listener = null;
        }
    }

    public synchronized void setOptionString(long h, String key, String value) {
        options.put(key, value);
    }

    public synchronized void setOptionInt(long h, String key, int value) {
        options.put(key, value);
    }

    public synchronized void setOptionBoolean(long h, String key, boolean value) {
        options.put(key, value);
    }

    /** 0 when the engine has a known handle and an engine name, -1 otherwise. */
    public synchronized int initEngine(long h) {
        initialized = h == handle && options.get("engine_name") != null;
        return initialized ? 0 : -1;
    }

    public synchronized void setListener(a_2 listener) {
        this.listener = listener;
    }

    /** 1000 starts recording, 1100 stops it and delivers the result, 2001 stops the engine: it stays initialized
     *  (the app sends 2001 on release and starts the same handle again without a new init). */
    public int sendDirective(long h, int directive, String params) {
        a_2 l;
        String result = null;
        synchronized (this) {
            if (!initialized || h != handle) {
                return -1;
            }
            l = listener;
            if (directive == 1000) {
                recording = true;
            } else if (directive == 1100) {
                if (!recording) {
                    return 0;
                }
                recording = false;
                result = score(String.valueOf(options.get("capt_ref_text")), heardText);
            } else if (directive == 2001) {
                recording = false;
                listener = null;
                return 0;
            } else {
                return -1;
            }
        }
        if (l != null) {
            if (directive == 1000) {
                l.a(1001, new byte[0], 0);
            } else {
                l.a(1002, new byte[0], 0);
                byte[] bytes = result.getBytes();
                l.a(1204, bytes, bytes.length);
            }
        }
        return 0;
    }

    private String score(String refText, String heard) {
        Set<String> heardWords = new HashSet<>();
        for (String w : heard.split("\\s+")) {
            String n = normalize(w);
            if (!n.isEmpty()) {
                heardWords.add(n);
            }
        }
        try {
            JSONArray details = new JSONArray();
            int index = 0;
            int words = 0;
            int matched = 0;
            for (String w : refText.split(" ")) {
                int start = index;
                index += w.length() + 1;
                String n = normalize(w);
                if (n.isEmpty()) {
                    continue;
                }
                boolean hit = heardWords.contains(n);
                JSONObject d = new JSONObject();
                d.put("ref_word", w);
                d.put("start_index", start);
                d.put("end_index", start + w.length() - 1);
                d.put("start_time", words * 400L);
                d.put("end_time", words * 400L + 350L);
                d.put("score", hit ? 0.95 : 0.2);
                details.put(d);
                words++;
                if (hit) {
                    matched++;
                }
            }
            double share = words == 0 ? 0 : (double) matched / words;
            JSONObject scores = new JSONObject();
            scores.put("accuracy", words == 0 ? 0 : (matched * 95.0 + (words - matched) * 20.0) / words);
            scores.put("fluency", share * 100);
            scores.put("integrity", share * 100);
            JSONObject result = new JSONObject();
            result.put("reqid", String.valueOf(++requestCount));
            result.put("code", 0);
            result.put("scores", scores);
            result.put("accuracy_details", details);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String normalize(String word) {
        return word.replaceAll("[^A-Za-z']", "").toLowerCase(Locale.ROOT);
    }
}
