/*
 * Tracks whether a room survey should be shown and publishes that to UI subscribers. Survey on/off
 * changes arrive through the FSM subscription in handleFsmState. applySurveyState stores them in
 * surveyOn, currentSurveyData and currentRoomId and pushes them to surveyStateSubject as (show,
 * data, room) triples. Every change in the record store re-checks that same stored state.
 * submitSurvey sends an answer through the store, toggles the visibility subject around the call,
 * and pushes a hide triple on success.
 */
package com.edu.survey

import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.survery.api.manager.SurveyManager
import com.edu.survery.api.manager.SurveyRecordStore
import edu.drariza.common.FsmField
import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named

open class SurveyManagerImpl @Inject constructor(
    @Named("roomId") private var roomId: String,
    private var surveyRepo: SurveyRecordStore,
    private var fsmManager: FsmSubscriber,
) : SurveyManager {
    private val TAG = "SurveyManagerImpl"
    private val disposables = CompositeDisposable()
    /**
     * Being a BehaviorSubject, a late subscriber at once receives the last show or hide triple.
     */
    private val surveyStateSubject = BehaviorSubject.create<Triple<Boolean, SurveyData?, String>>()
    private val surveyStateStream = surveyStateSubject

    private val surveyOnSubject = BehaviorSubject.create<Boolean>()
    private val surveyOnStream = surveyOnSubject

    private var surveyOn = false
    private var currentSurveyData: SurveyData? = null
    private var currentRoomId = ""

    init {
        subscribeToFsm()

        // While a survey is on, any record change re-emits a show triple unless the store now
        // marks that survey as answered for the stored room. Emissions are handled on the main
        // thread.
        surveyRepo.observeRecords()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribeObservableWithError(disposables,
                onNext = {
                    // Re-show the active survey while it has not been answered yet
                    if (surveyOn && currentSurveyData != null) {
                        val record = getSurveyRepo().getRecord(
                            currentSurveyData!!.survey_id,
                            currentSurveyData!!.survey_type, currentRoomId
                        )
                        if (record == null || !record.surveyed) {
                            surveyStateSubject.onNext(
                                Triple(true, currentSurveyData, currentRoomId)
                            )
                        }
                    }
                },
                onError = {})

        // Runs after the FSM subscription is set up and asks the store to remove the record kept
        // for the injected room id.
        getSurveyRepo().removeRecord(roomId)

        // If an FSM callback already ran synchronously during subscribeToFsm, the room it stored
        // is overwritten here.
        currentRoomId = ""
    }

    fun getSurveyRepo() = surveyRepo

    override fun getSurveyResultSubject(): BehaviorSubject<Triple<Boolean, SurveyData?, String>> {
        return surveyStateStream
    }

    override fun getVisibilitySubject(): BehaviorSubject<Boolean> {
        return surveyOnStream
    }

    /**
     * Entering a room does nothing here; survey state comes only from the FSM and the record
     * store.
     */
    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {

        }
    }

    override fun onAppBackground(): Completable {
        return Completable.fromAction {
            // Ends the record-store observation started in init. The FSM subscriptions are not
            // held in this composite, which stays usable for later additions after clear.
            disposables.clear()
        }
    }

    private fun subscribeToFsm() {
        // The settings flag picks between a plain and a sticky subscription on the same survey
        // field; both route non-null field data to handleFsmState.
        if (SettingsManager.getInstance().fsmDiffSettings().isEnabled) {
            subscribeFsmDiff()
        } else {
            subscribeFsm()
        }
    }

    private fun subscribeFsmDiff() {
        fsmManager.subscribe(TAG, "survey", fun(it: CommonFieldData<SurveyData?>?) { it?.let { data -> handleFsmState(data) } })
    }

    private fun subscribeFsm() {
        fsmManager.subscribeSticky(
            TAG, "survey", fun(it: CommonFieldData<SurveyData?>?) { it?.let { data -> handleFsmState(data) } })
    }

    private fun handleFsmState(fieldData: CommonFieldData<SurveyData?>) {
        // Statuses other than SurveyOn and SurveyOff leave the stored state untouched.
        when (fieldData.status) {
            FsmField.FieldStatus.SurveyOn -> applySurveyState(true, fieldData.data, roomId)
            FsmField.FieldStatus.SurveyOff -> applySurveyState(false, null, roomId)
            else -> {
            }
        }
    }

    private fun applySurveyState(on: Boolean, data: SurveyData?, roomId: String) {
        // State is stored first, even when nothing is emitted, so later record-store changes are
        // checked against it.
        currentSurveyData = data
        surveyOn = on
        currentRoomId = roomId
        if (on && data != null) {
            val record = getSurveyRepo().getRecord(
                data.survey_id, data.survey_type, roomId
            )
            // A survey is shown when it has an unanswered record, or when it has no record but the
            // room has one. With no record and hasRecord false, nothing is emitted; SurveyOn with
            // null data also emits nothing.
            if ((record != null && !record.surveyed) ||
                (record == null && getSurveyRepo().hasRecord(roomId))
            ) {
                surveyStateSubject.onNext(Triple(true, data, roomId))
            }
        } else if (!on) {
            // data is null here because handleFsmState passes null for SurveyOff.
            surveyStateSubject.onNext(Triple(false, data, roomId))
        }
    }

    override fun submitSurvey(
        roomId: String,
        surveyId: String,
        surveyType: SurveyType, index: Int
    ): Single<SubmitSurveyResponse> {
        // Visibility goes false on subscribe and back to true after success or error. Only success
        // publishes the hide triple for the given room, and it leaves surveyOn and
        // currentSurveyData unchanged.
        return getSurveyRepo().submitSurvey(roomId, surveyId, surveyType, index)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { getVisibilitySubject().onNext(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { getVisibilitySubject().onNext(true) }
            .doOnSuccess {
                surveyStateSubject.onNext(Triple(false, null, roomId))
            }
    }
}
