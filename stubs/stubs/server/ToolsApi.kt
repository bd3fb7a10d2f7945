// Stand-in for the classroom tools' servers: ballots (submit, the user's record, the room's
// statistic), raising a hand, the dark room state, lesson marks (add, delete, upload the snapshot)
// quizzes (the room's quizzes with the user's records; answers judged against the right ones) and
// red envelopes (the room's batter config, each user's one receipt of an envelope) and the team
// competition's rounds (the current one, a group's done ones) and mini-group settlement (each
// group's result and members, who liked whom).
// Protobuf on the app's own generated classes; state in memory, per room.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.ballot.BallotStatistic
import edu.drariza.ballot.GetBallotDetailRequest
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailRequest
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotRequest
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.ballot.UserBallotRecord
import edu.drariza.common.ErrNo
import edu.drariza.common.UserDarkStatus
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.dark.GetUserDarkRoomResponse
import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.EnvelopeBarrageListRequest
import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeReceiveInfo
import edu.drariza.envelope.EnvelopeReceiveRecord
import edu.drariza.envelope.EnvelopeReceiveRequest
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeUserRecordRequest
import edu.drariza.envelope.EnvelopeUserRecordResponse
import edu.drariza.envelope.UserEnvelopeReceiveInfo
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse
import edu.drariza.mark.AddMarkRequest
import edu.drariza.mark.AddMarkResponse
import edu.drariza.mark.DeleteMarkRequest
import edu.drariza.mark.DeleteMarkResponse
import edu.drariza.mark.MarkInfo
import edu.drariza.mark.UploadMarkImgRequest
import edu.drariza.mark.UploadMarkImgResponse
import edu.drariza.pk.GetCurTeamRoundRequest
import edu.drariza.pk.GetCurTeamRoundResponse
import edu.drariza.pk.GetDoneRoundListRequest
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.GetFullTeamRoundRequest
import edu.drariza.pk.GetFullTeamRoundResponse
import edu.drariza.pk.GetMiniGroupSettleResultRequest
import edu.drariza.pk.GetMiniGroupSettleResultResponse
import edu.drariza.pk.LikeRequest
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.MemberInfo
import edu.drariza.pk.DoneRound
import edu.drariza.pk.RoundScoreInfo
import edu.drariza.pk.RoundStatus
import edu.drariza.pk.TeamRound
import edu.drariza.pk.TeamRoundGroupInfo
import edu.drariza.quiz.GetUserFullQuizRecordRequest
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.SubmitOptionRequest
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizRequest
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuestionRecord
import edu.drariza.quiz.UserQuizRecord
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object ToolsApi {
    /** One ballot: how many options it has and each user's choice. */
    class Ballot(val id: String, val optionCount: Int) {
        val choices = ConcurrentHashMap<String, List<Int>>()

        fun statistic(studentCount: Int): BallotStatistic {
            val counts = MutableList(optionCount) { 0 }
            choices.values.forEach { options -> options.filter { it in 0 until optionCount }.forEach { counts[it]++ } }
            return BallotStatistic.Builder().ballot_id(id).submit_cnt(choices.size)
                .student_cnt(maxOf(studentCount, choices.size)).option_cnt_list(counts).build()
        }
    }

    private val ballots = ConcurrentHashMap<String, Ballot>()
    private val nextMarkId = AtomicLong(1)

    /** Users who raised a hand, per room. */
    val handsUp = ConcurrentHashMap<String, MutableSet<String>>()

    /** The dark room state of a user, by room and user. */
    val darkStatus = ConcurrentHashMap<Pair<String, String>, Int>()

    /** The marks of each room, and the snapshots uploaded for them by mark id. */
    val marks = ConcurrentHashMap<String, CopyOnWriteArrayList<MarkInfo>>()
    val markImages = ConcurrentHashMap<String, ByteArray>()

    /** How many marks a room may hold. */
    @Volatile
    var markLimit = 100

    /** The quizzes of each room, their state as the teacher set it, and each question's right answer. */
    val quizzes = ConcurrentHashMap<String, CopyOnWriteArrayList<Quiz>>()
    val quizStates = ConcurrentHashMap<Pair<String, String>, QuizState>()
    val rightAnswers = ConcurrentHashMap<String, String>()

    /** Each user's record of a quiz and options submitted, by room, quiz and user. */
    val quizRecords = ConcurrentHashMap<Triple<String, String, String>, UserQuizRecord>()
    val quizOptions = ConcurrentHashMap<Triple<String, String, String>, Map<String, UserOptionAnswer>>()

    /** The amount each envelope gives, and what each user received, by room, envelope and user. */
    val envelopeAmounts = ConcurrentHashMap<String, Int>()
    val envelopeReceipts = ConcurrentHashMap<Triple<String, String, String>, Int>()
    /** The taps each user made on a batter envelope (sent with the receipt). */
    val envelopeTaps = ConcurrentHashMap<Triple<String, String, String>, Int>()

    /** A mini group's settlement of the team competition: its name, rounds won, rank and members. */
    class GroupSettle(val name: String, val wins: Int, val overPercent: Int, val members: List<MemberInfo>)

    /** The settlement of each room and group, and whom each user liked, by room and user. */
    val groupSettles = ConcurrentHashMap<Pair<String, String>, GroupSettle>()
    val likes = ConcurrentHashMap<Pair<String, String>, MutableSet<String>>()

    /** The team rounds each room has played (the teacher's side adds them as they end). */
    val teamRounds = ConcurrentHashMap<String, List<TeamRound>>()
    /** The mini groups' members in each round, by room and round id. */
    val roundGroups = ConcurrentHashMap<Pair<String, String>, List<TeamRoundGroupInfo>>()

    private fun likesOf(roomId: String, userId: String) = likes.filterKeys { it.first == roomId }.values.count { userId in it }

    /** Puts a quiz in a room's list, with the right answer of each of its questions by question id. */
    fun putQuiz(roomId: String, quiz: Quiz, right: Map<String, String>) {
        quizzes.getOrPut(roomId) { CopyOnWriteArrayList() }.add(quiz)
        rightAnswers.putAll(right)
    }

    /** Opens a ballot of [optionCount] options; the teacher's side puts it on the room's state machine. */
    fun openBallot(ballotId: String, optionCount: Int): Ballot = Ballot(ballotId, optionCount).also { ballots[ballotId] = it }

    fun ballot(ballotId: String): Ballot? = ballots[ballotId]

    fun install() {
        AppServer.route("/classroom/tools/ballot/v1/submit_ballot") { request ->
            val submit = SubmitBallotRequest.ADAPTER.decode(request.body)
            val ballot = ballots[submit.ballot_id] ?: return@route AppServer.Response.notFound()
            ballot.choices.putIfAbsent(ClassroomApi.user(request), submit.select_options)
            proto(SubmitBallotResponse.Builder().ballot_statistic(ballot.statistic(students(submit.room_id))).build())
        }
        AppServer.route("/classroom/tools/ballot/v1/user_ballot_detail") { request ->
            val ask = GetUserBallotDetailRequest.ADAPTER.decode(request.body)
            val ballot = ballots[ask.ballot_id] ?: return@route AppServer.Response.notFound()
            val choice = ballot.choices[ClassroomApi.user(request)]
            proto(
                GetUserBallotDetailResponse.Builder()
                    .has_submitted(choice != null)
                    .room_ballot_statistic(ballot.statistic(students(ask.room_id)))
                    .user_ballot_record(choice?.let { UserBallotRecord.Builder().select_options(it).build() })
                    .build()
            )
        }
        AppServer.route("/classroom/tools/ballot/v1/ballot_detail") { request ->
            val ask = GetBallotDetailRequest.ADAPTER.decode(request.body)
            val ballot = ballots[ask.ballot_id] ?: return@route AppServer.Response.notFound()
            proto(GetBallotDetailResponse.Builder().ballot_statistic(ballot.statistic(students(ask.room_id))).build())
        }
        AppServer.route("/classroom/interact/team_competition/v1/get_mini_group_settle_result/") { request ->
            val ask = GetMiniGroupSettleResultRequest.ADAPTER.decode(request.body)
            val roomId = ask.room_id.orEmpty()
            val settle = groupSettles[roomId to ask.group_id.orEmpty()] ?: return@route AppServer.Response.notFound()
            val user = ClassroomApi.user(request)
            val mine = likes[roomId to user].orEmpty()
            proto(GetMiniGroupSettleResultResponse.Builder().err_no(ErrNo.SUCCESS).mini_group_name(settle.name)
                .win_cnt(settle.wins).over_percent(settle.overPercent)
                .memberInfo_list(settle.members.map { member ->
                    val id = member.user_id.orEmpty()
                    member.newBuilder().liked(id in mine).mutual_liked(id in mine && user in likes[roomId to id].orEmpty())
                        .likes(likesOf(roomId, id)).build()
                }).build())
        }
        AppServer.route("/classroom/interact/team_competition/v1/get_full_team_round/") { request ->
            val ask = GetFullTeamRoundRequest.ADAPTER.decode(request.body)
            proto(GetFullTeamRoundResponse.Builder().team_round_list(teamRounds[ask.room_id.orEmpty()].orEmpty()).build())
        }
        AppServer.route("/classroom/interact/team_competition/v1/get_cur_team_round/") { request ->
            val ask = GetCurTeamRoundRequest.ADAPTER.decode(request.body)
            val roomId = ask.room_id.orEmpty()
            // the room's latest round that pairs the asking group, with the paired groups' members
            val round = teamRounds[roomId].orEmpty().lastOrNull { r -> r.group_list.any { it.group_id == ask.group_id } }
                ?: return@route AppServer.Response.notFound()
            val paired = round.group_list.map { it.group_id }
            proto(GetCurTeamRoundResponse.Builder().err_no(ErrNo.SUCCESS).cur_team_round(round)
                .team_round_group_list(roundGroups[roomId to round.round_id.orEmpty()].orEmpty().filter { it.group_id in paired })
                .build())
        }
        AppServer.route("/classroom/interact/team_competition/v1/get_done_round_list/") { request ->
            val ask = GetDoneRoundListRequest.ADAPTER.decode(request.body)
            val group = ask.group_id.orEmpty()
            val rounds = teamRounds[ask.room_id.orEmpty()].orEmpty().filter { r -> r.group_list.any { it.group_id == group } }
            // the ended rounds of the asking group, each with its score and its rival's
            val done = rounds.filter { it.round_status == RoundStatus.RoundStatusEnd }.map { r ->
                val own = r.group_list.first { it.group_id == group }
                val rival = r.group_list.firstOrNull { it.group_id != group }
                DoneRound.Builder().round_index(r.round_index).round_type(r.round_type)
                    .round_score_info(RoundScoreInfo.Builder().self(own.round_score ?: 0).rival(rival?.round_score ?: 0).build()).build()
            }
            // the groups of its latest round, the asking group first
            val groups = rounds.lastOrNull()?.group_list.orEmpty().sortedBy { it.group_id != group }
            proto(GetDoneRoundListResponse.Builder().done_round_list(done).group_list(groups).build())
        }
        AppServer.route("/classroom/interact/team_competition/v1/like/") { request ->
            val like = LikeRequest.ADAPTER.decode(request.body)
            val roomId = like.room_id.orEmpty()
            likes.getOrPut(roomId to ClassroomApi.user(request)) { ConcurrentHashMap.newKeySet() }.add(like.target_user_id.orEmpty())
            proto(LikeResponse.Builder().likes(likesOf(roomId, like.target_user_id.orEmpty()).toString()).build())
        }
        AppServer.route("/classroom/tools/handup/v1/handup") { request ->
            val handUp = HandupRequest.ADAPTER.decode(request.body)
            handsUp.getOrPut(handUp.room_id) { ConcurrentHashMap.newKeySet() }.add(handUp.user_id)
            proto(HandupResponse.Builder().build())
        }
        AppServer.route("/classroom/tools/dark_room/v1/get_user_dark_room/") { request ->
            val ask = GetUserDarkRoomRequest.ADAPTER.decode(request.body)
            val status = darkStatus[ask.room_id to ClassroomApi.user(request)] ?: 0
            proto(GetUserDarkRoomResponse.Builder().user_dark_status(UserDarkStatus.Builder().dark_status_type(status).build()).build())
        }
        AppServer.route("/classroom/mark/v1/add_mark/") { request ->
            val add = AddMarkRequest.ADAPTER.decode(request.body)
            val roomMarks = marks.getOrPut(add.room_id) { CopyOnWriteArrayList() }
            if (roomMarks.size >= markLimit) {
                return@route proto(AddMarkResponse.Builder().err_no(ErrNo.MARK_NUMBER_EXCEED.value).err_tips("too many marks").build())
            }
            val id = "mark_" + nextMarkId.getAndIncrement()
            roomMarks.add(MarkInfo.Builder().mark_id(id).mark_time(add.mark_time).build())
            proto(AddMarkResponse.Builder().mark_id(id).err_no(0).err_tips("").build())
        }
        AppServer.route("/classroom/mark/v1/delete_mark/") { request ->
            val delete = DeleteMarkRequest.ADAPTER.decode(request.body)
            marks[delete.room_id]?.removeIf { it.mark_id in delete.mark_id }
            proto(DeleteMarkResponse.Builder().err_no(0).err_tips("").build())
        }
        AppServer.route("/classroom/envelope/v1/config/") { _ ->
            proto(EnvelopeGetConfigResponse.Builder().batter_envelopeConfig(
                BatterEnvelopeConfig.Builder().batter_second_cnt(3).batter_gap_second(5).build()).build())
        }
        AppServer.route("/classroom/envelope/v1/user_record/") { request ->
            val ask = EnvelopeUserRecordRequest.ADAPTER.decode(request.body)
            val received = envelopeReceipts[Triple(ask.room_id.orEmpty(), ask.envelope_id.orEmpty(), ClassroomApi.user(request))]
            proto(EnvelopeUserRecordResponse.Builder().has_received(received != null)
                .envelope_receive_info(EnvelopeReceiveInfo.Builder().receive_amount((received ?: 0).toString()).build()).build())
        }
        AppServer.route("/classroom/envelope/v1/receive/") { request ->
            val receive = EnvelopeReceiveRequest.ADAPTER.decode(request.body)
            val amount = envelopeAmounts[receive.envelope_id] ?: return@route AppServer.Response.notFound()
            // An envelope is received once; a second try gets nothing
            val key = Triple(receive.room_id.orEmpty(), receive.envelope_id.orEmpty(), ClassroomApi.user(request))
            val first = envelopeReceipts.putIfAbsent(key, amount) == null
            if (first) envelopeTaps[key] = receive.source ?: 0
            proto(EnvelopeReceiveResponse.Builder().err_no(ErrNo.SUCCESS).user_envelope_receive_info(
                UserEnvelopeReceiveInfo.Builder().receive_success(first).receive_amount(if (first) amount.toString() else "0")
                    .batter_cnt(envelopeTaps[key] ?: 0).user_avatar_url("").build()).build())
        }
        AppServer.route("/classroom/envelope/v1/barrage_list/") { request ->
            val ask = EnvelopeBarrageListRequest.ADAPTER.decode(request.body)
            // Who received the envelope, with their taps and coins
            val records = envelopeReceipts.filterKeys { it.first == ask.room_id && it.second == ask.envelope_id }.map { (key, amount) ->
                EnvelopeReceiveRecord.Builder().username(key.third).batter_cnt(envelopeTaps[key] ?: 0).receive_amount(amount.toLong()).build()
            }
            proto(EnvelopeBarrageListResponse.Builder().envelope_receive_record(records).build())
        }
        AppServer.route("/classroom/tools/quiz/v1/user_full_quiz_record") { request ->
            val roomId = GetUserFullQuizRecordRequest.ADAPTER.decode(request.body).room_id.orEmpty()
            val user = ClassroomApi.user(request)
            val list = quizzes[roomId].orEmpty()
            proto(
                GetUserFullQuizRecordResponse.Builder().err_no(ErrNo.SUCCESS).quiz_list(list)
                    .quiz_record_map(list.mapNotNull { quiz ->
                        quizStates[roomId to quiz.quiz_id]?.let { quiz.quiz_id to QuizRecord.Builder().quiz_state(it).build() }
                    }.toMap())
                    .user_quiz_record_map(list.mapNotNull { quiz ->
                        quizRecords[Triple(roomId, quiz.quiz_id, user)]?.let { quiz.quiz_id to it }
                    }.toMap())
                    .ea_cdn_prefix("")
                    .build()
            )
        }
        AppServer.route("/classroom/tools/quiz/v1/submit_quiz") { request ->
            val submit = SubmitQuizRequest.ADAPTER.decode(request.body)
            val key = Triple(submit.room_id.orEmpty(), submit.quiz_id.orEmpty(), ClassroomApi.user(request))
            val quiz = quizzes[key.first].orEmpty().find { it.quiz_id == key.second } ?: return@route AppServer.Response.notFound()
            // The first answer of a user stands; a later one is answered with the record
            val record = quizRecords.getOrPut(key) {
                val answers = submit.user_quiz_answer?.user_question_answer_map.orEmpty()
                val records = quiz.question_list.mapNotNull { it.question?.question_id }.associateWith { id ->
                    val answer = answers[id]?.user_answers
                    UserQuestionRecord.Builder().question_id(id).user_answers(answer)
                        .is_right(answer != null && answer == rightAnswers[id]).build()
                }
                UserQuizRecord.Builder().user_question_record_map(records)
                    .right_cnt(records.values.count { it.is_right == true }).build()
            }
            proto(SubmitQuizResponse.Builder().err_no(ErrNo.SUCCESS).user_quiz_record(record).build())
        }
        AppServer.route("/classroom/tools/quiz/v1/submit_option") { request ->
            val submit = SubmitOptionRequest.ADAPTER.decode(request.body)
            quizOptions[Triple(submit.room_id.orEmpty(), submit.quiz_id.orEmpty(), ClassroomApi.user(request))] = submit.user_option_answer_map
            proto(SubmitOptionResponse.Builder().err_no(ErrNo.SUCCESS).build())
        }
        AppServer.route("/classroom/mark/v1/upload_mark_img/") { request ->
            val upload = UploadMarkImgRequest.ADAPTER.decode(request.body)
            markImages[upload.mark_id] = upload.img_data?.toByteArray() ?: ByteArray(0)
            val base = "http://" + (request.headers["host"] ?: "127.0.0.1")
            proto(UploadMarkImgResponse.Builder().thumbnail_img_url("$base/classroom/mark/img/${upload.mark_id}").build())
        }
    }

    fun reset() {
        groupSettles.clear()
        teamRounds.clear()
        roundGroups.clear()
        likes.clear()
        envelopeAmounts.clear()
        envelopeReceipts.clear()
        envelopeTaps.clear()
        quizzes.clear()
        quizStates.clear()
        rightAnswers.clear()
        quizRecords.clear()
        quizOptions.clear()
        ballots.clear()
        handsUp.clear()
        darkStatus.clear()
        marks.clear()
        markImages.clear()
        markLimit = 100
    }

    private fun students(roomId: String): Int = ClassroomApi.room(roomId).users.size

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
