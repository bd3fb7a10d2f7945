/*
 * Adapts Gson to the effect SDK's JSON converter interface. One overload reads a JSON stream into
 * an instance of a given class, and the other writes any object as a JSON string. Each call uses
 * its own Gson instance.
 */
package com.edu.classroom.rtc.effect

import com.google.gson.Gson
import com.google.gson.internal.Primitives
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Json反序列化&序列化的默认实现
 */
class GsonJsonConverter : com.ss.android.ugc.effectmanager.common.b.b_2 {
  /**
   * 将Json反序列化为对象
   */
  override fun <T : Any?> a(stream: InputStream, cls: Class<T>): T? {

    val gson = Gson()
    var reader: JsonReader? = null
    var result: T? = null
    try {
      reader = JsonReader(InputStreamReader(stream))
      // Primitives.wrap lets a primitive class token such as int accept Gson's boxed result in
      // cast. A parse or cast failure is printed, and null is returned.
      result = Primitives.wrap(cls).cast(gson.fromJson(reader, cls))
      reader.close()
      reader = null
      stream.close()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      reader?.close()
      stream.close()
    }
    return result
  }

  /**
   * 将对象序列化为Json
   */
  override fun <T : Any?> a(result: T): String {
    // No state is shared between calls. A null input yields Gson's "null" text.
    val gson = Gson()
    return gson.toJson(result)
  }


}
