package com.edu.classroom.rtc.manager.engine.supervisor

import android.content.Context
import com.edu.classroom.rtc.manager.engine.EngineCallback
import edu.drariza.common.RtcConfig
import java.util.HashSet

/**
 * A supervisor's engine when the app renders through its VideoRenderer.
 */
class RtcEngineVariantB(
    context: Context,
    multiRoom: Boolean,
    rtcAppId: String,
    bid: String,
    configs: HashSet<RtcConfig>?,
    callback: EngineCallback,
    videoEnabled: Boolean
) : RtcEngineVariantA(context, multiRoom, rtcAppId, bid, configs, callback, videoEnabled)
