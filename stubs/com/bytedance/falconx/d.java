// Stands in for the FalconX web-offline SDK's config (com.bytedance.falconx, short name d) and its builder a_2.
package com.bytedance.falconx;

import android.content.Context;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class d {
    public final Context context;
    public final String host;
    public final String accessKey;
    public final String region;
    public final List<Pattern> urlPatterns;
    public final List<Uri> offlineDirs;
    public final String deviceId;
    public final List<b_2> interceptors;

    d(a_2 b) {
        context = b.context;
        host = b.host;
        accessKey = b.accessKey;
        region = b.region;
        urlPatterns = b.urlPatterns;
        offlineDirs = b.offlineDirs;
        deviceId = b.deviceId;
        interceptors = b.interceptors;
    }

    public static class a_2 {
        final Context context;
        String host = "";
        String accessKey = "";
        String region = "";
        List<Pattern> urlPatterns = new ArrayList<>();
        List<Uri> offlineDirs = new ArrayList<>();
        String deviceId = "";
        List<b_2> interceptors = new ArrayList<>();

        public a_2(Context context) { this.context = context; }

        public a_2 a(String value) { host = value; return this; }

        public a_2 b(String value) { accessKey = value; return this; }

        public a_2 d(String value) { region = value; return this; }

        public a_2 a(List<Pattern> patterns) { urlPatterns = patterns; return this; }

        public a_2 b(List<Uri> dirs) { offlineDirs = dirs; return this; }

        public a_2 c(String value) { deviceId = value; return this; }

        public a_2 c(List<b_2> list) { interceptors = list; return this; }

        public d a() { return new d(this); }
    }
}
