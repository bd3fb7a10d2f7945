/*
 * Builds a supervisor's engine on AbstractRtcEngine with the room id that ClassroomConfig2 holds
 * at construction, plus the given configs. It is open so RtcEngineVariantB can extend it.
 */
package com.edu.classroom.rtc.manager.engine.supervisor

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.rtc.manager.engine.AbstractRtcEngine
import com.edu.classroom.rtc.manager.engine.EngineCallback
import edu.drariza.common.RtcConfig
import java.util.HashSet

/**
 * A supervisor's engine: it watches the classroom's room and the rooms of its configs.
 */
open class RtcEngineVariantA(
    context: Context,
    multiRoom: Boolean,
    rtcAppId: String,
    bid: String,
    configs: HashSet<RtcConfig>?,
    callback: EngineCallback,
    videoEnabled: Boolean
) : AbstractRtcEngine(context, ClassroomConfig2.getInstance().roomId, bid, configs, rtcAppId, callback, multiRoom) {
    /**
     * This runs after the base constructor has finished, so the local video switch applies to a
     * constructed base engine.
     */
    init {
        enableLocalVideo(videoEnabled)
    }
}
