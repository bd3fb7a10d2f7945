/*
 * Adapts the HttpRequester interface onto the static TTNetRequester helpers, forwarding GET and
 * POST calls with their headers and body.
 */
package com.bytedance.bdturing.ttnet;

import com.bytedance.bdturing.BdTuringManager;
import com.bytedance.bdturing.net.HttpRequester;

import java.util.Map;

public class TTNetHttpClient implements HttpRequester {

    public TTNetHttpClient() {
        // Initialisation happens only when the manager's config enables it, but the get and post
        // calls below forward either way.
        if (BdTuringManager.getInstance().getConfig().isTtnetEnabled()) {
            TTNetRequester.init();
        }
    }

    @Override
    public byte[] get(String url, Map<String, String> headers) {
        return TTNetRequester.doGet(url, null, null, headers);
    }

    @Override
    public byte[] post(String url, Map<String, String> headers, byte[] params) {
        return TTNetRequester.doPost(url, null, null, params, headers);
    }
}
