// Stand-in for the ByteDance utility SDK: the HTTP client base that the log SDK sends through.
package com.bytedance.common.utility;

import android.util.Pair;
import java.util.List;
import java.util.Map;

public abstract class j {
    /** Per-request options; a: whether common params are added. */
    public static class a_2 {
        public boolean a;
    }

    public abstract String a(String url, Map<String, String> headers, a_2 param) throws Exception;

    public abstract String a(String url, List<Pair<String, String>> formEntries, Map<String, String> headers, a_2 param) throws CommonHttpException;

    public abstract String a(String url, byte[] body, Map<String, String> headers, a_2 param) throws CommonHttpException;

    public abstract byte[] b(String url, byte[] body, Map<String, String> headers, a_2 param) throws CommonHttpException;
}
