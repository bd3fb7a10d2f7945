// Stand-in for the effect SDK (a renderer SDK, not served): one HTTP request the resource manager hands its fetcher.
package com.ss.android.ugc.effectmanager.common;

import java.util.Map;

public class a_2 {
    private final String mUrl;
    private final String mMethod;
    private final Map<String, String> mHeaders;
    private final Map<String, Object> mBody;
    private final String mContentType;
    private long mContentLength = -1;

    public a_2(String url, String method, Map<String, String> headers, Map<String, Object> body, String contentType) {
        mUrl = url;
        mMethod = method;
        mHeaders = headers;
        mBody = body;
        mContentType = contentType;
    }

    public String b() { return mUrl; }

    public String c() { return mMethod; }

    public Map<String, String> d() { return mHeaders; }

    public Map<String, Object> e() { return mBody; }

    public String a() { return mContentType; }

    public void a(long contentLength) { mContentLength = contentLength; }
}
