/*
 * Immutable description of an HTTP call, put together by the nested Builder and read through the
 * accessor methods. Each params setter fixes both the method and the body encoding, so the last
 * call wins. Parameters from an earlier call of the other kind stay stored but are ignored, as a
 * paramsBody followed by paramsQuery shows.
 */
package com.edu.android.cocos.render.core.net

/**
 * 网络请求组件
 */
class Request(builder: Builder) {

    /**
     * Throws NullPointerException if no params setter was called, because only those set the
     * method.
     */
    private val method: Method = builder.method!!
    private val url: String = builder.url
    private val paramsBody: Any? = builder.paramsBody
    private val paramsMap: Map<String, String>? = builder.paramsMap
    /**
     * Never null at this point, because build fills in an empty map.
     */
    private val header: Map<String, String> = builder.header!!
    private val contentType: PostContentType? = builder.contentType

    fun url() = url

    fun paramsBody() = paramsBody

    fun paramsMap() = paramsMap

    fun header() = header

    fun contentType() = contentType

    fun method() = method


    class Builder constructor(internal val url: String) {
        internal var header: Map<String, String>? = null
        internal var paramsBody: Any? = null
        internal var paramsMap: Map<String, String>? = null
        internal var method: Method? = null
        internal var contentType: PostContentType? = null

        /**
         * Marks a JSON POST; HttpRequestExecutor serialises the value with Gson.
         */
        fun paramsBody(param: Any): Builder {
            method = Method.POST
            this.contentType = PostContentType.JSON
            paramsBody = param
            return this
        }

        /**
         * GET has no body, so contentType is cleared and the map becomes query parameters.
         */
        fun paramsQuery(params: Map<String, String>): Builder {
            method = Method.GET
            this.contentType = null
            paramsMap = params
            return this
        }

        fun paramsMultipart(params: Map<String, String>): Builder {
            method = Method.POST
            this.contentType = PostContentType.MULTIPART
            paramsMap = params
            return this
        }

        fun paramsForm(params: Map<String, String>): Builder {
            method = Method.POST
            this.contentType = PostContentType.FORM_URLENCODED
            paramsMap = params
            return this
        }

        fun header(header: Map<String, String>): Builder {
            this.header = header
            return this
        }


        /**
         * Fills in an empty header map so that Request can rely on it being non-null.
         */
        fun build(): Request {
            if (header == null) {
                header = mapOf()
            }
            return Request(this)
        }
    }
}
