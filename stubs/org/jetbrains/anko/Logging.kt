// Stand-in for Anko commons' logging mixin (not served by Maven Central): a class's log tag.
package org.jetbrains.anko

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}
