/*
 * Signals a failed upload; a null message falls back to a fixed default text.
 */
package com.edu.daliai.middle.imagex

class ImageXUploadException @JvmOverloads constructor(message: String? = null) : Exception(message
        ?: "imageX 上传失败")
