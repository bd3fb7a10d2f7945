/*
 * Mutable holder pairing a content id, type and text with a mutable list of UserFollowRecord
 * entries.
 */
package com.edu.classroom.follow.state

import edu.drariza.follow.UserFollowRecord
import edu.drariza.page.FollowContentType

data class ReadContent(
    var contentId: String,
    var contentType: FollowContentType,
    var text: String,
    var recordList: MutableList<UserFollowRecord>
)
