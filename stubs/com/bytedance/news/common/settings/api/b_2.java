// Stand-in for the ByteDance settings SDK: the result of one fetch (a = success, b = data, c = vid info, d = ctx infos).
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class b_2 {
    public boolean a;
    public d b;
    public JSONObject c;
    public String d;
}
