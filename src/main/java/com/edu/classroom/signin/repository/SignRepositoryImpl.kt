/*
 * Implements the remote data source by building requests with their Builder classes and returning
 * the Singles from the two API interfaces directly, with no mapping or error handling; the
 * injectable constructor takes no dependencies.
 */
package com.edu.classroom.signin.repository

import com.bytedance.ttnet.d.d
import com.edu.classroom.signin.api.IGetSignRecordApi
import com.edu.classroom.signin.api.ISubmitSignApi
import com.edu.classroom.signin.api.SignRemoteDataSource

import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignRequest
import edu.drariza.signin.SubmitSignResponse

import io.reactivex.Single

import java.io.ByteArrayInputStream

import javax.inject.Inject

import okio.ByteString.Companion.readByteString

class SignRepositoryImpl @Inject constructor() : SignRemoteDataSource {

    override fun getSignRecord(roomId: String, scene: Scene): Single<GetUserSignRecordResponse> {
        val request = GetUserSignRecordRequest.Builder()
            .room_id(roomId)
            .scene(scene)
            .build()
        return IGetSignRecordApi.getApi().getSignRecord(request)
    }

    override fun submitSign(
        roomId: String,
        scene: Scene,
        imageData: ByteArray?,
        signType: SignType?
    ): Single<SubmitSignResponse> {
        // Copies the image bytes into an okio ByteString of exactly the array's length; a null
        // array gives null, an empty array an empty ByteString.
        val byteString = imageData?.let {
            ByteArrayInputStream(it).readByteString(it.size)
        }
        val request = SubmitSignRequest.Builder()
            .room_id(roomId)
            .scene(scene)
            .apply {
                // Image and sign type are set only when non-null, so absent values leave those
                // fields unset.
                byteString?.let { img_data(it) }
                signType?.let {
                    sign_type(it)
                }
            }
            .build()
        // Builds the object passed as the submit call's extra info, with its c, d and e fields
        // each set to 10000.
        val timeout = d().apply {
            c = 10000
            d = 10000
            e = 10000
        }

        return ISubmitSignApi.getApi().submitSign(request, timeout)
    }
}
