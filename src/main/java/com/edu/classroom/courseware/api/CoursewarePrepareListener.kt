/*
 * Callback contract for courseware preparation: page changes as previous and current page numbers,
 * success with optional image and file details, and failure as an integer code.
 */
package com.edu.classroom.courseware.api

interface CoursewarePrepareListener {
    fun onPageChanged(prePage: Int, currentPage: Int)
    fun onPrepareSuccess(hasImages: Boolean = false, fileId: String = "")
    fun onPrepareError(code: Int)
}
