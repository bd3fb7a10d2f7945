// Stand-in for the token SDK: the hosts that share the session cookie.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public final class TokenManager {
    private static final List<String> HOSTS = new ArrayList<>();

    private TokenManager() {
    }

    public static synchronized void addConfigHost(List<String> hosts) {
        for (String host : hosts) if (!HOSTS.contains(host)) HOSTS.add(host);
    }
}
