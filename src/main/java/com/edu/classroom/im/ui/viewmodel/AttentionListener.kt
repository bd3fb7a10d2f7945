/*
 * Contract for attention handlers: a priority and a claim test.
 */
package com.edu.classroom.im.ui.viewmodel

import edu.drariza.chat.Attention2Student

interface AttentionListener {
    fun matches(student: Attention2Student): Boolean
    val priority: Int
}
