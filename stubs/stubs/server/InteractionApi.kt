// Stand-in for the classroom's interaction tools server (part tools-b): votes so far. Each student's
// answer is kept per room and vote; the right options come from the vote in the room's state machine.
// Sign-ins: who signed in each room, with the room's sign type. Surveys: each student's option per room and survey.
// Buzzers: the first student to answer each room's buzzer wins it. Feedback: the problem types of its data file,
// each problem report kept per room.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.ProblemType
import edu.drariza.feedback.SubmitFeedbackRequest
import edu.drariza.feedback.SubmitFeedbackRequestV2
import edu.drariza.feedback.SubmitFeedbackResponse
import edu.drariza.gesture.GestureTypeConfig
import edu.drariza.gesture.GetGestureConfigResponse
import edu.drariza.gesture.SubmitGestureRequest
import edu.drariza.gesture.SubmitGestureResponse
import edu.drariza.common.ErrNo
import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignRequest
import edu.drariza.signin.SubmitSignResponse
import edu.drariza.survey.SubmitSurveyRequest
import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyFullRecordRequest
import edu.drariza.survey.SurveyFullRecordResponse
import edu.drariza.survey.SurveyRecord
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse
import edu.drariza.vote.UserVoteRecord
import edu.drariza.vote.VoteAnswerState
import edu.drariza.vote.VoteData
import java.util.concurrent.ConcurrentHashMap

object InteractionApi {
    /** The votes submitted, by room, vote and user. */
    val votes = ConcurrentHashMap<Triple<String, String, String>, List<Int>>()

    /** The sign-ins, by room and user, with the photo sent if any. */
    val signIns = ConcurrentHashMap<Pair<String, String>, SubmitSignRequest>()

    /** The sign type of each room's sign-in; normal when not set. */
    val signTypes = ConcurrentHashMap<String, SignType>()

    /** The survey answers, by room and user, each user's records by survey id. */
    val surveys = ConcurrentHashMap<Pair<String, String>, MutableMap<String, SurveyRecord>>()

    /** The winner of each buzzer, by room and buzzer. */
    val buzzerWinners = ConcurrentHashMap<Pair<String, String>, String>()

    /** The problem reports sent, by room: the problem type ids and the description. */
    val feedbacks = ConcurrentHashMap<String, MutableList<Pair<List<Int>, String>>>()

    /** The problem types the feedback card offers: those of the data file, until a test changes them. */
    val problemTypes = java.util.concurrent.CopyOnWriteArrayList<ProblemType>(dataProblemTypes())

    /** The gesture configs the server hands out; empty means the app's own set stands. */
    val gestureConfigs = java.util.concurrent.CopyOnWriteArrayList<GestureTypeConfig>()

    /** The matched gesture action of each student, by room, gesture and user. */
    val gestures = ConcurrentHashMap<Triple<String, String, String>, Int>()

    fun install() {
        AppServer.route("/classroom/tools/gesture/v1/get_gesture_config/") { _ ->
            proto(GetGestureConfigResponse.Builder().gesture_type_config_list(gestureConfigs.toList()).build())
        }
        AppServer.route("/classroom/tools/gesture/v1/submit/") { request ->
            val submit = SubmitGestureRequest.ADAPTER.decode(request.body)
            gestures.putIfAbsent(Triple(submit.room_id.orEmpty(), submit.gesture_id.orEmpty(), user(request)), submit.gesture_action_id ?: 0)
            proto(SubmitGestureResponse.Builder().err_tips("").build())
        }
        AppServer.route("/classroom/tools/feedback/v1/problem_type_list/") { _ ->
            proto(GetProblemTypeListResponse.Builder().problem_type_list(problemTypes.toList()).build())
        }
        AppServer.route("/classroom/tools/feedback/v1/submit/") { request ->
            val submit = SubmitFeedbackRequest.ADAPTER.decode(request.body)
            feedback(submit.room_id.orEmpty(), submit.problem_type_id_list, submit.problem_desc.orEmpty())
        }
        AppServer.route("/classroom/tools/feedback/v2/submit/") { request ->
            val submit = SubmitFeedbackRequestV2.ADAPTER.decode(request.body)
            feedback(submit.room_id.orEmpty(), submit.problem_type_id_list, submit.problem_desc.orEmpty())
        }
        AppServer.route("/classroom/tools/buzzer/v1/answer_buzzer/") { request ->
            val answer = AnswerBuzzerRequest.ADAPTER.decode(request.body)
            val winner = buzzerWinners.putIfAbsent(answer.room_id.orEmpty() to answer.buzzer_id.orEmpty(), user(request)) ?: user(request)
            proto(AnswerBuzzerResponse.Builder().student_id(winner).build())
        }
        AppServer.route("/classroom/courseware/survey/v1/submit_survey") { request ->
            val submit = SubmitSurveyRequest.ADAPTER.decode(request.body)
            surveys.getOrPut(submit.room_id to user(request)) { ConcurrentHashMap() }.putIfAbsent(
                submit.survey_id,
                SurveyRecord.Builder().survey_id(submit.survey_id).survey_type(submit.survey_type)
                    .survey_option(submit.survey_option).surveyed(true).build()
            )
            proto(SubmitSurveyResponse.Builder().build())
        }
        AppServer.route("/classroom/courseware/survey/v1/survey_full_record") { request ->
            val ask = SurveyFullRecordRequest.ADAPTER.decode(request.body)
            proto(SurveyFullRecordResponse.Builder().full_record(surveys[ask.room_id to user(request)].orEmpty()).build())
        }
        AppServer.route("/classroom/tools/sign/v1/user_sign_record/") { request ->
            val ask = GetUserSignRecordRequest.ADAPTER.decode(request.body)
            proto(
                GetUserSignRecordResponse.Builder()
                    .has_submitted(signIns.containsKey(ask.room_id to user(request)))
                    .sign_type(signType(ask.room_id))
                    .build()
            )
        }
        AppServer.route("/classroom/tools/sign/v1/submit/") { request ->
            val submit = SubmitSignRequest.ADAPTER.decode(request.body)
            signIns.putIfAbsent(submit.room_id to user(request), submit)
            proto(SubmitSignResponse.Builder().err_no(ErrNo.SUCCESS).sign_type(signType(submit.room_id)).stimulate_content("").build())
        }
        AppServer.route("/classroom/tools/vote/v1/submit_vote") { request ->
            val submit = SubmitVoteRequest.ADAPTER.decode(request.body)
            val key = Triple(submit.room_id, submit.vote_id, user(request))
            // a second answer to the same vote keeps the first
            val selection = votes.putIfAbsent(key, submit.select_options) ?: submit.select_options
            proto(
                SubmitVoteResponse.Builder()
                    .err_no(ErrNo.SUCCESS)
                    .err_tips("")
                    .user_vote_record(voteRecord(submit.room_id, submit.vote_id, selection))
                    .vote_cnt(votes.keys.count { it.first == submit.room_id && it.second == submit.vote_id })
                    .build()
            )
        }
        AppServer.route("/classroom/tools/vote/v1/user_vote_record") { request ->
            val ask = GetUserVoteRecordRequest.ADAPTER.decode(request.body)
            val selection = votes[Triple(ask.room_id, ask.vote_id, user(request))]
            // the record is always there, empty before the student answers
            proto(
                GetUserVoteRecordResponse.Builder().vote_id(ask.vote_id).has_submitted(selection != null)
                    .user_vote_record(voteRecord(ask.room_id, ask.vote_id, selection.orEmpty()))
                    .select_options(selection.orEmpty())
                    .build()
            )
        }
    }

    fun reset() {
        votes.clear()
        signIns.clear()
        signTypes.clear()
        surveys.clear()
        buzzerWinners.clear()
        feedbacks.clear()
        problemTypes.clear()
        problemTypes.addAll(dataProblemTypes())
        gestureConfigs.clear()
        gestures.clear()
    }

    private fun feedback(roomId: String, problems: List<Int>, desc: String): AppServer.Response {
        val reports = feedbacks.getOrPut(roomId) { java.util.Collections.synchronizedList(mutableListOf()) }
        reports.add(problems to desc)
        return proto(SubmitFeedbackResponse.Builder().message("feedback ${reports.size} received").build())
    }

    /** The problem types of the data file, src/main/resources/stubs/server/classroom/problem_types.json (type 0: other). */
    private fun dataProblemTypes(): List<ProblemType> = WireJson.build(
        GetProblemTypeListResponse::class.java,
        org.json.JSONObject(InteractionApi::class.java.getResourceAsStream("/stubs/server/classroom/problem_types.json")!!.reader().readText())
    ).problem_type_list

    private fun signType(roomId: String): SignType = signTypes[roomId] ?: SignType.SignNormal

    private fun voteRecord(roomId: String, voteId: String, selection: List<Int>): UserVoteRecord {
        val field = ClassroomApi.room(roomId).fsm.vote
        val right = field?.data?.let { VoteData.ADAPTER.decode(it).right_options }.orEmpty()
        val state = when {
            right.isEmpty() || selection.isEmpty() -> VoteAnswerState.VoteAnswerStateUnknown
            right.sorted() == selection.sorted() -> VoteAnswerState.VoteAnswerStateRight
            else -> VoteAnswerState.VoteAnswerStateWrong
        }
        return UserVoteRecord.Builder().vote_id(voteId).answer_state(state).select_options(selection).build()
    }

    private fun user(request: AppServer.Request): String =
        request.headers["classroom-token"]?.substringAfter("user_id=")?.substringBefore(';').orEmpty()

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
