package belvanex.foundation.logger

interface Logger {
    /**
     * Toggles debug output only; FoundationLogger checks it before debug but never before error.
     */
    fun setEnabled(isEnabled: Boolean)

    fun isEnabled(): Boolean

    fun debug(tag: String, message: String)

    /**
     * Log error message.
     * @param tag tag
     * @param message message
     */
    fun error(tag: String, message: String)

    /**
     * Log error with exception.
     * @param message message
     * @param exception exception
     */
    fun errorWithException(tag: String, message: String, exception: Throwable)
}
