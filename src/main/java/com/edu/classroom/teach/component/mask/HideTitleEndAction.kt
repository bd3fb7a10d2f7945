/*
 * When the hide-title animation ends, clears the running flag, hides every listed view and has the
 * fragment reset their animated state.
 */
package com.edu.classroom.teach.component.mask

internal class HideTitleEndAction(private val block: HideTitleContainerBlock) : Function0<Unit> {

    override fun invoke() {
        block.fragment.titleAnimateRunning = false
        block.fragment.setVisible(false, block.topViewList, block.bottomViewList, block.alphaViewList)
        block.fragment.resetViewState(block.topViewList, block.bottomViewList, block.alphaViewList)
    }

}
