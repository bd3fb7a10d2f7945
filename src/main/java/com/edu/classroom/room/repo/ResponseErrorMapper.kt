/*
 * Passes any error on unchanged as a failed Single, so onErrorResumeNext in enterRoom leaves
 * errors exactly as they are.
 */
package com.edu.classroom.room.repo

import edu.drariza.playback.EnterPlaybackResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object ResponseErrorMapper : Function<Throwable, SingleSource<out EnterPlaybackResponse>> {
  override fun apply(t: Throwable): SingleSource<out EnterPlaybackResponse> {
    return Single.error(t)
  }

}
