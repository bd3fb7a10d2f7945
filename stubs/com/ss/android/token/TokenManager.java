// Stand-in for the token SDK: the hosts that share the session cookie.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public final class TokenManager {
    private static final List<String> HOSTS = new ArrayList<>();

    private TokenManager() {
    }

    /** Takes the login task's config: its hosts share the session cookie. */
    public static synchronized void init(android.content.Context context, TokenConfigBuilder config) {
        addConfigHost(config.getHosts());
    }

    public static synchronized void addConfigHost(List<String> hosts) {
        for (String host : hosts) if (!HOSTS.contains(host)) HOSTS.add(host);
    }
}
