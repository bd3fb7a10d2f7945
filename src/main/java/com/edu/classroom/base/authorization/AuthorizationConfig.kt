/*
 * Carries the token provider for the authorization manager; its builder refuses to build, with
 * IllegalArgumentException, until tokenProvider has been assigned.
 */
package com.edu.classroom.base.authorization

import com.edu.classroom.base.config.ClassroomConfigDsl

class AuthorizationConfig private constructor(builder: Builder) {
    val tokenProvider: TokenProvider = builder.tokenProvider

    @ClassroomConfigDsl
    class Builder {
        lateinit var tokenProvider: TokenProvider

        fun build(): AuthorizationConfig {
            if (!this::tokenProvider.isInitialized) {
                throw IllegalArgumentException("token provider is required")
            }
            return AuthorizationConfig(this)
        }
    }
}
