/*
 * Supplies room tokens to the classroom authorization layer by calling the room token API for the
 * student role and reducing each response to its token string.
 */
package com.edu.daliai.middle.airoom.lesson.token

import com.edu.classroom.base.authorization.TokenProvider
import com.edu.daliai.middle.airoom.lesson.model.LiveTokenGetResponse
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.framework.network.NetworkClient
import io.reactivex.functions.Function
import io.reactivex.Single

class RoomTokenProvider : TokenProvider {

    object TokenExtractor : Function<LiveTokenGetResponse, String> {
        override fun apply(response: LiveTokenGetResponse): String {
            return response.token
        }
    }

    override fun requestToken(): Single<String> {
        // The API proxy is created anew on every requestToken call.
        return NetworkClient.getDefault().create(RoomTokenApi::class.java).requestRoomToken(UserRole.UserRoleStudent.value).map(TokenExtractor)
    }

}
