/*
 * Wraps a raw token string and decodes it once, at construction, into a ClassroomAuthPayload: an
 * optional "Bearer " prefix is stripped and the parts are decoded as URL-safe Base64 and parsed
 * with Gson. A failed decode is logged and leaves authInfo null, so the expiry getters return 0
 * and isValid returns false.
 */
package com.edu.classroom.base.authorization

import com.edu.classroom.base.authorization.impl.AuthorizationLog
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.utils.GsonHolder
import com.g.a.a_2
import com.g.a.b_2
import com.g.a.c
import com.g.a.f

/**
 * equals and hashCode use only token, because authInfo lies outside the primary constructor.
 */
data class Token(val token: String) {
    /**
     * Declared above the init block on purpose: initializers run in source order, so this null is
     * set before decode fills it rather than overwriting it.
     */
    private var authInfo: ClassroomAuthPayload? = null

    // isDecodeSuccess should be checked first
    fun getDuration(): Long {
        return authInfo?.let {
            return it.expires_at - it.issued_at
        } ?: 0L
    }

    // isDecodeSuccess should be checked first
    fun getExpireTime(): Long {
        return authInfo?.expires_at ?: 0L
    }

    fun isDecodeSuccess(): Boolean {
        return authInfo != null
    }

    fun isValid(): Boolean {
        // NtpClock.now() is divided by 1000 to match the seconds in expires_at; 5,000,500 ms gives
        // 5,000, valid only if expires_at > 5000.
        val nowInSeconds = NtpClock.now() / 1000
        val expire = getExpireTime()
        AuthorizationLog.i("isValid: $nowInSeconds $expire")
        return nowInSeconds < expire
    }

    init {
        decode()
    }

    private fun decode(): Boolean {
        return try {
            val jwt = if (token.startsWith("Bearer ")) {
                // The prefix was checked with startsWith, so index is always 7.
                val index = token.indexOf("Bearer ") + "Bearer ".length
                token.substring(index, token.length)
            } else {
                token
            }
            val jwtParser = b_2.a(jwt, object : f<c, ClassroomAuthPayload> {
                override fun headerFrom(json: String): c {
                    return GsonHolder.gson.fromJson(json, c::class.java)
                }

                override fun payloadFrom(json: String): ClassroomAuthPayload {
                    return GsonHolder.gson.fromJson(json, ClassroomAuthPayload::class.java)
                }

            }, object : a_2 {
                fun decode(string: String): ByteArray {
                    return android.util.Base64.decode(string, android.util.Base64.URL_SAFE)
                }

                override fun decode(bytes: ByteArray): ByteArray {
                    return android.util.Base64.decode(bytes, android.util.Base64.URL_SAFE)
                }
            })
            // A null parser leaves authInfo null even though decode returns true.
            authInfo = jwtParser?.a()
            true
        } catch (e: Exception) {
            AuthorizationLog.e("token_decode_failed:${e.message}")
            false
        }
    }
}
