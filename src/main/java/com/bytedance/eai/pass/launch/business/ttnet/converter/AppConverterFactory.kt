/*
 * Supplies protobuf converters for Wire Message classes in both directions. Both directions find
 * the class's adapter through adapterOf. A null from adapterOf makes the factory return no
 * converter for that type.
 */
package com.bytedance.eai.pass.launch.business.ttnet.converter

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.e
import com.bytedance.retrofit2.q
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import java.lang.reflect.Type

/** Protobuf bodies: Wire messages are sent and read as application/x-protobuf. */
class AppConverterFactory private constructor() : e.a_2() {
    override fun a(type: Type, annotations: Array<Annotation>, retrofit: q): e<g, *>? {
        val adapter = adapterOf(type) ?: return null
        return object : e<g, Any?> {
            /**
             * The stream from p_() is closed by use, even when decode throws.
             */
            override fun a(value: g): Any? = value.p_().use { adapter.decode(it) }
        }
    }

    override fun b(type: Type, annotations: Array<Annotation>, retrofit: q): e<*, h>? {
        val adapter = adapterOf(type) ?: return null
        return object : e<Any?, h> {
            /**
             * A null body throws here; the encoded bytes are sent with the protobuf content type.
             */
            override fun a(value: Any?): h = com.bytedance.retrofit2.c.e("application/x-protobuf", adapter.encode(value!!))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun adapterOf(type: Type): ProtoAdapter<Any>? {
        // Parameterized and other non-Class types give null, as do classes that are not Message
        // subclasses.
        val cls = type as? Class<*> ?: return null
        if (!Message::class.java.isAssignableFrom(cls)) return null
        return ProtoAdapter.get(cls) as ProtoAdapter<Any>
    }

    companion object {
        @JvmStatic
        fun create() = AppConverterFactory()
    }
}
