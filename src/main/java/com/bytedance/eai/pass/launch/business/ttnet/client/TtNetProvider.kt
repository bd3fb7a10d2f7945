/*
 * Gives callers a TtNetClient through a single accessor.
 */
package com.bytedance.eai.pass.launch.business.ttnet.client

interface TtNetProvider {

    fun getClient(): TtNetClient

}
