/*
 * Sends HTTP requests for the overrides of j through ICommonApi: each method splits the full URL
 * into a base domain and a relative path, gets a service for that domain from RetrofitUtils.a,
 * turns the header map into a list and runs the call with execute(). The GET override lets
 * exceptions escape unchanged. The form, raw-body and stream overrides rethrow every failure as a
 * CommonHttpException carrying the HTTP status code, or 0 when there is none.
 */
package com.bytedance.eai.pass.launch.business.applog;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.j;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.g;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppLogHttpClient extends j {
    /**
     * A null map gives a null list; otherwise there is one entry per map entry, in the map's
     * iteration order.
     */
    private static List<com.bytedance.retrofit2.client.b_2> toHeaderList(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        List<com.bytedance.retrofit2.client.b_2> headers = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            headers.add(new com.bytedance.retrofit2.client.b_2(entry.getKey(), entry.getValue()));
        }
        return headers;
    }

    private static Pair<String, String> splitUrl(String url) throws Exception {
        Uri uri = Uri.parse(url);
        StringBuilder domainBuilder = new StringBuilder();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        if (host != null) {
            if (scheme != null) {
                domainBuilder.append(scheme).append("://");
            }
            domainBuilder.append(host);
            if (port > 0) {
                domainBuilder.append(':').append(port);
            }
        }
        String domain = domainBuilder.toString();

        String path = uri.getPath();
        String query = uri.getQuery();
        if (query != null) {
            path += "?" + query;
        }
        return new Pair<>(domain, path);
    }

    @Override
    public String a(String url, Map<String, String> headers, j.a_2 param) throws Exception {
        Pair<String, String> pair = splitUrl(url);
        String host = pair.first;
        String relativeUrl = pair.second;
        ICommonApi retrofit = RetrofitUtils.a(host, ICommonApi.class);
        com.bytedance.retrofit2.b_2<String> call = retrofit.get(-1, relativeUrl, toHeaderList(headers), param != null ? param.a : false);
        return call
                .execute().e();
    }


    @Override
    public String a(String url, List<Pair<String, String>> formEntries, Map<String, String> headers, j.a_2 param) throws CommonHttpException {
        try {
            Pair<String, String> pair = splitUrl(url);
            String host = pair.first;
            String relativeUrl = pair.second;
            ICommonApi retrofit = RetrofitUtils.a(host, ICommonApi.class);
            List<com.bytedance.retrofit2.client.b_2> headerList = toHeaderList(headers);
            Map<String, String> fields = new LinkedHashMap<>();
            if (formEntries != null) {
                for (Pair<String, String> entry : formEntries) {
                    fields.put(entry.first, entry.second);
                }
            }
            com.bytedance.retrofit2.b_2<String> call = retrofit.postForm(-1, relativeUrl, fields, headerList, param != null ? param.a : false);
            return call
                    .execute().e();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getMessage());
            }
        }
    }

    @Override
    public String a(String url, byte[] requestBody, Map<String, String> headers, j.a_2 param) throws CommonHttpException {
        try {
            Pair<String, String> pair = splitUrl(url);
            String host = pair.first;
            String relativeUrl = pair.second;
            ICommonApi retrofit = RetrofitUtils.a(host, ICommonApi.class);
            // Content-Type is read, then removed from the caller's map before the header list is
            // built, so it goes only with the body and not as a separate header. The caller's map
            // stays changed afterwards. Without the header, null is passed as the type.
            String contentType = headers != null ? headers.get("Content-Type") : null;
            if (headers != null) {
                headers.remove("Content-Type");
            }
            com.bytedance.retrofit2.b_2<String> call = retrofit.postData(-1, relativeUrl, new e(contentType, requestBody), toHeaderList(headers), param != null ? param.a : false);
            return call
                    .execute().e();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getMessage());
            }
        }
    }

    @Override
    public byte[] b(String url, byte[] body, Map<String, String> headers, j.a_2 param) throws CommonHttpException {
        byte[] outData = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            Pair<String, String> pair = splitUrl(url);
            String host = pair.first;
            String relativeUrl = pair.second;
            ICommonApi retrofit = RetrofitUtils.a(host, ICommonApi.class);
            String contentType = headers != null ? headers.get("Content-Type") : null;
            if (headers != null) {
                headers.remove("Content-Type");
            }
            com.bytedance.retrofit2.b_2<g> call = retrofit.postDataStream(-1, relativeUrl, new e(contentType, body), toHeaderList(headers), param != null ? param.a : false);
            g response = call.execute().e();
            is = response.p_();
            bos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            outData = bos.toByteArray();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getMessage());
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return outData;
    }
}
