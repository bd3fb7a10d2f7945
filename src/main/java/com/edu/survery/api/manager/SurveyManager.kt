/*
 * Room controller for surveys. It offers BehaviorSubjects, which replay their latest value to new
 * subscribers, for visibility and for results, each result being a flag, optional SurveyData and a
 * string. It also submits answers.
 */
package com.edu.survery.api.manager

import com.edu.classroom.room.RoomController

import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import kotlin.Triple

interface SurveyManager : RoomController {

  fun getVisibilitySubject(): BehaviorSubject<Boolean>

  fun getSurveyResultSubject(): BehaviorSubject<Triple<Boolean, SurveyData?, String>>

  fun submitSurvey(roomId: String, surveyId: String, surveyType: SurveyType, option: Int): Single<SubmitSurveyResponse>
}
