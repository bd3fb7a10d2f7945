/*
 * Logs a failed lookup of the last play position; with doOnError the error still propagates.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.room.RoomLogger
import io.reactivex.functions.Consumer

object LastPositionErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    RoomLogger.e("query last play position error", error)
  }

}
