// Stand-in for the mini-game runtime's host net request: an address and its parameters (values as they go
// on the wire, already URL-encoded), and a body for posts.
package com.tt.xs.option.g;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
    private final String url;
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    private byte[] body;

    public h(String url) {
        this.url = url;
    }

    /** The address. */
    public String l() {
        return url;
    }

    /** The parameters. */
    public Map<String, Object> e() {
        return params;
    }

    /** Sets a parameter. */
    public void a(String key, Object value) {
        params.put(key, value);
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    /** The address with the parameters as its query. */
    public String fullUrl() {
        StringBuilder out = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            out.append(sep).append(param.getKey()).append('=').append(param.getValue());
            sep = '&';
        }
        return out.toString();
    }
}
