/*
 * Uses the same base gold model wiring as GoldViewModel, but canPlay rejects sign awards whose
 * score is exactly 5.
 */
package com.edu.classroom.stimulate.common.viewmodule

import com.edu.classroom.entity.SignAward
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.common.StimulateRepository
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import javax.inject.Inject

class GroupGoldViewModel @Inject constructor(
    stimulateManager: StimulateSubscriber,
    goldManager: StimulateViewModel,
    roomManager: RoomContext,
    repo: StimulateRepository
) : BaseGoldViewModel(stimulateManager, goldManager, roomManager, repo) {
    /**
     * Any other extra passes, as does a SignAward scoring 4 or 6; only a SignAward with score 5
     * returns false.
     */
    override fun canPlay(animData: TimedExtra): Boolean = animData !is SignAward || animData.score != 5
}
