/*
 * Converts between a JSON array of honor objects and a List of Honor2 for Gson, choosing the
 * concrete class from each object's honor_type number. Reading keeps only entries typed 1 as
 * ContinuousHonor, and writing stamps honor_type back onto each serialized honor.
 */
package com.edu.classroom.stimulate.common.model

import com.edu.classroom.entity.Honor2
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class HonorDeserializer : JsonDeserializer<Any>, JsonSerializer<Any> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?,
        context: JsonDeserializationContext?): Any? {
        return deserializeHonors(json, typeOfT, context)
    }

    override fun serialize(src: Any?, typeOfT: Type?,
        context: JsonSerializationContext?): JsonElement? {
        return serializeHonors(src as List<Honor2>?,typeOfT, context)
    }

    fun serializeHonors(src: List<Honor2>?, typeOfT: Type?,
        context: JsonSerializationContext?): JsonElement {
        return JsonArray().apply {
           src?.asSequence()?.map {  c1 ->
                (context!!.serialize(c1) as JsonObject).apply {
                    // For example, a ContinuousHonor with count 3 becomes an object carrying
                    // continuous_right_cnt 3 plus honor_type 1; any other Honor2 gets 0.
                    add("honor_type", JsonPrimitive(if (c1 is ContinuousHonor) 1 else 0))
                }
            }?.forEach { add(it) }
        }
    }

    fun deserializeHonors(json: JsonElement?,
        typeOfT: Type?, context: JsonDeserializationContext?): List<Honor2> {
        return json?.asJsonArray?.asSequence()
            ?.map { it.asJsonObject }
            ?.map { parseHonor(it, context) }
            ?.filterNotNull()
            ?.toList()
            ?: emptyList()
    }

    private fun parseHonor(json: JsonObject?, context: JsonDeserializationContext?): Honor2? {
        val type = json!!.getAsJsonPrimitive("honor_type")
        // Each element must be an object carrying a numeric honor_type; only the value 1 is
        // mapped, and every other value is skipped.
        return if (type.asInt == 1) {
            context!!.deserialize(json, ContinuousHonor::class.java)
        } else {
            null
        }
    }
}
