/*
 * Serves as the base for loading doodle events as a Single list. isEnabled stays false unless a
 * subclass overrides it.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.doodle.model.DoodleEvent
import io.reactivex.Single

abstract class DoodleRepository {
    open fun isEnabled(): Boolean = false

    abstract fun fetchDoodles(
        assetId: String,
        pageId: String,
        seqRange: Map<String, Int>,
        getToLast: Boolean
    ): Single<List<DoodleEvent>>

    /**
     * Takes the ids as plain Strings and a list of Ints per key, whereas fetchDoodles takes one
     * Int per key.
     */
    abstract fun fetchDoodlesMulti(
        assetIds: String,
        pageIds: String,
        seqRangeList: Map<String, List<Int>>,
        getToLast: Boolean
    ): Single<List<DoodleEvent>>
}
