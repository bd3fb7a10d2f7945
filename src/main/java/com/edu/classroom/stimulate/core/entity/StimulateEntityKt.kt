/*
 * Converts a one-user stimulate message into an entity, and leaves localContent at its default of
 * false.
 */
package com.edu.classroom.stimulate.core.entity

import edu.drariza.stimulate.StimulateMessageToOne

fun StimulateMessageToOne.toEntity(): StimulateEntity =
        StimulateEntity(uid = user_id, _stimulateContent = stimulate_content)
