/*
 * Process-wide logging front that forwards to a replaceable Logger, which starts as a disabled
 * AndroidLogger. Every tag it passes on is prefixed. Debug calls go through only while the current
 * logger reports enabled, and error calls always go through.
 */
package belvanex.foundation.logger

import belvanex.foundation.concurrent.ConcurrentHolder
import belvanex.foundation.concurrent.set

object FoundationLogger {
    private val loggerHolder = ConcurrentHolder<Logger>(AndroidLogger())

    fun isEnabled(): Boolean {
        return loggerHolder.get().isEnabled()
    }

    fun setLogger(logger: Logger) {
        loggerHolder.set(logger)
    }

    fun debug(tag: String, message: String) {
        if (isEnabled()) {
            loggerHolder.get().debug(prefixTag(tag), message)
        }
    }

    /**
     * A null exception selects the plain error method instead of errorWithException.
     */
    fun error(tag: String, message: String, exception: Throwable? = null) {
        if (exception != null) {
            loggerHolder.get().errorWithException(prefixTag(tag), message, exception)
        } else {
            loggerHolder.get().error(prefixTag(tag), message)
        }
    }

    private fun prefixTag(tag: String): String {
        // For example, tag "Net" becomes "EPKN.-Net".
        return "EPKN.-$tag"
    }
}
