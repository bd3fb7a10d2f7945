package com.edu.classroom.rtc.manager.engine

import android.content.Context
import edu.drariza.common.RtcConfig
import java.util.HashSet

/**
 * The student's engine: the main room and the deputy rooms of its configs, on the multi-room
 * engine when multiRoom is set.
 */
class RtcEngineVariantD(
    context: Context,
    roomId: String,
    bid: String,
    deputyConfigs: HashSet<RtcConfig>,
    rtcAppId: String,
    callback: EngineCallback,
    multiRoom: Boolean
) : AbstractRtcEngine(context, roomId, bid, deputyConfigs, rtcAppId, callback, multiRoom)
