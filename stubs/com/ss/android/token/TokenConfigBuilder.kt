// Stand-in for the token SDK: the token config the login task gives TokenManager.
package com.ss.android.token

class TokenConfigBuilder {
    var timeout = 0L
        private set
    var hosts: List<String> = emptyList()
        private set
    var enabled = false
        private set

    fun setTimeout(timeout: Long) = apply { this.timeout = timeout }
    fun setHosts(hosts: List<String>) = apply { this.hosts = hosts }
    fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
}
