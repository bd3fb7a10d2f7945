// Stand-in for the common utility library: reflection helper.
package com.bytedance.common.utility.reflect

class ReflectException(cause: Throwable) : RuntimeException(cause)

class Reflect private constructor(private val type: Class<*>, private val target: Any?) {
    fun call(name: String, types: Array<Class<*>>, vararg args: Any?): Reflect = wrap {
        val method = type.getDeclaredMethod(name, *types).apply { isAccessible = true }
        val result = method.invoke(target, *args)
        Reflect(result?.javaClass ?: Any::class.java, result)
    }

    fun set(name: String, value: Any?): Reflect = wrap {
        val field = type.getDeclaredField(name).apply { isAccessible = true }
        field.set(target, value)
        this
    }

    /** The field's value, as an object of the given type. */
    fun field(name: String, fieldType: Class<*>): Reflect = wrap {
        val value = type.getDeclaredField(name).apply { isAccessible = true }.get(target)
        Reflect(fieldType, value)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = target as T

    private fun wrap(block: () -> Reflect): Reflect = try {
        block()
    } catch (e: Exception) {
        throw ReflectException(e)
    }

    companion object {
        @JvmStatic
        fun on(className: String): Reflect = try {
            Reflect(Class.forName(className), null)
        } catch (e: ClassNotFoundException) {
            throw ReflectException(e)
        }

        @JvmStatic
        fun on(type: Class<*>): Reflect = Reflect(type, null)

        @JvmStatic
        fun on(target: Any): Reflect = Reflect(target.javaClass, target)
    }
}
