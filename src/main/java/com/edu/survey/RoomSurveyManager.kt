/*
 * Declares the room-scoped survey manager for injection; all survey behaviour comes from
 * SurveyManagerImpl, given the injected room id.
 */
package com.edu.survey

import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.survery.api.manager.SurveyRecordStore
import javax.inject.Inject
import javax.inject.Named

class RoomSurveyManager @Inject constructor(
    @Named("roomId") roomId: String,
    surveyRepo: SurveyRecordStore,
    fsmManager: FsmSubscriber
) : SurveyManagerImpl(roomId, surveyRepo, fsmManager)
