/*
 * Declares the room-scoped mark service. Callers add a bitmap captured at a given time or delete
 * marks by id, and they observe MarkResult values through two LiveData streams alongside the
 * current list of MarkInfo.
 */
package com.edu.classroom.tools.api.provider

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.edu.classroom.base.network.RequestListener
import com.edu.classroom.room.RoomController
import edu.drariza.mark.MarkInfo

interface MarkProvider : RoomController {
    val markResults: LiveData<MarkResult>
    val markResultUpdates: LiveData<MarkResult>
    val marks: List<MarkInfo>

    /**
     * 添加标注
     */
    fun addMark(
        roomId: String,
        time: Long,
        bitmap: Bitmap
    )


    /**
     * 删除标注
     */
    fun deleteMark(
        roomId: String,
        arrayList: List<String>,
        listener: RequestListener<String>? = null
    )
}
