package belvanex.foundation.collections

/**
 * A map that keeps its keys in insertion order.
 */
class LinkedMap<K, V> : LinkedHashMap<K, V>()
