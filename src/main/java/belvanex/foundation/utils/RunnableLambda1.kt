/*
 * Adapts a Java Runnable into a Kotlin no-argument function.
 */
package belvanex.foundation.utils

class RunnableLambda1(private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        runnable.run()
    }
}
