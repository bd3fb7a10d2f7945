/*
 * Callbacks for the competed-mic panel: show it for a link type, add users as connecting or
 * connected, remove them, dismiss it.
 */
package com.edu.classroom.student.linkmic

import com.edu.classroom.LinkType
import edu.drariza.stage.OnMicUser

interface CompeteMicListener {
    fun showCompeteMic(linkType: LinkType)
    fun addCompeteMicUserConnecting(linkType: LinkType, user: OnMicUser)
    fun addCompeteMicUserConnected(linkType: LinkType, user: OnMicUser)
    fun removeCompeteMicUser(linkType: LinkType, user: OnMicUser)
    fun dismissCompeteMic()
}
