/*
 * Reports self-study choices to an event sink, each as one named event whose bundle carries a type
 * string.
 */
package com.edu.classroom.private_chat.event

import android.os.Bundle
import com.edu.classroom.base.event.EventSink

fun EventSink.invitePrivateChatResult(accept: Boolean) {
    val typeBundle = Bundle()
    // Boolean choices are sent as readable strings: accept or refuse here, front or rear for the
    // camera.
    typeBundle.putString("type", if (accept) "accept" else "refuse")
    onEvent("self_study_accept_private_chat", typeBundle)
}

fun EventSink.switchCamera(isFront: Boolean) {
    val typeBundle = Bundle()
    typeBundle.putString("type", if (isFront) "front" else "rear")
    onEvent("self_study_change_camera", typeBundle)
}
