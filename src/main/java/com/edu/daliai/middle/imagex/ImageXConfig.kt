/*
 * Holds the callbacks the uploader reads for the user, device and app ids, the staging flag and
 * the upload token, and is assembled through a fluent Builder. Each value is stored as a lambda,
 * so it is evaluated only when the uploader calls it, not when the config is built.
 */
package com.edu.daliai.middle.imagex

import io.reactivex.Single

class ImageXConfig(builder: Builder) {
    /**
     * Each property takes the builder's current lambda in init, so later setter calls on the same
     * builder do not change a config that is already built.
     */
    internal val deviceId: () -> String
    internal val userId: () -> String
    internal val boeEnabled: () -> Boolean
    internal val appId: () -> String

    /**
     * Supplies the upload token requested before each upload.
     */
    internal val tokenProvider: () -> Single<String>

    class Builder {
        // Unset values fall back to empty strings, false, and a token Single of an empty string,
        // so build never fails because a field is missing.
        private var deviceId: () -> String = { "" }
        private var userId: () -> String = { "" }
        private var boeEnabled: () -> Boolean = { false }
        private var appId: () -> String = { "" }

        private var tokenProvider: () -> Single<String> = {
            Single.just("")
        }

        internal fun getDeviceId(): () -> String = deviceId

        internal fun getUserId(): () -> String = userId

        internal fun getBoeEnabled(): () -> Boolean = boeEnabled

        internal fun getAppId(): () -> String = appId

        internal fun getTokenProvider(): () -> Single<String> = tokenProvider

        fun setDeviceId(block: () -> String): Builder = apply {
            this.deviceId = block
        }

        fun setUserId(block: () -> String): Builder = apply {
            this.userId = block
        }

        fun setBoeEnabled(block: () -> Boolean): Builder = apply {
            this.boeEnabled = block
        }

        fun setAppId(block: () -> String): Builder = apply {
            this.appId = block
        }

        fun setTokenProvider(block: () -> Single<String>): Builder = apply {
            this.tokenProvider = block
        }

        fun build(): ImageXConfig {
            return ImageXConfig(this)
        }

    }


    /**
     * Runs after the property declarations and assigns each val exactly once from the builder
     * getters.
     */
    init {
        this.userId = builder.getUserId()
        this.deviceId = builder.getDeviceId()
        this.boeEnabled = builder.getBoeEnabled()
        this.appId = builder.getAppId()
        this.tokenProvider = builder.getTokenProvider()
    }
}
