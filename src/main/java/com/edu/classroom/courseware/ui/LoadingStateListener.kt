package com.edu.classroom.courseware.ui

/**
 * Callback that is told each time loading starts or ends.
 */
interface LoadingStateListener {
    fun onLoadingStateChanged(isLoading: Boolean)
}
