// Stand-in for the network base library: the default call adapter factory (a method answers its call).
package com.bytedance.frameworks.baselib.network.http.c

import com.bytedance.retrofit2.b
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.q
import java.lang.reflect.Type

fun c(): c_2.a_2 = object : c_2.a_2() {
    override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>? {
        val raw = rawType(returnType)
        if (raw != b::class.java && raw != b_2::class.java) return null
        return object : c_2<b_2<*>> {
            override fun a(call: b_2<*>): b_2<*> = call
        }
    }
}
