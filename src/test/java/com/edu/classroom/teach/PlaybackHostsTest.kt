package com.edu.classroom.teach

import android.app.Application
import com.android.clivia.Clivia
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackViewModel
import com.edu.daliai.middle.R
import com.edu.classroom.classgame.ui.ClassGameFragment
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.im.ui.view.StudentChatWallFragment
import com.edu.classroom.pk.ui.view.PKFragment
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import com.edu.classroom.signin.ui.PlaybackSignInFragment
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.survey.ui.PlaybackSurveyFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment
import com.edu.classroom.vote.ui.VoteFragment
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment
import com.edu.classroom.private_chat.replay.ReplayPrivateChatFragment
import com.edu.classroom.student.stage.StageOnScreenFragment
import com.edu.classroom.teacher.GroupTeacherRtcFragment
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import edu.drariza.chat.ChatChannelMessage
import edu.drariza.chat.ChatItem
import edu.drariza.chat.WallChatList
import edu.drariza.common.UserRoomRole
import edu.drariza.vote.VoteData
import android.os.Looper
import android.view.TextureView
import android.view.ViewGroup
import com.edu.classroom.teacher.widget.ECLiveCoverView
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.TeacherState
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserVideoMode
import androidx.lifecycle.ViewModelProvider
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.PageData
import edu.drariza.page.PageType
import edu.drariza.stopwatch.Position
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import edu.drariza.common.ClientType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.edu.daliai.middle.Drawn
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.PlaybackApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackHostsTest {
    private var roomId = "7964"
    private var controller: ActivityController<FragmentActivity>? = null

    init {
        // The classroom's UI settings and the image pipeline, as the app's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        Clivia.initialize(Clivia.Builder().build())
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ClassroomSession.getInstance()?.release()
        PlaybackApi.reset()
    }

    /**
     * Builds the playback host of [type] as the lesson screen builds a part's playback, over a recorded
     * teacher video of [lengthMs], and hands back the host and its mask.
     */
    private fun open(type: ClassroomType, lengthMs: Long): Pair<Fragment, Fragment?> {
        ClassroomTestEnv.start()
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-pb", lengthMs)))
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Playback)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(type)
            .build()
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment to fragment.childFragmentManager.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))
    }

    /** The mask's seek bar and length span the recorded teacher video. */
    private fun assertSpans(mask: Fragment, seekBar: SeekBar, lengthMs: Int, length: String) {
        ClassroomTestEnv.waitFor { seekBar.max == lengthMs }
        assertEquals(length, mask.requireView().findViewById<TextView>(R.id.durationTv).text.toString())
    }

    @Test
    fun thePlaybackHostEntersTheRecordedRoomAndItsMaskFollowsTheTeacherVideo() {
        val (fragment, mask) = open(ClassroomType.TriSplit, 45_000)
        assertTrue(fragment is StudentPlaybackFragment)
        assertTrue(mask is PlaybackMaskFragment)
        assertSpans(mask!!, (mask as PlaybackMaskFragment).tagSeekBar!!.seekBar, 45_000, "0:45")
        // Each tool the host injects stands on its screen.
        val children = fragment.childFragmentManager.fragments
        listOf(
            CourseWareFragment::class, CoursewareVideoFragment::class, QuizStaticFragment::class,
            PlaybackInteractiveQuizFragment::class, PKFragment::class, TeacherRtcFragment::class, StudentChatFragment::class,
            ClassGameFragment::class, PlaybackStopwatchFragment::class, VoteFragment::class, TrisplitGroupBallotFragment::class,
            EnvelopePlaybackFragment::class, PlaybackSignInFragment::class, PlaybackSurveyFragment::class,
            GoldAnimFragment::class, StudentChatWallFragment::class
        ).forEach { type -> assertTrue("$type", children.any { type.isInstance(it) && it.isResumed }) }
        assertEquals(roomId, children.filterIsInstance<VoteFragment>().single().requireArguments().getString("roomId"))
        // Playing, no seek pending: no loading dots on the page.
        val playing = ViewModelProvider(fragment).get(StudentPlaybackViewModel::class.java).playing
        ClassroomTestEnv.waitFor { playing.value == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.requireView().findViewById<View>(R.id.seekLoadingView).visibility != View.VISIBLE)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHalfPlaybackHostsMaskWithWordedButtonsFollowsTheTeacherVideo() {
        val (fragment, mask) = open(ClassroomType.Half, 125_000)
        assertTrue(fragment is StudentHalfPlaybackFragment)
        assertTrue(mask is EVHalfPlaybackMaskFragment)
        assertSpans(mask!!, (mask as EVHalfPlaybackMaskFragment).tagSeekBar!!.seekBar, 125_000, "2:05")
        // Entered: no loading view over the window; the mask's bars, shown by a tap on the courseware, leave the chat column free.
        assertTrue(!fragment.requireView().findViewById<View>(R.id.playbackerrorView).isShown)
        val bars = listOf(R.id.titleContainerTop, R.id.titleContainerBottom).map { mask.requireView().findViewById<View>(it) }
        ClassroomTestEnv.waitFor { !fragment.requireView().isLayoutRequested }
        if (!bars[1].isShown) ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer), 0.25f, 0.5f)
        ClassroomTestEnv.waitFor { bars.all { it.isShown && it.width > 0 } }
        val left = { v: View -> ClassroomTestEnv.bounds(v)[0] }
        val chat = fragment.requireView().findViewById<View>(R.id.fragment_chat)
        bars.forEach { assertTrue("${left(it) + it.width} over ${left(chat)}", left(it) + it.width <= left(chat)) }
        // each of its buttons bears a word, the eye switch's on and off told apart
        val buttons = listOf(R.id.back_icon, R.id.iv_feedback, R.id.iv_eye_protection, R.id.iv_settings, R.id.tagPptIv, R.id.screenshotIv, R.id.playPauseIv)
            .map { mask.requireView().findViewById<View>(it) }
        val shot = Drawn.window(chat)
        assertEquals(buttons.map { 1 }, buttons.map { if (it.isShown && Drawn.marks(it, shot = shot) > 0.02) 1 else 0 })
        val eye = buttons[2]
        val off = Drawn.of(eye, shot)
        ClassroomTestEnv.tap(eye)
        ClassroomTestEnv.waitFor { eye.isSelected }
        assertTrue(eye.isShown && Drawn.marks(eye) > 0.02 && !Drawn.of(eye).sameAs(off))
    }

    @Test
    fun theCompanionPlaybackHostsMaskFollowsTheTeacherVideo() {
        val (fragment, mask) = open(ClassroomType.Accompany, 65_000)
        assertTrue(fragment is StudentCompanionPlaybackFragment)
        assertTrue(mask is EVTrisplitMiniGroupPlaybackMaskFragment)
        assertSpans(mask!!, (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar, 65_000, "1:05")
        // Each tool the host injects stands on its screen.
        val children = fragment.childFragmentManager.fragments
        listOf(
            CourseWareFragment::class, CoursewareVideoFragment::class, GroupTeacherRtcFragment::class,
            PlaybackGroupStudentChatFragment::class, ReplayPrivateChatFragment::class, StageOnScreenFragment::class,
            PlaybackStopwatchFragment::class, GoldAnimFragment::class
        ).forEach { type -> assertTrue("$type", children.any { type.isInstance(it) && it.isResumed }) }
    }

    @Test
    fun theMiniGroupPlaybackHostEntersItsRecordedRoom() {
        val (fragment, mask) = open(ClassroomType.TriSplitGroup, 65_000)
        assertTrue(fragment is StudentTrisplitMiniGroupPlaybackFragment)
        val seekBar = (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar
        ClassroomTestEnv.waitFor { seekBar.max == 65_000 }
    }

    @Test
    fun theMiniGroupPlaybackShowsNoLoadingDotsWhileItPlays() {
        val (fragment, mask) = open(ClassroomType.TriSplitGroup, 65_000)
        val seekBar = (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar
        ClassroomTestEnv.waitFor { seekBar.max == 65_000 }
        // Playing, no seek pending: no loading dots on the page.
        val playing = ViewModelProvider(fragment).get(StudentTrisplitMiniGroupPlaybackViewModel::class.java).playing
        ClassroomTestEnv.waitFor { playing.value == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.requireView().findViewById<View>(R.id.seekLoadingView).visibility != View.VISIBLE)
    }

    @Test
    fun aRecordedChatMessageShowsInThePlaybackChatAsTheVideoPassesItAndADragBackBeforeItClearsIt() {
        roomId = "7741"
        val said = ChatItem.Builder().msg_id("r-1").content("look at page two")
            .user_info(ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("Li").user_role(UserRoomRole.UserRoomRoleRoomTeacher).build())
            .rich_text_info(ChatItem.RichTextInfo.Builder().build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()
        PlaybackApi.record(roomId, "chat", ChatChannelMessage.Builder().chat_data(listOf(said)).build(), 3_000)
        val (fragment, mask) = open(ClassroomType.TriSplit, 45_000)
        val seekBar = (mask as PlaybackMaskFragment).tagSeekBar!!.seekBar
        val list = fragment.childFragmentManager.fragments.filterIsInstance<StudentChatFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_chat)
        ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
        // The teacher's message, said at 3 s, shows once the video has passed it
        playUntil(5_000) { seekBar.progress >= 3_500 }
        ClassroomTestEnv.waitFor { list.adapter?.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_msg_content).text.endsWith("look at page two"))
        // Dragged back to 1 s, before it was said, the chat is empty again
        ClassroomTestEnv.dragTo(seekBar, 1_000)
        ClassroomTestEnv.waitFor { list.adapter?.itemCount == 0 }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVoteShownInThePlaybackBesideTheMasksWordedButtonsAndReadableSeekTimeHidesWhenTheUserDragsBackBeforeIt() {
        roomId = "7742"
        val vote = VoteData.Builder().vote_id("v1").right_options(listOf(2)).build()
        // with the teacher's stopwatch at the top left, begun at 4.5 s
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        val dial = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(4_500).duration_second(60L)
            .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(3000, 3000)).build()).build()
        PlaybackApi.record(roomId, "fsm", Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).update_time_ms(5_000)
            .stopwatch(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).seq_id(2L).data(dial.encodeByteString()).build())
            .vote(FsmField.Builder().status(FsmField.FieldStatus.VoteBegin).seq_id(2L).data(vote.encodeByteString()).build()).build(), 5_000)
        // and two cards on the wall, the teacher's first
        val card = { id: String, name: String -> ChatItem.Builder().msg_id(id).content("well said").chat_type(ChatItem.ChatType.ChatTypeUser)
            .user_info(ChatItem.ChatUserInfo.Builder().user_id(name).user_name(name).build()).rich_text_info(ChatItem.RichTextInfo.Builder().build()).build() }
        PlaybackApi.record(roomId, "wall_chat_list", WallChatList.Builder().chat_items(listOf(card("w1", "t1"), card("w2", "u2"))).build(), 5_000)
        val (fragment, mask) = open(ClassroomType.TriSplit, 45_000)
        val seekBar = (mask as PlaybackMaskFragment).tagSeekBar!!.seekBar
        val panel = fragment.childFragmentManager.fragments.filterIsInstance<VoteFragment>().single()
            .requireView().findViewById<View>(R.id.voteView)
        ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
        // The teacher's vote, begun at 5 s, shows once the video has passed it
        playUntil(7_000) { seekBar.progress >= 5_500 }
        ClassroomTestEnv.waitFor { panel.visibility == View.VISIBLE }
        // beside the stopwatch's dial, each seen
        val stopwatch = fragment.childFragmentManager.fragments.filterIsInstance<PlaybackStopwatchFragment>().single()
        playUntil(2_000) { stopwatch.stopwatch != null }
        val (shown, clock) = listOf(panel, stopwatch.stopwatch!!).map { Rect().also { r -> it.getGlobalVisibleRect(r) } }
        assertTrue("$shown $clock", !clock.isEmpty && !Rect.intersects(shown, clock))
        // the wall's cards on the courseware, clear of the teacher's video and the chat column
        val wall = fragment.requireView().findViewById<ViewGroup>(R.id.chat_wall_container).getChildAt(0) as ViewGroup
        ClassroomTestEnv.waitFor { wall.childCount == 2 }
        val (teacher, chat) = listOf(R.id.teacherFragment, R.id.studyChatContainer).map { Rect().also { r -> fragment.requireView().findViewById<View>(it).getGlobalVisibleRect(r) } }
        (0 until 2).map { Rect().also { r -> wall.getChildAt(it).getGlobalVisibleRect(r) } }
            .forEach { assertTrue("$it $teacher $chat", !it.isEmpty && !Rect.intersects(it, teacher) && !Rect.intersects(it, chat)) }
        // while the bar is dragged, its time reads wherever it stands
        val tips = mask.requireView().findViewById<TextView>(R.id.seekTipsView)
        shadowOf(seekBar).onSeekBarChangeListener.onStartTrackingTouch(seekBar)
        seekBar.progress = 30_000
        ClassroomTestEnv.waitFor { tips.isShown && tips.width > 0 }
        assertTrue("${tips.text} ${Drawn.contrast(tips)}", Drawn.contrast(tips) >= 4.5)
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // The mask's bars, shown by a tap on the courseware: each button bears a word, the side pair clear of the vote's button
        val bottom = mask.requireView().findViewById<View>(R.id.titleContainerBottom)
        if (!bottom.isShown) ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer), 0.25f, 0.2f)
        // the tap is told from a double tap once its time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        ClassroomTestEnv.waitFor { bottom.isShown && bottom.width > 0 }
        val buttons = listOf(R.id.back_icon, R.id.iv_settings, R.id.tagPptIv, R.id.screenshotIv, R.id.playPauseIv).map { mask.requireView().findViewById<View>(it) }
        val shot = Drawn.window(panel)
        assertEquals(buttons.map { 1 }, buttons.map { if (it.isShown && Drawn.marks(it, shot = shot) > 0.02) 1 else 0 })
        val shrink = Rect().also { panel.findViewById<View>(R.id.vote_shrink_btn).getGlobalVisibleRect(it) }
        buttons.subList(2, 4).map { Rect().also { r -> it.getGlobalVisibleRect(r) } }.forEach { assertTrue("$it over $shrink", !Rect.intersects(it, shrink)) }
        // Dragged back to 3 s, before the vote, it hides
        ClassroomTestEnv.dragTo(seekBar, 3_000)
        ClassroomTestEnv.waitFor { panel.visibility == View.GONE }
        // a tap on pause: the button's word changes with its state
        val play = buttons[4]
        val playing = Drawn.of(play)
        play.performClick()
        ClassroomTestEnv.waitFor { !Drawn.of(play).sameAs(playing) && Drawn.marks(play) > 0.02 }
    }

    @Test
    fun thePlaybackStopwatchShowsTheTimeLeftAtTheTimeTheBarIsDraggedTo() {
        // Rooms no other playback of this process entered (the playback database keeps a room's messages).
        for ((type, room) in listOf(ClassroomType.TriSplit to "7765", ClassroomType.Accompany to "7766")) {
            roomId = room
            recordStopwatch()
            val (fragment, mask) = open(type, 45_000)
            val seekBar = (mask as? PlaybackMaskFragment)?.tagSeekBar?.seekBar ?: (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar
            val stopwatch = fragment.childFragmentManager.fragments.filterIsInstance<PlaybackStopwatchFragment>().single()
            ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
            playUntil(8_000) { stopwatch.stopwatch != null }
            // Dragged to 30 s, it shows the minute less the 24.5 s gone since it began. The frames that follow a drag come
            // in the clock's steps: one idle ran them about 540 ms on, at times past a progress at 30.5 s (0:35).
            ShadowChoreographer.setPaused(true)
            ClassroomTestEnv.dragTo(seekBar, 30_000)
            playUntil(250) { stopwatch.stopwatch?.timeText() == "0:36" }
            // The frame asked for while paused comes as the clock moves on
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            tearDown()
            controller = null
        }
    }

    @Test
    fun thePlaybackStopwatchGoesWhenTheBarIsDraggedBackBeforeItBegan() {
        roomId = "7767"
        recordStopwatch()
        val (fragment, mask) = open(ClassroomType.TriSplit, 45_000)
        val seekBar = (mask as PlaybackMaskFragment).tagSeekBar!!.seekBar
        val stopwatch = fragment.childFragmentManager.fragments.filterIsInstance<PlaybackStopwatchFragment>().single()
        ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
        playUntil(8_000) { stopwatch.stopwatch != null }
        // Dragged back to 2 s, before it began, the stopwatch shows no more
        ClassroomTestEnv.dragTo(seekBar, 2_000)
        ClassroomTestEnv.waitFor { stopwatch.stopwatch == null }
    }

    @Test
    fun thePlaybackStopwatchCountsDownOnceASecondAsTheReplayPlays() {
        roomId = "7768"
        recordStopwatch()
        val (fragment, mask) = open(ClassroomType.TriSplit, 45_000)
        val seekBar = (mask as PlaybackMaskFragment).tagSeekBar!!.seekBar
        val stopwatch = fragment.childFragmentManager.fragments.filterIsInstance<PlaybackStopwatchFragment>().single()
        ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
        playUntil(8_000) { stopwatch.stopwatch != null }
        // The seconds shown each quarter second over 4 s of the replay (frames paused, so the clock moves in these steps)
        ShadowChoreographer.setPaused(true)
        val shown = (0..16).map { i ->
            if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            stopwatch.stopwatch!!.remainSeconds
        }
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // They never go up, and drop by one a second
        assertTrue("$shown", shown.zipWithNext().all { (a, b) -> b <= a } && shown.windowed(5).all { it.first() - it.last() <= 1 })
        assertTrue("$shown", shown.first() - shown.last() >= 3)
    }

    /** The teacher's stopwatch of a minute, begun at 5.5 s of the recorded video. */
    private fun recordStopwatch() {
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(5_500).duration_second(60L)
            .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(3000, 3000)).build()).build()
        PlaybackApi.record(roomId, "fsm", Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).update_time_ms(6_000)
            .stopwatch(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).seq_id(2L).data(data.encodeByteString()).build()).build(), 6_000)
    }

    /** A page the teacher turned to at [atMs] of the recorded video (the stand-in's recording starts at 0). */
    private fun pageAt(seq: Long, type: PageType, atMs: Long) {
        val page = PageData.Builder().courseware_id("cw1").page_id("p$seq").page_type(type).version(1).build()
        PlaybackApi.record(roomId, "fsm", Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq).update_time_ms(atMs)
            .page(FsmField.Builder().data(page.encodeByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build()).build(), atMs)
    }

    /** Plays the host's video on (the stand-in engine follows the looper's clock) until the condition holds. */
    private fun playUntil(maxMs: Long, condition: () -> Boolean) {
        var played = 0L
        while (!condition() && played < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            played += 250
            Thread.sleep(5)
        }
        assertTrue("not by $played ms", condition())
    }

    @Test
    fun recordedPagesReachTheHostsAtTheirTimesAsTheVideoPlays() {
        // Rooms no other playback of this process entered (the playback database keeps a room's messages).
        for ((type, room) in listOf(ClassroomType.TriSplit to "7967", ClassroomType.Half to "7968")) {
            roomId = room
            pageAt(2L, PageType.PageTypeDefault, 1_000)
            pageAt(3L, PageType.PageTypeQuiz, 12_000)
            val (fragment, mask) = open(type, 45_000)
            val seekBar = (mask as? PlaybackMaskFragment)?.tagSeekBar?.seekBar ?: (mask as EVHalfPlaybackMaskFragment).tagSeekBar!!.seekBar
            ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
            val pageType: () -> PageType? = if (type == ClassroomType.TriSplit) {
                ViewModelProvider(fragment).get(StudentPlaybackViewModel::class.java).pageType::getValue
            } else {
                ViewModelProvider(fragment).get(StudentHalfPlaybackViewModel::class.java).pageType::getValue
            }
            // The first two seconds replay on entry; the video then plays on its own.
            ClassroomTestEnv.waitFor { pageType() == PageType.PageTypeDefault }
            // The quiz page, recorded at 12 s, comes as the video passes it, and the mask's bar follows the video.
            playUntil(15_000) { pageType() == PageType.PageTypeQuiz }
            assertTrue("${seekBar.progress}", seekBar.progress in 12_000..13_500)
            tearDown()
            controller = null
        }
    }

    @Test
    fun aDragBackInThePlaybackHostsShowsTheStateOfThatTimeAgain() {
        // Rooms no other playback of this process entered (the playback database keeps a room's messages).
        for ((type, room) in listOf(ClassroomType.TriSplit to "7932", ClassroomType.Half to "7933", ClassroomType.Accompany to "7934")) {
            roomId = room
            pageAt(2L, PageType.PageTypeDefault, 1_000)
            pageAt(3L, PageType.PageTypeQuiz, 12_000)
            val (fragment, mask) = open(type, 45_000)
            val seekBar = when (mask) {
                is PlaybackMaskFragment -> mask.tagSeekBar!!.seekBar
                is EVHalfPlaybackMaskFragment -> mask.tagSeekBar!!.seekBar
                else -> (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar
            }
            ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
            val pageType: () -> PageType? = when (fragment) {
                is StudentPlaybackFragment -> ViewModelProvider(fragment).get(StudentPlaybackViewModel::class.java).pageType::getValue
                is StudentHalfPlaybackFragment -> ViewModelProvider(fragment).get(StudentHalfPlaybackViewModel::class.java).pageType::getValue
                else -> ViewModelProvider(fragment).get(StudentCompanionPlaybackViewModel::class.java).pageType::getValue
            }
            ClassroomTestEnv.waitFor { pageType() == PageType.PageTypeDefault }
            // The user drags the bar past the quiz page, then back to 3 s, where the first page was on.
            for ((to, page) in listOf(12_500 to PageType.PageTypeQuiz, 3_000 to PageType.PageTypeDefault)) {
                ClassroomTestEnv.dragTo(seekBar, to)
                ClassroomTestEnv.waitFor { pageType() == page }
            }
            tearDown()
            controller = null
        }
    }

    @Test
    fun aPauseAndPlayInThePlaybackHostKeepTheRecordedTeachersVideo() {
        roomId = "7751"
        // The recorded room's state has the teacher in, camera open, from the video's first half second.
        val camera = UserCameraState.Builder().camera_open(true).enable_push_video(true).has_auth(true).build()
        val equipment = EquipmentFsmField.Builder().teacher_state(TeacherState.TeacherStateInsideRoom).teacher_camera_state(camera)
            .video_mode(UserVideoMode.UserVideoModeBoard).build()
        PlaybackApi.record(roomId, "fsm", Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).update_time_ms(500L)
            .equipment(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(equipment.encodeByteString()).build()).build(), 500)
        val (fragment, mask) = open(ClassroomType.TriSplit, 45_000)
        val teacher = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_teacher))!!.requireView()
        val cover = teacher.findViewById<ECLiveCoverView>(R.id.rtcLiveConverView)
        val video = teacher.findViewById<ViewGroup>(R.id.rlRtcTeacherContainer)
        val showsTeacher = { cover.visibility == View.GONE && video.visibility == View.VISIBLE && video.getChildAt(0) is TextureView }
        ClassroomTestEnv.waitFor(condition = showsTeacher)
        // The user taps pause, then play: the panel keeps the teacher's picture throughout.
        val playing = ViewModelProvider(fragment).get(StudentPlaybackViewModel::class.java).playing
        for (play in listOf(false, true)) {
            mask!!.requireView().findViewById<View>(R.id.playPauseIv).performClick()
            ClassroomTestEnv.waitFor { playing.value == play }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("playing $play", showsTeacher())
        }
    }
}
