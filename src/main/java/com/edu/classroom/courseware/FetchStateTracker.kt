package com.edu.classroom.courseware

/**
 * What the courseware manager is fetching, and which coursewares and pages failed: a courseware
 * that failed is not fetched again on a page change until cleared, and a page that failed or is
 * being fetched is not asked for again.
 */
class FetchStateTracker {
    @Volatile
    private var fetchingCourseware = false

    @Volatile
    private var fetchingPage = false

    private val failedCoursewares = mutableSetOf<String>()
    private val failedPages = mutableSetOf<String>()

    fun isFetchingCourseware(): Boolean = fetchingCourseware

    fun setFetchingCourseware(fetching: Boolean) {
        fetchingCourseware = fetching
    }

    @Synchronized
    fun isCoursewareBlocked(coursewareId: String): Boolean = coursewareId in failedCoursewares

    @Synchronized
    fun addCoursewareFailure(coursewareId: String) {
        failedCoursewares.add(coursewareId)
    }

    @Synchronized
    fun clearCoursewareFailure(coursewareId: String) {
        failedCoursewares.remove(coursewareId)
    }

    fun setFetchingPage(fetching: Boolean) {
        fetchingPage = fetching
    }

    @Synchronized
    fun canFetchPage(coursewareId: String, pageId: String): Boolean =
        !fetchingPage && "$coursewareId/$pageId" !in failedPages

    @Synchronized
    fun addPageFailure(coursewareId: String, pageId: String) {
        failedPages.add("$coursewareId/$pageId")
    }
}
