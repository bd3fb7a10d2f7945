/*
 * Fetches class media data through a ClassVideoApi service, created lazily from the injected
 * ServiceProvider on first use. fetchMediaList builds a typed request and returns an RxJava Single
 * subscribed on the io scheduler. getRoomMediaList is a coroutine that runs on Dispatchers.IO and
 * waits for the room player data before returning its media list.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.classvideo.api.repo.ClassVideoRepository as IClassVideoRepository
import com.edu.classroom.classvideo.api.repo.api.ClassVideoApi
import edu.drariza.classvideo.GetMediaDataByMediaTypeRequest
import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse
import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaBindType
import edu.drariza.classvideo.MediaType
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ClassVideoRepository @Inject constructor(private val retrofit: ServiceProvider) : IClassVideoRepository {
    private val mClassVideoApi: ClassVideoApi by lazy {
        retrofit.getService(ClassVideoApi::class.java)
    }

    override fun fetchMediaList(roomId: String, type: MediaBindType?, mediaTypes: List<MediaType>): Single<GetMediaDataByMediaTypeResponse> {
        // run makes the builder the receiver so each setter applies to it, and build() as the last
        // expression becomes the request.
        val request = GetMediaDataByMediaTypeRequest.Builder().run {
            room_id(roomId)
            bind_type(type)
            media_type(mediaTypes)
            build()
        }
        // subscribeOn only sets where the call runs; callers still pick the thread they observe
        // on.
        return mClassVideoApi.getMediaDataByType(request).subscribeOn(Schedulers.io())
    }

    suspend fun getRoomMediaList(roomId: String): List<Media> {
        return withContext(Dispatchers.IO) {
            // Always asks with the unknown bind type, unlike fetchMediaList, where the caller
            // chooses it.
            GetRoomPlayerDataRequest(roomId, MediaBindType.MediaBindType_Unknown)
                .let { mClassVideoApi.getRoomVideoAsync(it).await() }
                .media_list
        }
    }
}
