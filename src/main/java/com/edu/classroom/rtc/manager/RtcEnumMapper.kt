/*
 * Translates this module's role and resolution-strategy enums into their ClassroomOner
 * counterparts. Roles map by matching name, and because the when has no else branch, adding a
 * ClientRole constant fails to compile until a branch is added.
 */
package com.edu.classroom.rtc.manager

import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.oner.ClassroomOnerResolutionStrategy
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.entity.ClientRole

object RtcEnumMapper {

    fun toOnerRole(clientRole: ClientRole): ClassroomOnerDefines.ClientRole {
        return when (clientRole) {
            ClientRole.CLIENT_ROLE_BROADCASTER -> ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
            ClientRole.CLIENT_ROLE_AUDIENCE -> ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE
            ClientRole.CLIENT_ROLE_AUDIENCE_SILENT -> ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT
        }
    }

    /**
     * onerTODO 使用场景对应使用什么策略
     */
    fun toOnerResolutionStrategy(strategy: ClassroomOnerStrategy?): ClassroomOnerResolutionStrategy {
        // A null strategy skips let and falls to the elvis default, so null gives
        // MAINTAIN_QUALITY, the same as MAINTAIN_QUALITY itself; MAINTAIN_FRAMERATE maps to
        // MAINTAIN_FRAMERATE.
        return strategy?.let {
            when (strategy) {
                ClassroomOnerStrategy.MAINTAIN_FRAMERATE -> ClassroomOnerResolutionStrategy.MAINTAIN_FRAMERATE
                ClassroomOnerStrategy.MAINTAIN_QUALITY -> ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY
            }
        } ?: ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY
    }
}
