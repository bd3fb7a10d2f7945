/*
 * Stores survey records, which are checked and removed by room id and looked up by survey id, type
 * and room. Lookups return null when no record exists. It also sends submissions and exposes a
 * stream of strings.
 */
package com.edu.survery.api.manager

import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType

import io.reactivex.Observable
import io.reactivex.Single

interface SurveyRecordStore {

  fun observeRecords(): Observable<String>

  fun hasRecord(roomId: String): Boolean

  fun getRecord(surveyId: String, surveyType: SurveyType, roomId: String): SurveyRecord?

  fun removeRecord(roomId: String)

  fun submitSurvey(roomId: String, surveyId: String, surveyType: SurveyType, option: Int): Single<SubmitSurveyResponse>
}
