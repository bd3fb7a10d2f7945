/*
 * Serves as the zip function that joins two collection responses fetched in parallel. The result
 * takes its error number, error tips and message only from the student response, so these fields
 * of the teacher response never reach the caller.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.model.GetCollectionResponse
import io.reactivex.functions.BiFunction

/**
 * Combines the student tips of the first response with the teacher tips of the second.
 */
object CollectionMerger : BiFunction<GetCollectionResponse, GetCollectionResponse, GetCollectionResponse> {

    override fun apply(
        studentResponse: GetCollectionResponse,
        teacherResponse: GetCollectionResponse
    ): GetCollectionResponse {
        return GetCollectionResponse.GetCollectionResponseBuilder()
            .setErrNo(studentResponse.err_no)
            .setErrTips(studentResponse.err_tips)
            .setMessage(studentResponse.message)
            .setStudentTipsCollection(studentResponse.student_tips_collection)
            .setTeacherTipsCollection(teacherResponse.teacher_tips_collection)
            .buildResponse()
    }
}
