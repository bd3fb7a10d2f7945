package com.edu.classroom.base.authorization

import com.edu.classroom.base.authorization.impl.AuthorizationManagerImpl
import com.edu.classroom.base.config.ClassroomConfig2
import io.reactivex.Observable

interface AuthorizationManager {
    fun getTokenObservable(): Observable<Token>

    fun token(): Token?

    fun invalidToken()

    fun updateToken(force: Boolean)

    companion object {
        private lateinit var authorizationManager: AuthorizationManager

        // Builds the single manager lazily on the first call from ClassroomConfig2's authConfig,
        // so that config must be ready before then. The lock on the companion keeps concurrent
        // first calls from creating two managers.
        @Synchronized
        fun inst(): AuthorizationManager {
            if (!this::authorizationManager.isInitialized) {
                val config = ClassroomConfig2.instance.authConfig
                authorizationManager = AuthorizationManagerImpl.Builder()
                        .setTokenProvider(config.tokenProvider)
                        .build()
            }
            return authorizationManager
        }
    }
}
