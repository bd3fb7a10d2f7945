/*
 * Orders attention listeners by ascending priority; equal priorities compare as equal.
 */
package com.edu.classroom.im.ui.viewmodel

import java.util.Comparator

object PriorityComparator : Comparator<AttentionListener> {
    override fun compare(left: AttentionListener, right: AttentionListener): Int {
        return left.priority.compareTo(right.priority)
    }
}
