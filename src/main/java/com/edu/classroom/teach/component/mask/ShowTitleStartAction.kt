/*
 * Marks the title animation as running and makes every listed view visible before the show-title
 * animation plays, so the views can be seen as they move in.
 */
package com.edu.classroom.teach.component.mask

internal class ShowTitleStartAction(private val block: ShowTitleContainerBlock) : Function0<Unit> {

    override fun invoke() {
        block.fragment.titleAnimateRunning = true
        block.fragment.setVisible(true, block.topViewList, block.bottomViewList, block.alphaViewList)
    }

}
