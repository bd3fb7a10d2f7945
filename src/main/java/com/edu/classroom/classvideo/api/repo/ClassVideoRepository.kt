/*
 * Declares a contract for fetching a room's media list by bind type and media types as a single
 * asynchronous response.
 */
package com.edu.classroom.classvideo.api.repo

import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse
import edu.drariza.classvideo.MediaBindType
import edu.drariza.classvideo.MediaType

import io.reactivex.Single

interface ClassVideoRepository {
    fun fetchMediaList(roomId: String, bindType: MediaBindType?, mediaTypes: List<MediaType>)
            : Single<GetMediaDataByMediaTypeResponse>
}
