/*
 * Abstracts the two sign-in network calls: reading a room's sign record for a scene, and
 * submitting a sign for a room and scene with nullable image data and sign type.
 */
package com.edu.classroom.signin.api

import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignResponse

import io.reactivex.Single

interface SignRemoteDataSource {

    fun getSignRecord(roomId: String, scene: Scene): Single<GetUserSignRecordResponse>

    fun submitSign(
        roomId: String,
        scene: Scene,
        imageData: ByteArray?,
        signType: SignType?
    ): Single<SubmitSignResponse>
}
