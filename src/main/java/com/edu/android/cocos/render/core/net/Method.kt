/*
 * Verbs the executor sends; anything not GET is sent as POST.
 */
package com.edu.android.cocos.render.core.net

enum class Method {
    GET,
    POST
}
