// Stand-in for TTNet: its general-purpose service (GET with a query, POST with a form or a body),
// answered as text.
package com.bytedance.ttnet

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.http.*

interface INetworkApi {
    @GET
    fun doGet(@AddCommonParam addCommonParams: Boolean, @MaxLength maxLength: Int, @Url url: String?,
              @QueryMap query: Map<String, String>?, @HeaderList headers: List<com.bytedance.retrofit2.client.b_2>?,
              @ExtraInfo extra: Any?): b_2<String>

    @POST
    @FormUrlEncoded
    fun doPost(@MaxLength maxLength: Int, @Url url: String?, @QueryMap query: Map<String, String>?,
               @FieldMap fields: Map<String, String>?, @HeaderList headers: List<com.bytedance.retrofit2.client.b_2>?,
               @ExtraInfo extra: Any?): b_2<String>

    @POST
    fun postBody(@MaxLength maxLength: Int, @Url url: String?, @QueryMap query: Map<String, String>?,
                 @Body body: com.bytedance.retrofit2.c.h?, @HeaderList headers: List<com.bytedance.retrofit2.client.b_2>?): b_2<String>
}
