/*
 * Callback that reports a change in a student's collection state as a single Boolean result.
 */
package com.edu.daliai.middle.airoom.note.area

/**
 * 收藏change事件通知
 */
interface CollectionChangeListener {
    fun studentCollectionChange(res: Boolean)
}
