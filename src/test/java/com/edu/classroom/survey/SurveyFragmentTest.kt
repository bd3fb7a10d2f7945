/*
 * Shows the live survey panel when the survey FSM field is switched on and checks that the
 * student's first choice is recorded by the stub interaction server. Host implements
 * LiveSurveyInjector: it gives the fragment a logger that does nothing and a factory that builds
 * LiveSurveyViewModel from its manager and roomId. The test resets InteractionApi and builds a
 * RoomSurveyManager over room.fsm before attaching the fragment. It then pushes a SurveyOn field,
 * waits for the title, clicks the first action and waits for the recorded answer.
 */
package com.edu.classroom.survey

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.survey.ui.LiveSurveyFragment
import com.edu.classroom.survey.ui.LiveSurveyViewModel
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import com.edu.survey.RoomSurveyManager
import com.edu.survey.fsmcodec.SurveyFsmFieldDecoder
import com.edu.survey.repo.SurveyRecordRepo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyFragmentTest {
    /** Stands where the live classroom screen hosts the survey panel and injects it. */
    class Host : FragmentActivity(), LiveSurveyInjector {
        /**
         * Assigned by the test after the activity is set up; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var manager: RoomSurveyManager
        lateinit var roomId: String

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: LiveSurveyFragment) {
            fragment.logger = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            // The factory's lambda runs only when the fragment first asks for its view model, so
            // manager and roomId are read then and not at injection.
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { LiveSurveyViewModel(manager, roomId) })
        }
    }

    /**
     * No message decoders, only the survey FSM field decoder, so this room reacts to FSM updates
     * alone.
     */
    private val room = ToolsRoom("7112", emptyMap(), mapOf("survey" to SurveyFsmFieldDecoder())).enter()

    @After
    fun tearDown() = room.leave()

    @Test
    fun theTeachersSurveyShowsAndTheStudentsAnswerReachesTheServer() {
        // Reset before the manager is built, so the answer lookup at the end is not confused by
        // answers recorded in earlier tests.
        InteractionApi.reset()
        val manager = RoomSurveyManager(room.roomId, SurveyRecordRepo(), room.fsm)
        // setup() runs the activity through its lifecycle first; the fields are assigned before
        // the fragment is added.
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also {
            it.manager = manager
            it.roomId = room.roomId
        }
        val fragment = LiveSurveyFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        val survey = SurveyData.Builder().survey_id("s1").survey_type(SurveyType.SurveyType_Likes).build()
        // The field's status SurveyOn carries the encoded SurveyData, a likes survey with id "s1".
        ClassroomApi.updateFsm(
            room.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .survey(FsmField.Builder().status(FsmField.FieldStatus.SurveyOn).data(survey.encodeByteString()).build()).build()
        )
        val view = fragment.surveyView
        val title = view.findViewById<TextView>(R.id.surveyTitle)
        // The title stays empty until the FSM update has reached the fragment, so non-empty text
        // marks the survey as shown.
        ClassroomTestEnv.waitFor { title.text.isNotEmpty() }
        assertEquals(view.context.getString(R.string.classroom_survey_title_like), title.text.toString())
        assertEquals(View.VISIBLE, view.visibility)

        view.findViewById<View>(R.id.surveyActionFirst).performClick()

        // Answers are stored per (room id, user id) pair and then by survey id.
        ClassroomTestEnv.waitFor { InteractionApi.surveys[room.roomId to ClassroomTestEnv.USER_ID]?.get("s1") != null }
        // Clicking the first action records option 1.
        assertEquals(1, InteractionApi.surveys[room.roomId to ClassroomTestEnv.USER_ID]!!["s1"]!!.survey_option)
    }
}
