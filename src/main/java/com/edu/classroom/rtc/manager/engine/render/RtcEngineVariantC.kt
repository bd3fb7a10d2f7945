package com.edu.classroom.rtc.manager.engine.render

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.rtc.manager.engine.AbstractRtcEngine
import com.edu.classroom.rtc.manager.engine.EngineCallback

/**
 * The student's engine when the app renders through its VideoRenderer: the classroom's room only,
 * local video as given.
 */
class RtcEngineVariantC(
    context: Context,
    multiRoom: Boolean,
    rtcAppId: String,
    bid: String,
    callback: EngineCallback,
    videoEnabled: Boolean
) : AbstractRtcEngine(context, ClassroomConfig2.getInstance().roomId, bid, null, rtcAppId, callback, multiRoom) {
    init {
        enableLocalVideo(videoEnabled)
    }
}
