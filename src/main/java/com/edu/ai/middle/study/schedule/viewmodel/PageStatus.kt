/*
 * Load states of the schedule page, as held in pageStatusLiveData.
 */
package com.edu.ai.middle.study.schedule.viewmodel

enum class PageStatus {
    LOADING, DONE, ERROR, NO_VALUE
}
