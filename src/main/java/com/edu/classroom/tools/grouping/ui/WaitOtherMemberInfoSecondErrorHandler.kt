package com.edu.classroom.tools.grouping.ui

/**
 * A separate singleton with the same no-op behavior as WaitOtherMemberInfoErrorHandler.
 */
internal object WaitOtherMemberInfoSecondErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors while waiting for the other members are ignored.
    }
}
