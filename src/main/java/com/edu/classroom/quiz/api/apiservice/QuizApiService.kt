package com.edu.classroom.quiz.api.apiservice

/**
 * The playback's quiz timeline: where the interactive quiz running at a lesson time ends.
 */
interface QuizApiService {
    /** The lesson time (ms) at which the interactive quiz running at [ts] ends; 0 or less when none runs. */
    fun seekTo(ts: Long): Long
}
