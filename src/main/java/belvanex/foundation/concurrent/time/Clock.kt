package belvanex.foundation.concurrent.time

/**
 * The time source of the foundation helpers, in milliseconds.
 */
object Clock {
    fun now(): Long = System.currentTimeMillis()
}
