/*
 * Holds one danmaku node's identifiers and timing, exposes the timing through TimeSpan, and builds
 * the request objects used to fetch and send danmaku. Both requests copy the shared ids and
 * convert the raw external_type int through LearningExternalType.fromValue. The getters rebuild
 * their values on every access instead of caching them.
 */
package com.edu.daliai.middle.airoom.danmaku.model

import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.common.DanmakuContentSourceType
import com.edu.daliai.middle.common.LearningExternalType
import com.edu.daliai.middle.common.student.DanmakuDetail
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DanmakuBean constructor(
    val aiware_id: String? = null,
    val external_id: String? = null,
    val external_type: Int,
    val material_id: String? = null,
    val node_id: String,
    val duration: Long,
    val start_time: String,
    val pause: Boolean? = null,
    val dm_texts: List<DanmakuText>? = null) : TimeSpan {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Decoded from external_type on every read, so both requests carry the same enum value.
     */
    private val externalType: LearningExternalType
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24813)
            if (result.isSupported) return result.result as LearningExternalType
            return LearningExternalType.fromValue(external_type)
        }

    override fun duration(): Long {
        return duration
    }

    /**
     * Parses start_time on every call rather than once at construction.
     */
    override fun startTime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24815)
        if (result.isSupported) return result.result as Long
        return parseStartTime(start_time)
    }

    /**
     * Defers to the TimeSpan default parser; the override gives PatchProxy a point to replace the
     * parse.
     */
    override fun parseStartTime(time: String): Long {
        val result = PatchProxy.proxy(arrayOf(time), this, changeQuickRedirect, false, 24817)
        if (result.isSupported) return result.result as Long
        return super.parseStartTime(time)
    }

    /**
     * A new fetch request on each access, carrying only ids, with no time offset or content.
     */
    val danmakusRequest: GetAiwareDanmakusRequest
        get() {
            val result = PatchProxy.proxy(arrayOf(),
                            this, changeQuickRedirect, false, 24814)
            if (result.isSupported) return result.result as GetAiwareDanmakusRequest
            return GetAiwareDanmakusRequest(
                    external_id,
                    externalType,
                    aiware_id,
                    node_id,
                    material_id
            )
        }

    /**
     * Adds the detail's time_offset and dm_content to the shared ids; arguments are positional, so
     * material_id's place after the content must match the CreateAiwareDanmakuRequest constructor.
     */
    fun getSendDanmakuRequest(danmakuDetail : DanmakuDetail, sourceType: DanmakuContentSourceType):CreateAiwareDanmakuRequest{
        val result = PatchProxy.proxy(arrayOf(danmakuDetail, sourceType),
                        this, changeQuickRedirect, false, 24816)
        if (result.isSupported) return result.result as CreateAiwareDanmakuRequest
        return CreateAiwareDanmakuRequest(
                external_id,
                externalType,
                aiware_id,
                node_id,
                danmakuDetail.time_offset,
                danmakuDetail.dm_content,
                material_id,
                sourceType

        )
    }
}
