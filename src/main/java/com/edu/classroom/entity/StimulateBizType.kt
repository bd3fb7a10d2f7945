/*
 * Enumerates stimulate biz types by integer code, covering teacher send, complete room, sign, quiz
 * and follow; fromValue converts a code back.
 */
package com.edu.classroom.entity

enum class StimulateBizType(val value: Int) {
    StimulateBizTypeUnknown(0),
    StimulateBizTypeTeacherSend(1),
    StimulateBizTypeCompleteRoom(2),
    StimulateBizTypeSign(3),
    StimulateBizTypeQuiz(4),
    StimulateBizTypeFollow(5),;

    companion object {
        fun fromValue(i: Int): StimulateBizType {
            // Codes outside 1 to 5, including 0, give StimulateBizTypeUnknown.
            return when (i) {
                1 -> StimulateBizTypeTeacherSend
                2 -> StimulateBizTypeCompleteRoom
                3 -> StimulateBizTypeSign
                4 -> StimulateBizTypeQuiz
                5 -> StimulateBizTypeFollow
                else -> StimulateBizTypeUnknown
            }
        }
    }
}
