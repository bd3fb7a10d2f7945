/*
 * A shared function object whose invoke does nothing when called.
 */
package com.bytedance.edu.pony.lesson.common.card

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
