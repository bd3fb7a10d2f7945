/*
 * Same Runnable-to-function adapter, calling run on each invoke.
 */
package belvanex.foundation.utils

class RunnableLambda2(private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        runnable.run()
    }
}
