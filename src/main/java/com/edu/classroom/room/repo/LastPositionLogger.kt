/*
 * Logs the start position found by the stored-position lookup, as a doOnSuccess consumer.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.room.RoomLogger
import io.reactivex.functions.Consumer

object LastPositionLogger : Consumer<Int> {
  override fun accept(position: Int) {
    RoomLogger.i("last play position $position")
  }

}
