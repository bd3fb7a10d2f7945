/*
 * Logging helpers for the private chat invite flow, permission requests and which view is shown,
 * each recorded at info level through one private sender.
 */
package com.edu.classroom.private_chat.event

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger

/**
 * Prefixes every name with private_chat_, so invite_begin is logged as private_chat_invite_begin.
 */
private fun ApertureLogger.sendEvent(event: String, bundle: Bundle? = null) {
    i("private_chat_$event", bundle)
}

fun ApertureLogger.onInviteDialogShowEvent() {
    sendEvent("invite_begin")
}

fun ApertureLogger.onStudentAcceptEvent() {
    sendEvent("student_accept_invite")
}

fun ApertureLogger.onStudentRefuseEvent() {
    sendEvent("student_refuse_invite")
}

fun ApertureLogger.onAcceptResult(success: Boolean) {
    val bundle = Bundle()
    // Accept and refuse both log invite_end, with result 1 for acceptance and 0 for refusal, and
    // success recording the outcome.
    bundle.putInt("result", 1)
    bundle.putBoolean("success", success)
    sendEvent("invite_end", bundle)
}

fun ApertureLogger.onRefuseResult(success: Boolean) {
    val bundle = Bundle()
    bundle.putInt("result", 0)
    bundle.putBoolean("success", success)
    sendEvent("invite_end", bundle)
}

fun ApertureLogger.onShowPermissionDialogEvent() {
    sendEvent("show_permission_dialog")
}

fun ApertureLogger.onPermissionResultEvent(allPass: Boolean) {
    val bundle = Bundle()
    // Here result holds the allPass flag as a boolean, unlike invite_end where result is an int.
    bundle.putBoolean("result", allPass)
    sendEvent("permission_request_result", bundle)
}

fun ApertureLogger.showAvatarView() {
    sendEvent("show_avatar")
}

fun ApertureLogger.showLoadingView() {
    sendEvent("show_loading")
}

fun ApertureLogger.showTextureView() {
    sendEvent("show_texture")
}
