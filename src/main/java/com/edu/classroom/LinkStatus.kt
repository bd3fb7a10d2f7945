package com.edu.classroom

/**
 * Whether a link-mic session is open, as handed to MicStateListener.onLinkStatusChanged.
 */
enum class LinkStatus {
    OPEN,
    CLOSE
}
