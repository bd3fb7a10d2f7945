/*
 * Suspending upload of image bytes for a path and token, returning a Boolean.
 */
package com.edu.classroom.page.api

import okio.ByteString

internal interface PageImageUploader {

    suspend fun uploadImage(path: String, data: ByteString, token: String): Boolean
}
