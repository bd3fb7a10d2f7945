// Stand-in for the network base library: the Gson converter factory (JSON bodies to and from objects).
package com.bytedance.frameworks.baselib.network.http.c.a.a

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.e
import com.bytedance.retrofit2.q
import com.google.gson.Gson
import java.lang.reflect.Type

class a_2 private constructor(private val gson: Gson) : e.a_2() {
    override fun a(type: Type, annotations: Array<Annotation>, retrofit: q): e<g, *>? = object : e<g, Any?> {
        override fun a(value: g): Any? = value.p_().reader().use { gson.fromJson<Any?>(it, type) }
    }

    override fun b(type: Type, annotations: Array<Annotation>, retrofit: q): e<*, h>? = object : e<Any?, h> {
        override fun a(value: Any?): h = com.bytedance.retrofit2.c.e("application/json; charset=UTF-8", gson.toJson(value).toByteArray())
    }

    companion object {
        @JvmStatic
        fun a() = a_2(Gson())
    }
}
