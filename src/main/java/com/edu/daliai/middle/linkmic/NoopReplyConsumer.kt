/*
 * Accepts each LinkMicReplyResponse and does nothing with it, for calls whose reply content is not
 * needed.
 */
package com.edu.daliai.middle.linkmic

import com.edu.daliai.middle.linkmic.idl.LinkMicReplyResponse

import io.reactivex.functions.Consumer

object NoopReplyConsumer : Consumer<LinkMicReplyResponse> {
    override fun accept(t: LinkMicReplyResponse) {
        handleResponse(t)
    }

    private fun handleResponse(resp: LinkMicReplyResponse) {

    }
}
