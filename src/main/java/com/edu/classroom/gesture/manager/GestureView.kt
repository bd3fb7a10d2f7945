/*
 * A room controller contract for the gesture feature that exposes gesture state and selected
 * gesture ids as PublishSubjects, group gesture info as LiveData, an event sink, and a texture
 * view that may be null.
 */
package com.edu.classroom.gesture.manager

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.room.RoomController
import edu.drariza.common.GroupGestureInfo
import io.reactivex.subjects.PublishSubject

interface GestureView : RoomController {

    fun setListener(listener: EventSink)

    fun clearState()

    fun observeGestureEvents(): PublishSubject<GestureState2>

    fun observeSelectedGestures(): PublishSubject<Set<Int>>

    fun getGroupGestureInfo(): LiveData<GroupGestureInfo>

    fun reset()

    fun getTextureView(): TextureView?
}
