// Part of the app server stand-in: builds the app's Wire messages from the JSON of the server's data files,
// each JSON key naming a message field, so that an API answers in the protobuf form the app decodes.
package stubs.server

import com.squareup.wire.WireField
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object WireJson {
    @Suppress("UNCHECKED_CAST")
    fun <T> build(type: Class<T>, json: JSONObject): T {
        // The fullest constructor takes every field and the unknown fields; lists and maps must not be null.
        val ctor = type.constructors.maxByOrNull { it.parameterCount }!!
        val args = ctor.parameterTypes.map {
            when {
                List::class.java.isAssignableFrom(it) -> emptyList<Any>()
                Map::class.java.isAssignableFrom(it) -> emptyMap<Any, Any>()
                it == ByteString::class.java -> ByteString.EMPTY
                // a message made from its builder: an empty one
                com.squareup.wire.Message.Builder::class.java.isAssignableFrom(it) ->
                    it.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                else -> null
            }
        }
        val message = ctor.newInstance(*args.toTypedArray()) as T
        for (field in type.declaredFields) {
            if (field.getAnnotation(WireField::class.java) == null || !json.has(field.name)) continue
            field.isAccessible = true
            field.set(message, value(field.genericType, json.get(field.name)))
        }
        return message
    }

    @Suppress("UNCHECKED_CAST")
    private fun value(type: Type, json: Any): Any? {
        if (json == JSONObject.NULL) return null
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            return if (List::class.java.isAssignableFrom(raw)) {
                val array = json as JSONArray
                (0 until array.length()).map { value(type.actualTypeArguments[0], array.get(it)) }
            } else {
                val obj = json as JSONObject
                obj.keys().asSequence().associateWith { value(type.actualTypeArguments[1], obj.get(it)) }
            }
        }
        val cls = type as Class<*>
        return when {
            cls == String::class.java -> json.toString()
            cls == java.lang.Integer::class.java -> (json as Number).toInt()
            cls == java.lang.Long::class.java -> (json as Number).toLong()
            cls == java.lang.Boolean::class.java -> json as Boolean
            cls == java.lang.Double::class.java -> (json as Number).toDouble()
            cls == java.lang.Float::class.java -> (json as Number).toFloat()
            cls.isEnum -> java.lang.Enum.valueOf(cls as Class<out Enum<*>>, json as String)
            else -> build(cls, json as JSONObject)
        }
    }
}
