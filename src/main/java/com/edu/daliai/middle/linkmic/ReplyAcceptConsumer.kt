/*
 * Success consumer for the replyLinkMic request sent by changeLinkMicType; accept forwards to
 * onReplySuccess, whose body is empty, so the response is ignored.
 */
package com.edu.daliai.middle.linkmic

import com.edu.daliai.middle.linkmic.idl.LinkMicReplyResponse
import io.reactivex.functions.Consumer

object ReplyAcceptConsumer : Consumer<LinkMicReplyResponse> {
    fun onReplySuccess(response: LinkMicReplyResponse) {
    }

    override fun accept(response: LinkMicReplyResponse) {
        onReplySuccess(response)
    }
}
