package belvanex.foundation.concurrent

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one value that any thread may read or replace.
 */
class ConcurrentHolder<T>(initial: T) {
    internal val ref = AtomicReference(initial)

    fun get(): T = ref.get()
}

fun <T> ConcurrentHolder<T>.set(value: T) {
    ref.set(value)
}
