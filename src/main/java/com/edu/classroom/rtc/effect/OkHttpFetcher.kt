/*
 * Serves the effect SDK's HTTP requests with OkHttp. The public a() turns any failure into a null
 * stream. openStream copies the URL and headers into the request. It sends a GET, or a JSON body
 * built from a non-empty parameter map. It returns the body stream only for status 200.
 */
package com.edu.classroom.rtc.effect

import com.google.gson.Gson
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.InputStream

/**
 * 执行Http请求的默认实现
 */
class OkHttpFetcher : com.ss.android.ugc.effectmanager.common.b.a_2 {

  /**
   * Created on the first request and kept; a new client is built from it for each request.
   */
  private var clientBuilder: OkHttpClient.Builder? = null

  override fun a(oRequest: com.ss.android.ugc.effectmanager.common.a_2): InputStream? {
    var inputStream: InputStream? = null
    try {
      inputStream = openStream(oRequest)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return inputStream
  }

  private fun openStream(request: com.ss.android.ugc.effectmanager.common.a_2): InputStream {
    var builder: Request.Builder = Request.Builder().url(request.b())
    // Headers are attached only when the request's header map is non-empty.
    if (!request.d().isEmpty()) {
      val headers = buildHeaders(request.d())
      builder = builder.headers(headers)
    }
    builder = if (request.c() == OkHttpFetcher.METHOD_GET) {
      builder.get()
    } else {
      if (request.e().isEmpty()) {
        builder
      } else {
        // The parameter map is serialized as the JSON body and sent with the request's own method
        // string.
        builder.method(request.c(), buildRequestBody(request.a(), request.e()))
      }
    }
    val req = builder.build()
    if (clientBuilder == null) {
      clientBuilder = OkHttpClient.Builder()
    }
    val res = clientBuilder!!.build().newCall(req).execute()
    // The caller owns the returned stream. The content length reported through request.a is -1
    // when OkHttp does not know it.
    if (res.code == 200 && res.body != null) {
      request.a(res.body!!.contentLength())
      return res.body!!.byteStream()
    } else {
      res.close()
      // For example, a 404 closes the response and throws "Http response code:404", which a()
      // converts to null.
      throw Exception("Http response code:${res.code}")
    }
  }

  private fun buildRequestBody(mediaTypeString: String, map: Map<String, Any>): RequestBody {
    val json = Gson().toJson(map)
    // toMediaTypeOrNull yields null for an unparsable type string, so the body is created without
    // a media type.
    return RequestBody.create(mediaTypeString.toMediaTypeOrNull(), json)
  }

  private fun buildHeaders(headerMap: Map<String, String>?): Headers {
    val builder = Headers.Builder()
    // A null map yields an empty header set. Duplicate names would be kept, because add appends
    // rather than replaces.
    if (headerMap != null) {
      for ((key, value) in headerMap) {
        builder.add(key, value)
      }
    }
    return builder.build()
  }

  companion object {
    private val METHOD_GET = "GET"
  }

}
