/*
 * Declares the one HTTP call for a recorded lesson: an EnterPlaybackRequest is posted, and one
 * EnterPlaybackResponse or an error comes back through an RxJava Single.
 */
package com.edu.classroom.room.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import io.reactivex.Single

/** Entering a recorded room. */
interface PlaybackRoomApi {
    @POST("/classroom/playback/v1/enter_playback/")
    fun enterPlayback(@Body request: EnterPlaybackRequest): Single<EnterPlaybackResponse>
}
