/*
 * Derives an image request's cache key, either storing one built from a chosen URL or, when none
 * is stored, building one from url.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.CacheKeyEvaluator

fun ImageRequest.applyCacheKey(evaluator: CacheKeyEvaluator, usedUrl: String): ImageRequest {
    cacheKey = evaluator.generateKey(usedUrl)
    return this
}

fun ImageRequest.usefulCacheKey(evaluator: CacheKeyEvaluator): String {
    return cacheKey ?: evaluator.generateKey(url)
}
