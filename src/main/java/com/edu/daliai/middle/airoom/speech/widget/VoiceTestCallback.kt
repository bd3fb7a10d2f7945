package com.edu.daliai.middle.airoom.speech.widget

import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError
import com.bytedance.eai.xspace.oral.OralResultTag

/**
 * description: 录音测试、
 */
interface VoiceTestCallback {
    /**
     * 录音权限被拒绝
     */
    fun onPermissionDenied()

    /**
     * 录音超时
     */
    fun onTimeout(text: String)

    /**
     * 停止录音
     */
    fun onStop()

    /**
     * 测试结果
     */
    fun onResult(text: String, oralResultTag: OralResultTag, oralErrorTagIndex: Int, resultEntry: VoiceTestResponse?)

    /**
     * 引擎处理中出错
     */
    fun onError(text: String, error: VoiceTestResponseError?)

    /**
     * 开始录音
     */
    fun onStart(text: String)
}
