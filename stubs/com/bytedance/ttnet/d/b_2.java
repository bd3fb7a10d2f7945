// Stand-in for TTNet: the metrics of one request (remote address, timings, sizes).
package com.bytedance.ttnet.d;

import org.json.JSONObject;

public class b_2 {
    public String a;
    public Object b;
    public long c, d, e, f, g, h, i, j, k, l, m, o, q, r, s, t;
    public boolean p;
    public int v;
    public String y;
    public JSONObject z;
    public boolean A;
}
