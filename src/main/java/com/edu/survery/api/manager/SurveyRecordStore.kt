package com.edu.survery.api.manager

import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType

import io.reactivex.s
import io.reactivex.z

/**
 * Records are checked and removed by survey id. getRecord also needs the mode and user id.
 */
interface SurveyRecordStore {

  fun observeRecords(): s<String>

  fun hasRecord(surveyId: String): Boolean

  fun getRecord(surveyId: String, mode: SurveyType, userId: String): SurveyRecord

  fun removeRecord(surveyId: String)

  fun submitSurvey(surveyId: String, answer: String, mode: SurveyType, retryCount: Int): z<SubmitSurveyResponse>
}
