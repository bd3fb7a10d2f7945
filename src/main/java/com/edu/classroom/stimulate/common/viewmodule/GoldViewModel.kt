/*
 * Passes its injected collaborators unchanged to BaseGoldViewModel, and its canPlay accepts every
 * timed extra, so no item is filtered out at this level.
 */
package com.edu.classroom.stimulate.common.viewmodule

import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.common.StimulateRepository
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import javax.inject.Inject

class GoldViewModel @Inject constructor(
    stimulateManager: StimulateSubscriber,
    goldManager: StimulateViewModel,
    roomManager: RoomContext,
    repo: StimulateRepository
) : BaseGoldViewModel(stimulateManager, goldManager, roomManager, repo) {
    override fun canPlay(animData: TimedExtra) = true
}
