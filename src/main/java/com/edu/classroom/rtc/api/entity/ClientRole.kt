/*
 * Defines three client roles that RtcEnumMapper maps one-to-one by name.
 */
package com.edu.classroom.rtc.api.entity

/**
 * 用户角色
 */
enum class ClientRole {
    /**
     * 主播
     */
    CLIENT_ROLE_BROADCASTER,
    /**
     * 观众
     */
    CLIENT_ROLE_AUDIENCE,
    CLIENT_ROLE_AUDIENCE_SILENT;
}
