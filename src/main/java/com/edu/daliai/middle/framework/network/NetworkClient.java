/*
 * Process-wide holder that builds one Retrofit per host through the RetrofitProvider and caches
 * it. create makes service proxies on the Retrofit for the configured API url. A provider must be
 * set before any Retrofit is requested; setting a new one drops the cache.
 */
package com.edu.daliai.middle.framework.network;

import com.bytedance.retrofit2.q;
import com.edu.daliai.middle.framework.network.retrofit.RetrofitProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's API client: services of the API address, made by the Retrofit that the provider
 * builds for each host.
 */
public class NetworkClient {
    public static final NetworkClient instance = new NetworkClient();

    private RetrofitProvider retrofitProvider;
    private String apiUrl = "";
    /**
     * Keyed by host, so each host's Retrofit is built once.
     */
    private final ConcurrentHashMap<String, q> retrofits = new ConcurrentHashMap<>();

    private NetworkClient() {
    }

    /**
     * getInstance and getDefault both return the same instance.
     */
    public static NetworkClient getInstance() {
        return instance;
    }

    public static NetworkClient getDefault() {
        return instance;
    }

    public void setRetrofitProvider(RetrofitProvider provider) {
        retrofitProvider = provider;
        // Retrofits built by the previous provider are dropped, so later requests use the new one.
        retrofits.clear();
    }

    /**
     * Changing the url does not clear the cache; the next retrofit call looks up the new host.
     */
    public void setApiUrl(String url) {
        apiUrl = url;
    }

    /** The Retrofit of the API address. */
    public q retrofit() {
        return getRetrofit(apiUrl);
    }

    public q getRetrofit(String host) {
        // computeIfAbsent runs the factory at most once per host. If it throws, no entry is
        // stored, and the next call tries again.
        return retrofits.computeIfAbsent(host, key -> {
            if (retrofitProvider == null) {
                throw new IllegalStateException("NetworkClient has no RetrofitProvider");
            }
            return retrofitProvider.createRetrofit(key);
        });
    }

    public <T> T create(Class<T> service) {
        return retrofit().create(service);
    }
}
