/*
 * Supplies a stream of GroupAuth updates for subscribers to react to.
 */
package com.edu.classroom.authorize.state

import edu.drariza.common.GroupAuth

import io.reactivex.Observable

/**
 * @brief: 用于分发最新的Auth状态
 */
interface GroupAuthSource {
    fun observeGroupAuth(): Observable<GroupAuth>
}
