/*
 * Keeps one auth token string in private SharedPreferences. getToken reads it lazily per
 * subscription as a Maybe that is empty when nothing is stored. saveToken and clear both go
 * through one save path that writes or removes the key.
 */
package com.edu.classroom.base.authorization.impl

import android.content.Context
import android.content.SharedPreferences
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.TokenCache
import com.edu.classroom.base.config.ClassroomConfig2
import io.reactivex.Maybe

class TokenCacheImpl : TokenCache {

    override fun getToken(): Maybe<Token> {
        // The read runs on each subscription, so it always reflects the latest saved value; any
        // exception while reading is delivered through onError.
        return Maybe.create<Token> { emitter ->
            try {
                val token = mSp.getString(TOKEN_KEY, null)
                // An empty stored string is treated the same as a missing one, so subscribers
                // complete without a value.
                if (token.isNullOrEmpty()) {
                    emitter.onComplete()
                    return@create
                }

                emitter.onSuccess(Token(token))
            } catch (tr: Throwable) {
                emitter.onError(tr)
            }
        }
    }

    override fun saveToken(token: Token) {
        save(token)
    }

    override fun clear() {
        save(null)
    }

    private fun save(token: Token?) {
        mSp.edit().run {
            if (token == null) {
                remove(TOKEN_KEY)
            } else {
                putString(TOKEN_KEY, token.token)
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }

    private val mSp: SharedPreferences get() = mSpDelegate.value

    /**
     * Created on first access, so ClassroomConfig2.instance must already hold a context before the
     * cache is first used.
     */
    private val mSpDelegate = lazy {
        ClassroomConfig2.instance.context.getSharedPreferences(TOKEN_SP, Context.MODE_PRIVATE)
    }

    companion object {
        private const val TOKEN_SP = "classroom_token_cache_preference"
        private const val TOKEN_KEY = "classroom_token"
    }
}
