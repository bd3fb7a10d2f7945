/*
 * Bridges SurveyManager to the UI: the init block subscribes to the manager's result and
 * visibility streams and mirrors each emission into LiveData, while submitSurvey starts a
 * submission, shows a toast with the outcome and reports a monitor event. Every subscription goes
 * into the DisposableViewModel's disposables, so it lasts as long as the view model. The
 * visibility stream feeds submittingData, and results arrive as a Triple whose middle survey data
 * may be null.
 */
package com.edu.classroom.survey.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.survery.api.manager.SurveyManager
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

open class SurveyViewModel @Inject constructor(private val surveyManager: SurveyManager,
  @Named private val roomId: String) : DisposableViewModel() {

  private val resultLiveData = MutableLiveData<Triple<Boolean, SurveyData?, String>>()
  val resultData: LiveData<Triple<Boolean, SurveyData?, String>> = resultLiveData
  private val submittingLiveData = MutableLiveData<Boolean>()
  val submittingData: LiveData<Boolean> = submittingLiveData

  init {
    // LiveData.setValue throws when called off the main thread, so these emissions must arrive on
    // it; hide() exposes each subject as a plain Observable.
    getDisposables().add(surveyManager.getSurveyResultSubject().hide().subscribe({ resultLiveData.value = it }, {
      it.printStackTrace()
      Logger.e(Unit.toString())
    }))
    getDisposables().add(surveyManager.getVisibilitySubject().hide().subscribe({ submittingLiveData.value = it }, {
      it.printStackTrace()
      Logger.e(Unit.toString())
    }))
  }

  /**
   * Passes the roomId argument to the manager, not the injected field. A successful submission
   * reports submit_survey as 0.
   */
  fun submitSurvey(roomId: String, surveyId: String, surveyType: SurveyType, isPaaS: Int) {
    val submit = surveyManager.submitSurvey(roomId, surveyId, surveyType, isPaaS).subscribe({
      UiConfig.getInstance().toast.showToast(ClassroomConfig2.instance.context, "提交成功")
      val params = JSONObject().put("submit_survey", 0)
      SdkMonitorReporter.reportEvent("classroom_survey_service", params)
    }, {
      var msg = "提交失败"
      // -2: server error, -1: failed while the network is available, -3: otherwise
      val code = when (it) {
        is ApiServerException -> {
          // An ApiServerException with a null message keeps the default text, and the reported
          // code is -2 either way.
          msg = it.message ?: msg
          -2
        }
        else -> if (NetworkUtils.isNetworkAvailable(ClassroomConfig2.instance.context)) {
          -1
        } else {
          -3
        }
      }
      val params = JSONObject().put("submit_survey", code)
      SdkMonitorReporter.reportEvent("classroom_survey_service", params)
      UiConfig.getInstance().toast.showToast(ClassroomConfig2.instance.context, msg)
    })
    getDisposables().add(submit)
  }

}
