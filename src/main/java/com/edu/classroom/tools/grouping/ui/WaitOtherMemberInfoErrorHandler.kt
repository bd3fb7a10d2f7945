package com.edu.classroom.tools.grouping.ui

/**
 * Stateless singleton, so one instance can serve every subscription.
 */
internal object WaitOtherMemberInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors while waiting for the other members are ignored.
    }
}
