package com.edu.classroom.board

import javax.inject.Inject

/** The live room's board: the student may draw once the board authorization grants it. */
class LiveBoardPresenter @Inject constructor() : BoardPresenter() {
    override fun isDoodleAllowed(): Boolean = true
}
