/*
 * Writes to Android's Log. The enabled flag starts false and gates only debug output; both error
 * methods always write, whatever the flag says.
 */
package belvanex.foundation.logger

import android.util.Log

internal class AndroidLogger : Logger {
    private var enabled = false

    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun debug(tag: String, message: String) {
        if (isEnabled()) {
            Log.d(tag, message)
        }
    }

    override fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    /**
     * Passes the throwable so Log appends its stack trace to the message.
     */
    override fun errorWithException(tag: String, message: String, exception: Throwable) {
        Log.e(tag, message, exception)
    }
}
