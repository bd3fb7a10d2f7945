/*
 * Marks the fragment's title animation as running when hiding starts.
 */
package com.edu.classroom.teach.component.mask

internal class HideTitleStartAction(private val block: HideTitleContainerBlock) : Function0<Unit> {

    override fun invoke() {
        block.fragment.titleAnimateRunning = true
    }

}
