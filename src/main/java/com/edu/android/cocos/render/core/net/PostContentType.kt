/*
 * Body encodings a POST can use, chosen by Request.Builder's setters.
 */
package com.edu.android.cocos.render.core.net

enum class PostContentType {
    FORM_URLENCODED,
    MULTIPART,
    JSON
}
