/*
 * Decoded token payload: iss and exp are passed to d's constructor, the classroom fields stay
 * here.
 */
package com.edu.classroom.base.authorization

import com.g.a.d

class ClassroomAuthPayload(
        iss: String,
        exp: Long,
        val aid: Int,
        val user_id: String,
        val user_name: String,
        val role_key: String,
        val room_id: String,
        val issued_at: Long,
        val expires_at: Long
) : d(iss, exp)
