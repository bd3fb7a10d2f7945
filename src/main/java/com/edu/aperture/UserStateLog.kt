/*
 * Builds log entries for aperture state changes as extensions on ApertureLogger. Each one formats
 * its arguments and passes them to ApertureLogger.d, or for a failed update to ApertureLogger.e.
 */
package com.edu.aperture

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.MessageTag
import com.edu.classroom.rtc.api.UserStream

/**
 * mergeUserState状态对比日志
 */
internal fun ApertureLogger.logMergeUserState(roomId: String, tag: MessageTag, state: UserStream) {
    // The tag is written as its ordinal, so the logged number follows the declaration order of
    // MessageTag and shifts if its entries are reordered.
    ApertureLogger.d("merge_user_state_change room_id:$roomId, tag:${tag.ordinal}, " +
        "uid:${state.uid}, pull_audio:${state.pullAudio}, pull_video:${state.pullVideo}")
}

/**
 * mergeTagState状态对比日志
 */
internal fun ApertureLogger.logMergeTagState(roomId: String, tag: MessageTag, pullAudio: Boolean,
    pullVideo: Boolean) {
    ApertureLogger.d("merge_tag_state_change room_id:$roomId, tag:${tag.ordinal}, pull_audio:$pullAudio, pull_video:$pullVideo")
}

/**
 * updateMergeBanState状态对比日志
 */
internal fun ApertureLogger.logMergeBanState(roomId: String, tag: MessageTag, uid: String, isBanAudio: Boolean,
    isBanVideo: Boolean) {
    ApertureLogger.d("merge_ban_state_change room_id:$roomId, tag:${tag.ordinal}, uid:$uid, ban_audio:$isBanAudio, ban_video:$isBanVideo")
}

/**
 * updateUserState失败日志
 */
internal fun ApertureLogger.logUpdateBanStateFail(userState: Map<String, Map<String, Any?>>, roomId: String, uid: String,
    tag: MessageTag, isBanAudio: Boolean,
    isBanVideo: Boolean) {
    // Unlike the other helpers, this logs at error level with its fields in a Bundle, and the
    // whole nested user state map is flattened to one string by toString.
    ApertureLogger.e("update_user_state_fail", bundle = Bundle().apply {
        putString("user_state", userState.toString())
        putString("room_id", roomId)
        putString("uid", uid)
        putInt("tag", tag.ordinal)
        putBoolean("ban_audio", isBanAudio)
        putBoolean("ban_video", isBanVideo)
    })
}

/**
 * updateUserState对比pull状态信息
 */
internal fun ApertureLogger.logUpdateUserState(roomId: String, uid: String, audioState: Int, videoState: Int, banAudioState: Int, banVideoState: Int) {
    // All four states are logged as raw Int values with no translation into names.
    ApertureLogger.d("update_user_state roomId:$roomId, uid:$uid, user_audio_state:$audioState, user_video_state:$videoState, audio_ban_state: $banAudioState, video_ban_state: $banVideoState")
}
