/*
 * Builds one lazily created Gson whose TreeMap<String, Any> type is read by a recursive adapter.
 * The adapter turns JSON into lists, LinkedTreeMaps, strings, booleans, nulls and numbers, giving
 * a Long where a number holds a whole value.
 */
package com.bytedance.eai.oralengine.utils

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.TreeMap

object GsonFactory {
    val GSON by lazy {
        GsonBuilder()
                .registerTypeAdapter(object : TypeToken<TreeMap<String, Any>>() {}.type, MapTypeAdapter())
                .create()
    }

    class MapTypeAdapter : TypeAdapter<Any>() {
        // 只用于反序列化，不写出任何内容
        override fun write(out: JsonWriter, value: Any) {
        }

        /**
         * Reads exactly one value at the reader's position, recursing for each array element and
         * object member, so nesting depth follows the input.
         */
        override fun read(input: JsonReader): Any? {
            when (input.peek()) {
                JsonToken.BEGIN_ARRAY -> {
                    input.beginArray()
                    val list = arrayListOf<Any?>()
                    while (input.hasNext()) {
                        list.add(read(input))
                    }
                    input.endArray()
                    return list
                }

                JsonToken.BEGIN_OBJECT -> {
                    input.beginObject()
                    val map = LinkedTreeMap<String, Any?>()
                    while (input.hasNext()) {
                        // If a key repeats, the later value replaces the earlier one.
                        map[input.nextName()] = read(input)
                    }
                    input.endObject()
                    return map
                }

                JsonToken.STRING -> return input.nextString()
                JsonToken.NUMBER -> {
                    val dbNum = input.nextDouble()//直接将数字当做double，容易成为科学计数法，整数值转成long
                    // Values above Long.MAX_VALUE, such as 1e19, stay Double because toLong would
                    // clamp them.
                    if (dbNum > Long.MAX_VALUE) {
                        return dbNum
                    }
                    val lngNum = dbNum.toLong()
                    // 3.0 becomes 3L, but 2.5 truncates to 2L, and 2.0 != 2.5, so it stays the
                    // Double 2.5.
                    return if (dbNum == lngNum.toDouble()) {
                        lngNum
                    } else {
                        dbNum
                    }
                }

                JsonToken.BOOLEAN -> return input.nextBoolean()
                JsonToken.NULL -> {
                    input.nextNull()
                    return null
                }

                else -> {
                    // This is reached for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, which
                    // cannot begin a value.
                    throw IllegalStateException()
                }
            }
        }
    }
}
