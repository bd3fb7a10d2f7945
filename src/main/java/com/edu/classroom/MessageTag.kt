package com.edu.classroom

/**
 * Who asks for a user's stream: the link-mic, the stage rotation, the mini group or the private
 * chat. MessageMergeManager pulls a stream while any tag asks for it.
 */
enum class MessageTag {
    LINK_MIC,
    ROTATE,
    MINI_GROUP,
    PRIVACY
}
