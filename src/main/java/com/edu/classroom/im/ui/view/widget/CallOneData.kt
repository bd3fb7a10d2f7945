/*
 * Holds a key with a count and orders instances by count alone, so equal counts compare as 0
 * whatever their keys.
 */
package com.edu.classroom.im.ui.view.widget

data class CallOneData(
    val key: String,
    private var count: Int
): CallState<CallOneData> {
    override fun compareTo(other: CallOneData): Int {
        return if (count > other.count) {
            1
        } else if (count < other.count) {
            -1
        } else {
            0
        }
    }

    fun getCount() = this.count
}
