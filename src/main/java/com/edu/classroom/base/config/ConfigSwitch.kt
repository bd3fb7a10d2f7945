/*
 * Bundles optional callbacks that query a string value and check readiness and login state,
 * returning RxJava types. A Builder collects them, and build() copies them into the object through
 * the private constructor.
 */
package com.edu.classroom.base.config

import io.reactivex.Completable
import io.reactivex.Single

class ConfigSwitch private constructor(builder: Builder) {

    val queryFn = builder.queryFn
    private val sendFn = builder.sendFn
    private val pollFn = builder.pollFn
    val readyCheck = builder.readyCheck
    val loggedInCheck = builder.loggedInCheck

    @ClassroomConfigDsl
    class Builder {
        /**
         * Each callback stays null unless assigned, so callers must check for null before invoking
         * it.
         */
        var queryFn: ((token: String, key: String, defaultValue: String, roomId: String) -> Single<String>)? = null
        var sendFn: ((token: String, userId: String) -> Completable)? = null
        var pollFn: ((String, String, String) -> Single<String>)? = null
        var readyCheck: (() -> Boolean)? = null
        var loggedInCheck: (() -> Single<Boolean>)? = null

        fun build(): ConfigSwitch {
            return ConfigSwitch(this)
        }
    }
}
