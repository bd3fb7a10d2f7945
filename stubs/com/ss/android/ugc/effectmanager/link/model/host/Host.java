// Stand-in for the effect SDK (a renderer SDK, not served): a server the resource manager may ask.
package com.ss.android.ugc.effectmanager.link.model.host;

public class Host {
    public final String url;

    public Host(String url) {
        this.url = url;
    }
}
