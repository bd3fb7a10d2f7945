// Stand-in for a small JWT decoding library (obfuscated names): splits a token into header and payload,
// decodes each with the given base64 decoder and hands their JSON to the caller's parser.
package com.g.a

/** A base64 decoder. */
interface a_2 {
    fun decode(bytes: ByteArray): ByteArray
}

/** Parses the header and payload JSON into the caller's types. */
interface f<H, P> {
    fun headerFrom(json: String): H

    fun payloadFrom(json: String): P
}

/** A JWT header. */
open class c(val alg: String? = null, val typ: String? = null)

/** A JWT payload with its registered claims. */
open class d(val iss: String? = null, val exp: Long = 0L)

/** A decoded token: a() answers its payload. */
class b_2<H, P> private constructor(val header: H, private val payload: P) {
    fun a(): P = payload

    companion object {
        @JvmStatic
        fun <H, P> a(jwt: String, parser: f<H, P>, decoder: a_2): b_2<H, P> {
            val parts = jwt.split('.')
            require(parts.size >= 2) { "not a JWT: ${parts.size} parts" }
            fun text(part: String) = String(decoder.decode(part.toByteArray(Charsets.US_ASCII)), Charsets.UTF_8)
            return b_2(parser.headerFrom(text(parts[0])), parser.payloadFrom(text(parts[1])))
        }
    }
}
