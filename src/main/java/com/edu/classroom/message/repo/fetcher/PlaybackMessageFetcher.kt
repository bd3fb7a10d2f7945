/*
 * Downloads a playback message file from a caller-supplied URL as an InputStream. The API is built
 * lazily from the service provider, and any failure reaches the caller as MsgFetchException.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.repo.fetcher.api.PlaybackMessageApi
import io.reactivex.Single
import java.io.InputStream
import javax.inject.Inject

class PlaybackMessageFetcher @Inject constructor(private val retrofit: ServiceProvider) {

    private val playbackMessageApi: PlaybackMessageApi by lazy {
        retrofit.getService(PlaybackMessageApi::class.java)
    }

    fun fetchRoomMessageStream(url: String): Single<InputStream> {
        // Errors from the request and from the mapping step are both rewrapped, so subscribers
        // handle one exception type.
        return playbackMessageApi.getRoomMessage(url)
            .map { it.p_() }
            .onErrorResumeNext { Single.error(MsgFetchException(it)) }
    }
}
