// Stand-in for the mini-game runtime's default host net option: requests over OkHttp.
package com.tt.xs.miniapp.f;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.option.g.e;
import com.tt.xs.option.g.f;
import com.tt.xs.option.g.h;
import com.tt.xs.option.g.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class c implements com.tt.xs.option.g.c {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public com.tt.xs.miniapp.settings.b.a_2 createSettingsResponseService() {
        return new com.tt.xs.miniapp.settings.b.a_2();
    }

    @Override
    public h convertMetaRequest(h request) {
        return request;
    }

    @Override
    public i doGet(h request) {
        return execute(new Request.Builder().url(request.fullUrl()).get().build());
    }

    @Override
    public i doPostBody(h request) {
        byte[] body = request.getBody() == null ? new byte[0] : request.getBody();
        return execute(new Request.Builder().url(request.fullUrl())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build());
    }

    @Override
    public i doRequest(h request) {
        return request.getBody() == null ? doGet(request) : doPostBody(request);
    }

    /** A multipart post of the parameters. */
    public i a(h request) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : request.e().entrySet()) {
            form.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        return execute(new Request.Builder().url(request.l()).post(form.build()).build());
    }

    /** A url-encoded form post of the parameters. */
    public i b(h request) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : request.e().entrySet()) {
            form.addEncoded(param.getKey(), String.valueOf(param.getValue()));
        }
        return execute(new Request.Builder().url(request.l()).post(form.build()).build());
    }

    @Override
    public f downloadFile(MiniAppContext context, e request, com.tt.xs.option.g.c.a_2 listener) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(request.url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return new f(false, "http " + response.code());
            File target = new File(request.filePath);
            target.getParentFile().mkdirs();
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null && total > 0) listener.onProgress((int) (read * 100 / total));
                }
            }
            return new f(true, "ok");
        } catch (Exception ex) {
            return new f(false, ex.toString());
        }
    }

    private static i execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            return new i(response.code(), body == null ? "" : body.string(), null);
        } catch (Exception ex) {
            return new i(-1, null, ex);
        }
    }
}
