/*
 * Pairs a sequence id with an optional group interactive status.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import edu.drariza.page.GroupInteractiveStatusInfo

data class GroupInteractiveStatus(
    val seqId: Long,
    val status: GroupInteractiveStatusInfo?
)
