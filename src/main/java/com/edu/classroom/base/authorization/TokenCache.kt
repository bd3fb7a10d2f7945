package com.edu.classroom.base.authorization

import io.reactivex.Maybe

/** Keeps the last token across launches. */
interface TokenCache {
    fun getToken(): Maybe<Token>

    fun saveToken(token: Token)

    fun clear()
}
