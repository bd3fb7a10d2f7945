package belvanex.foundation.collections

/**
 * The values stored under one key of a multi-value map, in the order they were added.
 */
class ValueList<V> : ArrayList<V>()
