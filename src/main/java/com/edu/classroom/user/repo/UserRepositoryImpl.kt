/*
 * Implements UserRepository for one room, whose id is injected by name, and builds a UserApi
 * client from the service provider.
 */
package com.edu.classroom.user.repo

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.user.repo.api.UserApi
import javax.inject.Inject
import javax.inject.Named

class UserRepositoryImpl @Inject constructor(
        private val retrofit: ServiceProvider,
        @Named("roomId") private val roomId: String) : UserRepository {

    /**
     * Built lazily, so the service is only requested from the provider when userApi is first read.
     */
    private val userApi: UserApi by lazy { retrofit.getService(UserApi::class.java) }
}
