/*
 * RxJava Function that maps a GetMVPListResponse to its mvp_list, for use with Single.map.
 */
package com.edu.classroom.pk.core.classmode

import edu.drariza.pk.GetMVPListResponse
import edu.drariza.pk.MVP
import io.reactivex.functions.Function

object MvpListExtractor : Function<GetMVPListResponse, List<MVP>> {
    override fun apply(it: GetMVPListResponse): List<MVP> {
        return it.mvp_list
    }
}
