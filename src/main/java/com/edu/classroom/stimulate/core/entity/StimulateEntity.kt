package com.edu.classroom.stimulate.core.entity

/**
 * uid 目标用户id
 * _stimulateContent 互动内容
 * localContent 是否是本地注入的内容
 */
data class StimulateEntity(
        val uid: String?,
        val _stimulateContent: String?,
        val localContent: Boolean = false
)
