/*
 * Supplies a raw token string asynchronously as an Rx Single.
 */
package com.edu.classroom.base.authorization

import io.reactivex.Single

interface TokenProvider {
    fun requestToken(): Single<String>
}
