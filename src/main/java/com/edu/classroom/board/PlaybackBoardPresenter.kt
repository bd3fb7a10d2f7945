package com.edu.classroom.board

import javax.inject.Inject

/** A replayed room's board: it shows the recorded strokes and takes none of the student's. */
class PlaybackBoardPresenter @Inject constructor() : BoardPresenter() {
    override fun isDoodleAllowed(): Boolean = false
}
