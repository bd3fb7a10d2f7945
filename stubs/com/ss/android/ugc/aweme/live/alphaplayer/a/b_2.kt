// Stand-in for the alpha-channel video player SDK: the monitor listener (call results and errors).
package com.ss.android.ugc.aweme.live.alphaplayer.a

interface b_2 {
    fun a(status: Boolean, method: String?, msg: Int, ext: Int, desc: String?)

    fun a(method: String?, exception: java.lang.Exception?)
}
