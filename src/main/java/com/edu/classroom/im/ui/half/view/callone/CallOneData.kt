/*
 * Holds a key string and a count for CallOneView. Equality and hashing use both fields, while
 * CallState ordering uses the count alone. The count has no setter in this class.
 */
package com.edu.classroom.im.ui.half.view.callone

import com.edu.classroom.im.ui.view.widget.CallState

class CallOneData(private val key: String,
    private var count: Int
) : CallState<CallOneData> {
    fun getKey(): String {
        return key
    }

    fun getCount(): Int {
        return count
    }

    /**
     * Orders by count only, ignoring key, so items with different keys can compare as 0 yet be
     * unequal.
     */
    override fun compareTo(other: CallOneData): Int {
        return compareCount(other)
    }

    fun compareCount(other: CallOneData): Int {
        // Returns -1, 0 or 1 by comparing rather than subtracting, so extreme counts cannot
        // overflow; counts 3 and 5 give -1, and 5 and 5 give 0.
        return if (this.count <= other.count) (if (this.count < other.count) -1 else 0) else 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is CallOneData && this.key == other.key && this.count == other.count
    }

    override fun hashCode(): Int {
        return (this.key.hashCode() * 31) + this.count
    }

    override fun toString(): String {
        return "CallOneData(key=" + this.key + ", count=" + this.count + ")"
    }
}
