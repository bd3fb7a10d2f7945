// Stand-in for the TTNet Retrofit fork: Retrofit itself. create() answers a service interface whose
// methods build requests from their annotations, pass them through the interceptors and send them with
// OkHttp; converters turn bodies to and from objects and call adapters shape the answer (a call by default).
package com.bytedance.retrofit2

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.http.*
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type

class q(
    val baseUrl: String,
    val interceptors: List<b.a_2>,
    val converterFactories: List<e.a_2>,
    val adapterFactories: List<c_2.a_2>,
    val client: OkHttpClient
) {
    /** The service of an interface (the fork's short name of create). */
    fun <T> a(service: Class<T>): T = create(service)

    /** Builds a Retrofit by hand: base URL, client, interceptors, call adapters and converters, in any order. */
    class a_2 {
        private var baseUrl = ""
        private var client: OkHttpClient? = null
        private val interceptors = mutableListOf<b.a_2>()
        private val adapters = mutableListOf<c_2.a_2>()
        private val converters = mutableListOf<e.a_2>()

        fun a(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun a(provider: com.bytedance.retrofit2.client.a_2.a_3) = apply { client = provider.a().okHttpClient }

        /** The executor of asynchronous calls; calls here run on the caller's thread or the Rx scheduler. */
        fun a(executor: java.util.concurrent.Executor) = this

        fun a(interceptor: b.a_2) = apply { interceptors.add(interceptor) }

        fun a(factory: c_2.a_2) = apply { adapters.add(factory) }

        fun a(factory: e.a_2) = apply { converters.add(factory) }

        fun a(): q = q(baseUrl, interceptors.toList(), converters.toList(), adapters.toList(),
            client ?: com.bytedance.ttnet.utils.RetrofitUtils.client)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
        if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
        val call = ServiceCall<Any?>(this, method, args ?: emptyArray())
        val returnType = method.genericReturnType
        for (factory in adapterFactories) {
            val adapter = factory.a(returnType, method.annotations, this) ?: continue
            return@newProxyInstance (adapter as c_2<Any?>).a(call)
        }
        // With no adapter factory answering, the call is returned whatever the declared return
        // type, so a mismatch fails as a ClassCastException at the caller; Retrofit throws that no
        // call adapter fits.
        call
    } as T

    @Suppress("UNCHECKED_CAST")
    internal fun responseConverter(type: Type, annotations: Array<Annotation>): e<g, Any?> {
        for (factory in converterFactories) factory.a(type, annotations, this)?.let { return it as e<g, Any?> }
        return when (type) {
            String::class.java -> object : e<g, Any?> { override fun a(value: g): Any? = value.p_().readBytes().toString(Charsets.UTF_8) }
            g::class.java -> object : e<g, Any?> { override fun a(value: g): Any? = value }
            else -> throw IllegalArgumentException("no converter for $type")
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun requestConverter(type: Type, annotations: Array<Annotation>): e<Any?, h> {
        for (factory in converterFactories) factory.b(type, annotations, this)?.let { return it as e<Any?, h> }
        if (type is Class<*> && h::class.java.isAssignableFrom(type)) return object : e<Any?, h> { override fun a(value: Any?): h = value as h }
        throw IllegalArgumentException("no body converter for $type")
    }
}

/** A call of one service method with its arguments. */
internal class ServiceCall<T>(private val retrofit: q, private val method: Method, private val args: Array<Any?>) : b_2<T> {
    @Volatile
    private var okCall: okhttp3.Call? = null

    /** The type the answer's body converts to: the call's, adapter's or method's type argument. */
    private val bodyType: Type = method.genericReturnType.let {
        val raw = c_2.a_2.rawType(it)
        if (raw == Any::class.java || it is Class<*>) it else c_2.a_2.parameter(it, 0)
    }

    override fun request(): Request {
        var httpMethod = "GET"
        var path = ""
        var form = false
        val headers = mutableListOf<com.bytedance.retrofit2.client.b_2>()
        for (annotation in method.annotations) when (annotation) {
            is GET -> path = annotation.value
            is POST -> { httpMethod = "POST"; path = annotation.value }
            is FormUrlEncoded -> form = true
            is Headers -> annotation.value.forEach { headers.add(com.bytedance.retrofit2.client.b_2(it.substringBefore(':').trim(), it.substringAfter(':').trim())) }
        }
        val query = mutableListOf<Pair<String, String>>()
        val fields = mutableListOf<Pair<String, String>>()
        var body: h? = null
        var extra: Any? = null
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            val value = args.getOrNull(i)
            for (annotation in annotations) when (annotation) {
                is Url -> path = value as String
                is Query -> if (value != null) query.add(annotation.value to value.toString())
                is QueryMap -> (value as? Map<*, *>)?.forEach { (k, v) -> query.add(k.toString() to v.toString()) }
                is Field -> if (value != null) fields.add(annotation.value to value.toString())
                is FieldMap -> (value as? Map<*, *>)?.forEach { (k, v) -> fields.add(k.toString() to v.toString()) }
                is Header -> if (value != null) headers.add(com.bytedance.retrofit2.client.b_2(annotation.value, value.toString()))
                is HeaderList -> (value as? List<*>)?.forEach { headers.add(it as com.bytedance.retrofit2.client.b_2) }
                is Body -> if (value != null) body = retrofit.requestConverter(method.genericParameterTypes[i], annotations).a(value)
                is ExtraInfo -> extra = value
            }
        }
        // Fields are dropped without FormUrlEncoded, where Retrofit throws; a form body also
        // replaces any Body value.
        if (form) {
            val text = fields.joinToString("&") { (k, v) -> "${enc(k)}=${enc(v)}" }
            body = com.bytedance.retrofit2.c.e("application/x-www-form-urlencoded", text.toByteArray())
        }
        // A leading-slash path keeps the base URL's own path here (base path /api/ and /v1 give
        // /api/v1); Retrofit resolves it from the host root (/v1).
        var url = if (path.startsWith("http")) path else retrofit.baseUrl.trimEnd('/') + "/" + path.trimStart('/')
        if (query.isNotEmpty()) {
            url += (if ('?' in url) "&" else "?") + query.joinToString("&") { (k, v) -> "${enc(k)}=${enc(v)}" }
        }
        return Request(httpMethod, url, headers, body, extra)
    }

    private fun enc(s: String) = java.net.URLEncoder.encode(s, "UTF-8")

    @Suppress("UNCHECKED_CAST")
    override fun execute(): u<T> = proceed(request(), 0) as u<T>

    private fun proceed(request: Request, index: Int): u<*> {
        if (index < retrofit.interceptors.size) {
            return retrofit.interceptors[index].intercept(object : b.a_2.a_3 {
                override fun a(): Request = request

                override fun a(request: Request): u<*> = proceed(request, index + 1)
            })
        }
        return send(request)
    }

    private fun send(request: Request): u<*> {
        val contentType = request.headers("Content-Type")?.first()?.value ?: request.body?.mimeType()
        val okBody = request.body?.bytes()?.toRequestBody(contentType?.toMediaTypeOrNull())
            ?: if (request.method == "POST") ByteArray(0).toRequestBody(contentType?.toMediaTypeOrNull()) else null
        val okRequest = okhttp3.Request.Builder().url(request.url)
            .headers(request.headers.filterNot { it.name.equals("Content-Type", true) }.associate { it.name to it.value }.toHeaders())
            .method(request.method, okBody).build()
        val call = retrofit.client.newCall(okRequest).also { okCall = it }
        call.execute().use { response ->
            val headers = response.headers.map { com.bytedance.retrofit2.client.b_2(it.first, it.second) }
            val bytes = response.body?.bytes() ?: ByteArray(0)
            if (!response.isSuccessful) {
                return u<Any?>(response.code, headers, null, String(bytes))
            }
            val input = com.bytedance.retrofit2.c.e(response.header("Content-Type"), bytes)
            val converted = retrofit.responseConverter(bodyType, method.annotations).a(input)
            return u(response.code, headers, converted, null)
        }
    }

    override fun enqueue(callback: d<T>) {
        // Each enqueue runs on a new thread with the callback on that thread; Retrofit delivers
        // callbacks through its callback executor, the main thread on Android.
        Thread({
            val response = try {
                execute()
            } catch (e: Throwable) {
                callback.a(this, e)
                return@Thread
            }
            callback.a(this, response)
        }, "retrofit-call").start()
    }

    override fun cancel() {
        // Cancel before sending does nothing here, so the request still goes out; Retrofit marks
        // the call canceled and its send then fails.
        okCall?.cancel()
    }
}
