/*
 * Groups several values under one key by keeping a ValueList per key, created on the first put for
 * that key.
 */
package belvanex.foundation.utils

import belvanex.foundation.collections.LinkedMap
import belvanex.foundation.collections.ValueList

class MultiValueMap<K, V>  {

    private val map = LinkedMap<K, ValueList<V>>()

    fun put(key: K, value: V) {
        val valueList = map[key] ?: (ValueList<V>().also { map[key] = it })
        valueList.add(value)
    }

    fun keys(): Set<K> {
        return map.keys
    }

    fun valuesFor(key: K): Collection<V> {
        // An absent key yields an empty list instead of null.
        return map[key] ?: emptyList()
    }

    fun allValues(): MutableCollection<V> {
        // Builds a fresh list, so callers can change it without touching the map.
        val allValues = mutableListOf<V>()
        map.values.forEach {
            allValues.addAll(it)
        }
        return allValues
    }
}
