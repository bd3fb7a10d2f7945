/*
 * Wraps every fetched group-state response in a successful Result, so a failed query can travel as
 * a failure value instead.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.GetGroupStateResponse
import io.reactivex.functions.Function

object ResponseToResultMapper : Function<GetGroupStateResponse, Result<GetGroupStateResponse>> {
    override fun apply(response: GetGroupStateResponse): Result<GetGroupStateResponse> = Result.success(response)
}
