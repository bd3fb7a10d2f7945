// Stand-in for TTNet: the depend the app supplies (context, domains, preferences, events).
package com.bytedance.ttnet;

import android.content.Context;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

public interface c_2 {
    Context b();

    boolean c();

    String e();

    String f();

    String g();

    boolean i();

    void h();

    void a(String urls);

    ArrayList<String> j();

    void a(String event, JSONObject json);

    int k();

    Map<String, String> l();

    void a(Context ctx, JSONObject env);

    void a(Context ctx, String key, String defVal, JSONObject env);

    String a(Context ctx, String key, String defVal);

    int a(Context ctx, String key, int defVal);

    void a(Context ctx, Map<String, ?> map);
}
