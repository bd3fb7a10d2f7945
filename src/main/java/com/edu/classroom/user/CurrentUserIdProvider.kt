/*
 * Returns the current user id from the global classroom config each time it is invoked, so it can
 * serve as a lazy initializer.
 */
package com.edu.classroom.user

import com.edu.classroom.base.config.ClassroomConfig2

internal object CurrentUserIdProvider : Function0<String> {
    override fun invoke(): String {
        return ClassroomConfig2.getInstance().accountInfo.userIdProvider()
    }
}
