/*
 * Survey view model that receives the room id bound under the name roomId and passes it to
 * SurveyViewModel.
 */
package com.edu.classroom.survey.ui

import com.edu.survery.api.manager.SurveyManager
import javax.inject.Inject
import javax.inject.Named

class LiveSurveyViewModel @Inject constructor(
        surveyManager: SurveyManager,
        @Named("roomId") roomId: String):
        SurveyViewModel(surveyManager, roomId) {
}
