/*
 * Contract for a mutable collection of lesson cards, editable by position or by item.
 */
package com.bytedance.edu.pony.lesson.common.card

interface CardCollection {
    fun clear()
    fun add(item: LessonCardItem)
    fun insert(index: Int, isSilently: Boolean, item: LessonCardItem)
    fun remove(item: LessonCardItem)
}
