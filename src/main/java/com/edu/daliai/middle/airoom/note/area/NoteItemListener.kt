/*
 * Callbacks for taps on note list rows; each event carries the row position and the row's
 * CollectionSubType.
 */
package com.edu.daliai.middle.airoom.note.area

import com.edu.daliai.middle.common.CollectionSubType

interface NoteItemListener {
    /**
     * 用户点击了删除图标
     */
    fun onDeleteClick(position: Int, subType: CollectionSubType)

    /**
     * 用户点击了item
     */
    fun onItemClick(position: Int, subType: CollectionSubType)
}
