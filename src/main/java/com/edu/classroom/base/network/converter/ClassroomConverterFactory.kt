/*
 * Picks a body converter by Java type. Responses go through a fixed chain: pass-through, UTF-8
 * text, wire protobuf, then Gson JSON. Requests become protobuf bytes for wire messages and JSON
 * for everything else.
 */
package com.edu.classroom.base.network.converter

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.e
import com.bytedance.retrofit2.q
import com.google.gson.Gson
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import java.lang.reflect.Type

/**
 * Converts the classroom API's bodies: edu.drariza messages as protobuf (application/x-protobuf),
 * other types (BaseResponse and its kin) from JSON.
 */
class ClassroomConverterFactory private constructor(private val gson: Gson) : e.a_2() {

    override fun a(type: Type, annotations: Array<Annotation>, retrofit: q): e<g, *>? {
        if (type == g::class.java) {
            return object : e<g, g> {
                override fun a(value: g): g = value
            }
        }
        // Checked before the Gson fallback, so a String target gets the raw body text instead of
        // being parsed as a JSON string.
        if (type == String::class.java) {
            return object : e<g, String> {
                override fun a(value: g): String = value.p_().use { String(it.readBytes(), Charsets.UTF_8) }
            }
        }
        // Only a plain Class extending wire's Message is decoded as protobuf, through the adapter
        // ProtoAdapter.get finds for it; parameterized types fall through to Gson.
        val message = messageClass(type)
        if (message != null) {
            val adapter = ProtoAdapter.get(message)
            return object : e<g, Any> {
                override fun a(value: g): Any = value.p_().use { adapter.decode(it) }
            }
        }
        // Every remaining type goes to Gson, so this method returns a converter for every response
        // type.
        return object : e<g, Any?> {
            override fun a(value: g): Any? = value.p_().reader(Charsets.UTF_8).use { gson.fromJson(it, type) }
        }
    }

    override fun b(type: Type, annotations: Array<Annotation>, retrofit: q): e<*, h>? {
        val message = messageClass(type)
        return if (message != null) {
            object : e<Message<*, *>, h> {
                /**
                 * value.encode() gives the message's protobuf bytes, which are sent with the
                 * protobuf content type.
                 */
                override fun a(value: Message<*, *>): h =
                    com.bytedance.retrofit2.c.e("application/x-protobuf", value.encode())
            }
        } else {
            object : e<Any?, h> {
                override fun a(value: Any?): h =
                    com.bytedance.retrofit2.c.e("application/json; charset=UTF-8", gson.toJson(value).toByteArray())
            }
        }
    }

    /**
     * The unchecked cast is sound because takeIf has already confirmed the class extends Message.
     */
    @Suppress("UNCHECKED_CAST")
    private fun messageClass(type: Type): Class<Message<*, *>>? =
        (type as? Class<*>)?.takeIf { Message::class.java.isAssignableFrom(it) } as Class<Message<*, *>>?

    companion object {
        @JvmStatic
        fun create(): ClassroomConverterFactory = ClassroomConverterFactory(Gson())
    }
}
