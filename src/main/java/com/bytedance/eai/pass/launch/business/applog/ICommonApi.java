/*
 * Declares, as annotated service methods, the four requests AppLogHttpClient makes: a GET, a
 * url-encoded form POST, and two POSTs with a prebuilt body, one returning String and one
 * returning g. Each takes the int marked @MaxLength, the relative path as @Url, headers as
 * @HeaderList and an @AddCommonParam flag, all supplied per call.
 */
package com.bytedance.eai.pass.launch.business.applog;

import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @GET
    com.bytedance.retrofit2.b_2<String> get(@MaxLength int i, @Url String path, @HeaderList List<com.bytedance.retrofit2.client.b_2> headers, @AddCommonParam boolean needCommonParams);

    /**
     * Returns g rather than String, so the caller can read the response body as a stream through
     * p_().
     */
    @POST
    com.bytedance.retrofit2.b_2<g> postDataStream(@MaxLength int i, @Url String path, @Body h typedOutput, @HeaderList List<com.bytedance.retrofit2.client.b_2> headers, @AddCommonParam boolean needCommonParams);

    @POST
    com.bytedance.retrofit2.b_2<String> postData(@MaxLength int i, @Url String path, @Body h typedOutput, @HeaderList List<com.bytedance.retrofit2.client.b_2> headers, @AddCommonParam boolean needCommonParams);

    @POST
    @FormUrlEncoded
    com.bytedance.retrofit2.b_2<String> postForm(@MaxLength int i, @Url String path, @FieldMap(a = true) Map<String, String> fields, @HeaderList List<com.bytedance.retrofit2.client.b_2> headers, @AddCommonParam boolean needCommonParams);
}
