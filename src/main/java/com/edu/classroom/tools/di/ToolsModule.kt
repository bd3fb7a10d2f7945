/*
 * Binds tool implementations to their interfaces and adds decoders to two string-keyed multibound
 * maps: FieldDecoder by FSM field name and MessageDecoder by message name. A graph that includes
 * this module gets all of these entries in its maps. Keys must be unique within one map, since
 * Dagger rejects a duplicate key for the same map type when it builds the graph. The same key may
 * appear once in each map, as "player" does.
 */
package com.edu.classroom.tools.di

import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.ClassroomMarkManager
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.ballot.BallotManager
import com.edu.classroom.tools.ballot.BallotRemoteRepository
import com.edu.classroom.tools.ballot.BallotRepository
import com.edu.classroom.tools.ballot.decoder.BallotFsmFieldDecoder
import com.edu.classroom.tools.ballot.decoder.BallotStatisticDecoder
import com.edu.classroom.tools.grouping.GroupingManager
import com.edu.classroom.tools.grouping.GroupingManagerImpl
import com.edu.classroom.tools.handup.manager.HandUpManager
import com.edu.classroom.tools.handup.manager.HandUpManagerImpl
import com.edu.classroom.tools.handup.repo.HandUpRepository
import com.edu.classroom.tools.handup.repo.HandUpRepositoryImpl
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.tools.stopwatch.fsm.StopwatchFsmFieldDecoder
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import com.edu.classroom.buzzer.decoder.BuzzerFsmFieldDecoder
import com.edu.classroom.classgame.decoder.GameFsmFieldDecoder
import com.edu.classroom.classvideo.decoder.PlayerFsmFieldDecoder
import com.edu.classroom.envelope.fsm.EnvelopeFsmFieldDecoder
import com.edu.classroom.follow.decode.FollowFsmFieldDecoder
import com.edu.classroom.im.decoder.ChatFsmFieldDecoder
import com.edu.classroom.message.fsm.EquipmentFsmFieldDecoder
import com.edu.classroom.page.decoder.PageFsmFieldDecoder
import com.edu.classroom.quiz.decoder.QuizFsmFieldDecoder
import com.edu.classroom.signin.codec.SignFsmDecoder
import com.edu.classroom.vote.fsm.VoteFsmFieldDecoder
import com.edu.survey.fsmcodec.SurveyFsmFieldDecoder
import com.edu.classroom.stimulate.decoder.StimulateMessageDecoder
import com.edu.classroom.quiz.decoder.GroupInteractiveEventDecoder
import com.edu.classroom.quiz.decoder.GroupInteractiveStatusDecoder
import com.edu.classroom.quiz.decoder.QuizStimulateContentDecoder
import com.edu.classroom.classvideo.decoder.PlayerMessageDecoder
import com.edu.classroom.signin.codec.SignStatisticHandler

/**
 * The classroom tools' managers and their decoders: the FSM fields ("ballot", "stopwatch", and the other
 * tools' fields below) and the messages ("ballot_statistic" and those below) join the room's decoder maps.
 */
@Module
interface ToolsModule {
    @Binds
    fun ballotController(manager: BallotManager): BallotController

    /**
     * Whoever asks for BallotRepository gets the remote implementation.
     */
    @Binds
    fun ballotRepository(repository: BallotRemoteRepository): BallotRepository

    @Binds
    fun handUpManager(manager: HandUpManagerImpl): HandUpManager

    @Binds
    fun handUpRepository(repository: HandUpRepositoryImpl): HandUpRepository

    @Binds
    fun groupingManager(manager: GroupingManagerImpl): GroupingManager

    /**
     * Marking goes through MarkProvider, backed by ClassroomMarkManager.
     */
    @Binds
    fun markProvider(manager: ClassroomMarkManager): MarkProvider

    /**
     * The stopwatch view models get their StopwatchDataSource from StopwatchManager.
     */
    @Binds
    fun stopwatchDataSource(manager: StopwatchManager): StopwatchDataSource

    /**
     * Joins the Map<String, FieldDecoder<*, *>> under its field name; a second "ballot" entry in
     * this map would fail the graph build.
     */
    @Binds
    @IntoMap
    @StringKey("ballot")
    fun ballotField(decoder: BallotFsmFieldDecoder): FieldDecoder<*, *>

    /**
     * The stopwatch state's field entry, which StopwatchFsmFieldDecoder decodes.
     */
    @Binds
    @IntoMap
    @StringKey("stopwatch")
    fun stopwatchField(decoder: StopwatchFsmFieldDecoder): FieldDecoder<*, *>

    /**
     * Joins the separate Map<String, MessageDecoder<*>>, so message keys cannot clash with field
     * keys.
     */
    @Binds
    @IntoMap
    @StringKey("ballot_statistic")
    fun ballotStatistic(decoder: BallotStatisticDecoder): MessageDecoder<*>

    // The coins awarded to this student, which the stimulate manager follows
    @Binds
    @IntoMap
    @StringKey("stimulate_to_one")
    fun stimulateToOne(decoder: StimulateMessageDecoder): MessageDecoder<*>

    // The quiz's group events and status, and its coins
    @Binds
    @IntoMap
    @StringKey("group_interactive_event")
    fun groupInteractiveEvent(decoder: GroupInteractiveEventDecoder): MessageDecoder<*>

    /**
     * Group status messages sit beside the group events above in the message map.
     */
    @Binds
    @IntoMap
    @StringKey("group_interactive_status")
    fun groupInteractiveStatus(decoder: GroupInteractiveStatusDecoder): MessageDecoder<*>

    /**
     * The quiz's coin messages, decoded by QuizStimulateContentDecoder.
     */
    @Binds
    @IntoMap
    @StringKey("quiz_stimulate")
    fun quizStimulate(decoder: QuizStimulateContentDecoder): MessageDecoder<*>

    // The class video's player messages
    @Binds
    @IntoMap
    @StringKey("player")
    fun playerMessage(decoder: PlayerMessageDecoder): MessageDecoder<*>

    // The sign-in's statistic
    @Binds
    @IntoMap
    @StringKey("sign_statistic")
    fun signStatistic(decoder: SignStatisticHandler): MessageDecoder<*>

    // The other tools' state fields, which their managers follow in the live and playback graphs
    @Binds
    @IntoMap
    @StringKey("quiz")
    fun quizField(decoder: QuizFsmFieldDecoder): FieldDecoder<*, *>

    /**
     * Like every entry below, it adds one key to the field map.
     */
    @Binds
    @IntoMap
    @StringKey("vote")
    fun voteField(decoder: VoteFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("follow")
    fun followField(decoder: FollowFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("chat")
    fun chatField(decoder: ChatFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("game")
    fun gameField(decoder: GameFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("page")
    fun pageField(decoder: PageFsmFieldDecoder): FieldDecoder<*, *>

    /**
     * Lives in the field map, so it does not clash with the "player" message entry above.
     */
    @Binds
    @IntoMap
    @StringKey("player")
    fun playerField(decoder: PlayerFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("sign")
    fun signField(decoder: SignFsmDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("envelope")
    fun envelopeField(decoder: EnvelopeFsmFieldDecoder): FieldDecoder<*, *>

    /**
     * Equipment state's field entry; its decoder comes from the message package.
     */
    @Binds
    @IntoMap
    @StringKey("equipment")
    fun equipmentField(decoder: EquipmentFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("buzzer")
    fun buzzerField(decoder: BuzzerFsmFieldDecoder): FieldDecoder<*, *>

    /**
     * Survey state's field entry, whose decoder comes from the survey codec.
     */
    @Binds
    @IntoMap
    @StringKey("survey")
    fun surveyField(decoder: SurveyFsmFieldDecoder): FieldDecoder<*, *>
}
