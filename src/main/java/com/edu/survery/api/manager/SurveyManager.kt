package com.edu.survery.api.manager

import com.edu.classroom.room.RoomController

import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType

import io.reactivex.subjects.a_2
import io.reactivex.z

import kotlin.Triple

/**
 * Room controller that exposes survey visibility and results as subjects and submits answers.
 */
interface SurveyManager : RoomController {

  val visibilitySubject: a_2<Boolean>

  val surveyResultSubject: a_2<Triple<Boolean, SurveyData, String?>>

  fun submitSurvey(surveyId: String, answer: String, mode: SurveyType, retryCount: Int): z<SubmitSurveyResponse>
}
