// Stand-in for the captcha SDK's HTTP contract: bodies in and out as bytes.
package com.bytedance.bdturing.net

interface HttpRequester {
    fun get(url: String, headers: Map<String, String>?): ByteArray?
    fun post(url: String, headers: Map<String, String>?, params: ByteArray?): ByteArray?
}
