/*
 * Robolectric tests of the student half-class live host. Each test builds the host with
 * ClassroomFragment.Builder and adds it to a bare FragmentActivity. It waits until the stub
 * classroom server lists the test user in the room, then plays the room's other side: chat
 * broadcasts through ImApi and state-machine updates through ClassroomApi. It then checks the
 * host's child fragments, the pixels the Drawn helper reads and what the stub servers recorded.
 * The init block sets up the singletons the views need before any test; open() sets controller,
 * and tearDown unpauses the choreographer, destroys the activity and releases the session, in that
 * order.
 */
package com.edu.classroom.teach

import com.edu.classroom.quiz.StaticQuizData
import android.app.Application
import com.android.clivia.Clivia
import android.view.View
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragment
import com.edu.classroom.teacher.HalfLiveTeacherRtcFragment
import com.edu.daliai.middle.R
import android.os.Looper
import com.edu.daliai.middle.Drawn
import org.robolectric.annotation.GraphicsMode
import android.widget.TextView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.edu.classroom.im.ui.half.view.HalfChatEditText
import com.edu.classroom.im.ui.half.view.HalfInputPanel
import com.edu.classroom.im.ui.half.view.HalfMessageNotifyView
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment
import edu.drariza.chat.ChatItem
import edu.drariza.common.UserRoomRole
import org.robolectric.Shadows.shadowOf
import stubs.server.ImApi
import stubs.server.PageApi
import stubs.server.ToolsApi
import android.view.ViewGroup
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.quiz.QuizData
import java.time.Duration
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import edu.drariza.common.ClientType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.ClassroomApi

/**
 * Robolectric builds a plain Application rather than any app class, so the setup the fragments
 * need is done by hand in the init block below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HalfClassroomTest {

    /**
     * The room used by every test that calls open() with no argument, and part of the quiz record
     * key; tests that need a room of their own pass another id.
     */
    private val roomId = "7966"
    /**
     * Set by open() and read by tearDown; it stays null when a test fails before opening, which
     * tearDown's safe calls allow for.
     */
    private var controller: ActivityController<FragmentActivity>? = null

    /**
     * JUnit makes a new instance for each test method, so this block runs before every test; only
     * UiConfig is probed first, and its init runs only when getInstance throws.
     */
    init {
        // The classroom's UI settings and the image pipeline, as the app's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        Clivia.initialize(Clivia.Builder().build())
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        // Put in test mode before Fresco.initialize, which loads its native code through SoLoader.
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // The choreographer's paused flag belongs to the shadow, not to this instance, so a test
        // that paused it would otherwise leave it paused for the tests after it.
        ShadowChoreographer.setPaused(false)
        // Drives the activity back down through its lifecycle in order; when open() never ran,
        // controller is null and nothing happens.
        controller?.pause()?.stop()?.destroy()
        // Releases the session singleton if there is one, so it is not carried into the next test.
        ClassroomSession.getInstance()?.release()
    }

    /** Builds the half live host as a caller of the Builder does, in a plain activity; waits until the user is in. */
    private fun open(roomId: String = this.roomId): Fragment {
        // The test environment is started before the fragment exists, so it is ready when
        // commitNow below runs the fragment's entry.
        ClassroomTestEnv.start()
        // The Builder chooses the host class from scene, client type and classroom type; the Live
        // scene with a normal student client in a Half room must give StudentHalfLiveFragment,
        // checked next.
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Live)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.Half)
            .build()
        assertTrue(fragment is StudentHalfLiveFragment)

        // setup() takes the activity through create, start and resume, so the fragment added below
        // joins a resumed activity under the test's qualifiers.
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        // commitNow adds the host into the activity's content frame at once, so its view exists
        // when this returns; entering the room still goes on afterwards.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Entry counts as done only when the stub server lists the test user, so no test reads
        // room state before that.
        ClassroomTestEnv.waitFor { ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
        return fragment
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHalfLiveHostEntersTheRoomWithItsTeacherAndWordedMask() {
        val fragment = open()
        val activity = fragment.requireActivity()
        val children = fragment.childFragmentManager
        // The teacher's video panel is looked up by its container id and the mask by its
        // string-resource tag, matching how the host adds each child.
        assertTrue(children.findFragmentById(R.id.teacherRtc) is HalfLiveTeacherRtcFragment)
        assertTrue(children.findFragmentByTag(activity.getString(R.string.tag_fragment_mask)) is EVHalfLiveMaskFragment)
        // Entered: no error view over the screen, nor the entry's loading view.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.errorView).visibility)
        assertFalse(fragment.requireView().findViewById<View>(R.id.entererrorView).isShown)
        // The mask's top bar, shown by a tap on the courseware, leaves the chat column free.
        val bar = children.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))!!.requireView().findViewById<View>(R.id.titleContainerTop)
        // Waits for the host's layout to settle, so the bounds of the bar and the chat compared
        // below are final and the tap lands where it is aimed.
        ClassroomTestEnv.waitFor { !fragment.requireView().isLayoutRequested }
        // Taps only when the bar is not already up from entry; the point at 0.25 and 0.75 of the
        // courseware container is given as fractions of its size.
        if (!bar.isShown) ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer), 0.25f, 0.75f)
        // A positive width is needed, because a bar that is shown but not yet measured would give
        // a right edge equal to its left.
        ClassroomTestEnv.waitFor { bar.isShown && bar.width > 0 }
        // The bar's right edge may not pass the chat's left edge in window coordinates: a bar at x
        // 0 that is 500 wide passes against a chat starting at 500 but fails against one at 480.
        // The message prints both values.
        assertTrue("${left(bar) + bar.width} over ${left(children.findFragmentById(R.id.fragment_chat)!!.requireView())}",
            left(bar) + bar.width <= left(children.findFragmentById(R.id.fragment_chat)!!.requireView()))
        // the courseware's loading words read on the room; each of the mask's buttons bears a word
        val shot = Drawn.window(bar)
        val loading = fragment.requireView().findViewById<TextView>(R.id.half_loading_view_loading_tips_tv)
        // The loading text must be shown and reach a contrast of at least 4.5 against what the
        // capture has behind it.
        assertTrue("${loading.text} ${Drawn.contrast(loading, shot)}", loading.isShown && Drawn.contrast(loading, shot) >= 4.5)
        val buttons = listOf(R.id.back_icon, R.id.iv_feedback, R.id.iv_settings, R.id.tagPptIv, R.id.screenshotIv)
            .map { children.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))!!.requireView().findViewById<View>(it) }
        // Comparing a list of 1s with a 1 or 0 per button makes a failure show which button, in
        // the order of the id list, is hidden or has marks of 0.02 or less.
        assertEquals(buttons.map { 1 }, buttons.map { if (it.isShown && Drawn.marks(it, shot = shot) > 0.02) 1 else 0 })
        // The envelopes it injects stand on its screen.
        assertTrue(children.findFragmentById(R.id.fixEnvelopeFragment)!!.isResumed)
        assertTrue(children.findFragmentById(R.id.batterEnvelopeFragment)!!.isResumed)
    }

    /** The texts of the half chat's rows, bound by the list's own adapter. */
    private fun rows(chat: HalfStudentChatFragment): List<String> {
        // Reads the rows through the adapter rather than the list's children, so rows scrolled out
        // of view or not yet laid out are read too.
        val list = chat.requireView().findViewById<RecyclerView>(R.id.half_chat_room_panel_recycler)
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
            // Every row type is expected to hold a TextView with the id content; a type without
            // one would give null here and throw.
            holder.itemView.findViewById<TextView>(R.id.content).text.toString()
        }
    }

    /**
     * Index 0 of the box from ClassroomTestEnv.bounds is the left edge; the tests compare it with
     * index 2, the right edge, so views in different parents can be placed against each other.
     */
    private fun left(view: View) = ClassroomTestEnv.bounds(view)[0]

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theHalfChatSendsTheStudentsWordsToTheServerAndShowsTheTeachersBroadcast() {
        // The stub chat room is emptied before entering, because the single() checks below count
        // on this student's message being the only one stored.
        ImApi.reset()
        val fragment = open()
        val chat = fragment.childFragmentManager.findFragmentById(R.id.fragment_chat) as HalfStudentChatFragment
        // Past the chat buttons' click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The input panel opens on a tap; idle() lets its fragment be added before it is looked up
        // below.
        ClassroomTestEnv.tap(chat.requireView().findViewById(R.id.input_panel_btn))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the panel is missing or has been added twice.
        val input = fragment.childFragmentManager.fragments.filterIsInstance<HalfInputPanel>().single()
        // The text goes straight into the EditText inside the custom edit view, with no keyboard
        // involved.
        input.requireView().findViewById<HalfChatEditText>(R.id.edittext_container).editText.setText("老师好")
        ClassroomTestEnv.tap(input.requireView().findViewById(R.id.send_img))
        // Sending is asynchronous, so the test waits for the stub server to hold the message
        // before checking its sender.
        ClassroomTestEnv.waitFor { ImApi.room(roomId).items.any { it.content == "老师好" } }
        // single() also proves that only one message reached the room, and the check shows it was
        // sent as the test user.
        assertEquals(ClassroomTestEnv.USER_ID, ImApi.room(roomId).items.single().user_info?.user_id)
        // The list's row text ends with the message; whatever comes before it, such as the
        // sender's name, is left out of the check.
        ClassroomTestEnv.waitFor { rows(chat).any { it.endsWith("老师好") } }
        // A row beginning with "null" is what a missing name would give when joined into the row
        // text.
        assertTrue(rows(chat).toString(), rows(chat).none { it.startsWith("null") })

        // An emoji from the panel that opens above the emoji button (the tools bar's click throttle reads the wall clock).
        Thread.sleep(500)
        // The emoji panel opens above its button; idle() lets it lay out its cells before the
        // first one is tapped.
        ClassroomTestEnv.tap(chat.requireView().findViewById(R.id.emoji_panel_btn))
        shadowOf(Looper.getMainLooper()).idle()
        // The first cell holds whichever emoji the panel lists first; its message is expected to
        // reach the list as "[1]".
        ClassroomTestEnv.tap(chat.requireView().findViewById<RecyclerView>(R.id.recycle_view).getChildAt(0))
        ClassroomTestEnv.waitFor { rows(chat).any { it.endsWith("[1]") } }
        // Both messages are stored in the order sent, the emoji as its "[1]" text.
        assertEquals(listOf("老师好", "[1]"), ImApi.room(roomId).items.map { it.content })

        // The teacher's words, broadcast to the room.
        val teacher = ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("王老师").user_role(UserRoomRole.UserRoomRoleRoomTeacher).build()
        // The broadcast item has an empty RichTextInfo and the user chat type, the same shape as
        // the items the other tests push.
        ImApi.broadcast(roomId, listOf(ChatItem.Builder().msg_id("t-1").user_info(teacher).content("同学们好")
            .rich_text_info(ChatItem.RichTextInfo.Builder().build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()))
        // runCatching swallows a failed wait, so the assertion below fails instead, with every row
        // in its message.
        runCatching { ClassroomTestEnv.waitFor { rows(chat).any { it.contains("王老师") && it.endsWith("同学们好") } } }
        assertTrue(rows(chat).toString(), rows(chat).any { it.contains("王老师") && it.endsWith("同学们好") })
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theHalfChatsNewMessageNoticeShowsItsWordAFingerOnItTakesTheListToTheMessageAndAnAtLineLeavesNoNoticeOverTheRows() {
        // A room of its own, so this test's twenty-odd lines are not mixed with the messages of
        // the default room.
        val room = "7764"
        ImApi.reset()
        val fragment = open(room)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.fragment_chat)!!.requireView()
        val list = chat.findViewById<RecyclerView>(R.id.half_chat_room_panel_recycler)
        // Another student sends the lines, so none of them counts as the test user's own.
        val other = ChatItem.ChatUserInfo.Builder().user_id("u2").user_name("小明").user_role(UserRoomRole.UserRoomRoleStudent).build()
        // Each line has its own msg_id, so the list keeps every one as a separate row.
        fun line(i: Int) = ChatItem.Builder().msg_id("n-$i").user_info(other).content("第${i}句")
            .rich_text_info(ChatItem.RichTextInfo.Builder().build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()
        // More lines than the list holds: it follows them to the last.
        ImApi.broadcast(room, (1..20).map(::line))
        // Twenty rows with layout finished means the list has followed down to the last line
        // before the drag.
        ClassroomTestEnv.waitFor { list.adapter?.itemCount == 20 && !list.isLayoutRequested }

        // A finger drags the list back towards the first lines: it stops following, and a new line brings the notice.
        ClassroomTestEnv.drag(list, 150f)
        // Frames come as the clock moves: the notice's show and timed hide are seen in between.
        ShadowChoreographer.setPaused(true)
        // Moves the main looper in 16 ms steps, ms / 16 of them rounded down: frames(600) runs 37
        // steps, 592 ms in all.
        fun frames(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        ImApi.broadcast(room, listOf(line(21)))
        ClassroomTestEnv.waitFor { list.adapter?.itemCount == 21 }
        // About 600 ms of frames lets the notice finish appearing before its alpha and size are
        // checked.
        frames(600)
        val notice = chat.findViewById<HalfMessageNotifyView>(R.id.new_message_item)
        val word = notice.findViewById<TextView>(R.id.content)
        // The notice must be fully opaque and laid out, with its word shown at a real height.
        assertTrue("${notice.width}x${notice.height}", notice.isShown && notice.alpha == 1f && notice.height > 0 && word.isShown && word.height > 0)
        assertTrue("the notice has no background", notice.findViewById<View>(R.id.touch_parent).background != null)
        // The word may be set as text or as hint; the hint is read only when the text is empty.
        assertEquals("新消息", word.text.ifEmpty { word.hint }?.toString())
        val lines = list.layoutManager as LinearLayoutManager
        assertTrue(lines.findLastVisibleItemPosition() < 20)

        // A finger on it: the notice fades once and goes, and the list moves to the new line.
        val seen = mutableListOf<Float>()
        // Each 16 ms step records the notice's alpha, or 0 once it is not shown, so a hidden
        // notice counts as fully faded.
        fun watch(ms: Long) = repeat((ms / 16).toInt()) {
            frames(16)
            seen += if (notice.isShown) notice.alpha else 0f
        }
        ClassroomTestEnv.tap(notice)
        watch(1000)
        // zipWithNext pairs each frame with the next one, and no alpha may be more than 0.01 above
        // the frame before: 1, 0.6, 0.2, 0 passes, while 1, 0.4, 0.8 fails because the notice came
        // back.
        assertTrue("alpha by frame: $seen", seen.zipWithNext().all { (a, b) -> b <= a + 0.01f })
        assertEquals(View.GONE, notice.visibility)
        // Index 20 is the last of the 21 rows, so the tap scrolled the list to the newest line.
        assertEquals(20, lines.findLastVisibleItemPosition())

        // The list held back again, a line waits, and the teacher's line names the student: the @ notice takes the
        // new-message notice's place. Each frame (alpha while VISIBLE, null once GONE) neither comes back once gone.
        ClassroomTestEnv.drag(list, 150f)
        ImApi.broadcast(room, listOf(line(22)))
        // the room's poll comes as the clock moves
        fun arrived(count: Int) = ClassroomTestEnv.waitFor { frames(16); list.adapter?.itemCount == count }
        arrived(22)
        frames(600)
        val teacher = ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("王老师").user_role(UserRoomRole.UserRoomRoleRoomTeacher).build()
        // A placeholder at offset 0 whose at_info names the test user marks this message as
        // mentioning the student.
        val named = ChatItem.RichTextInfo.PlaceHolder.Builder().offset(0)
            .at_info(ChatItem.RichTextInfo.PlaceHolder.AtInfo.Builder().user_id(ClassroomTestEnv.USER_ID).user_name("我").build()).build()
        ImApi.broadcast(room, listOf(ChatItem.Builder().msg_id("at-1").user_info(teacher).content("@我 你来回答")
            .rich_text_info(ChatItem.RichTextInfo.Builder().placeholder_list(listOf(named)).build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()))
        // 23 rows: the 22 lines plus the teacher's @ line.
        arrived(23)
        val at = chat.findViewById<HalfMessageNotifyView>(R.id.at_message_item)
        // null records a frame in which the notice is not VISIBLE, which keeps it apart from an
        // alpha of 0.
        val news = mutableListOf<Float?>()
        val ats = mutableListOf<Float?>()
        fun both(ms: Long) = repeat((ms / 16).toInt()) {
            frames(16)
            news += notice.alpha.takeIf { notice.visibility == View.VISIBLE }
            ats += at.alpha.takeIf { at.visibility == View.VISIBLE }
        }
        // Holds when alpha never rises by more than 0.01 and a null is never followed by a number:
        // 1, 0.5, null, null passes, 1, null, 1 fails because the pair (null, 1) finds a null a.
        fun once(frames: List<Float?>) = frames.zipWithNext().all { (a, b) -> b == null || a != null && b <= a + 0.01f }
        both(1000)
        // Ending on null means the new-message notice finished hidden once the @ notice took its
        // place.
        assertTrue("new-message notice by frame: $news", once(news) && news.last() == null)
        // The @ notice must be fully shown, opaque and laid out.
        assertTrue("@ notice: $ats", at.isShown && at.alpha == 1f && at.height > 0)
        // A finger on the @ notice: it fades once and goes, the list moves to the line; the hidden new-message notice stays unseen.
        news.clear()
        ats.clear()
        ClassroomTestEnv.tap(at)
        both(1000)
        // Not a single VISIBLE frame of the new-message notice may appear while the @ notice
        // fades.
        assertTrue("after the @ notice's tap, new-message notice by frame: $news", news.all { it == null })
        assertTrue("@ notice by frame: $ats", once(ats) && ats.last() == null)
        // Index 22 is the teacher's @ line, the last of the 23 rows.
        assertEquals(22, lines.findLastVisibleItemPosition())
        // Where the notices stood, a finger reaches the list's rows.
        var reached = false
        // The listener notes any touch that reaches the list's item-touch dispatch; it returns
        // false, so the list still handles the touch as usual.
        list.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = false.also { reached = true }
        })
        // The @ notice is gone now, so the tap at its place should reach the list underneath.
        ClassroomTestEnv.tap(at)
        assertTrue("a finger at the notices' place reaches the list", reached)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHalfQuizTheTeacherStartsOnAQuizPageShowsItsOptionsTakesTheAnswersAndReportsEachAsJudged() {
        // The page server is reset before the two-question quiz is stored on the room's quiz page.
        PageApi.reset()
        // z9 of two questions, B right in each
        val q1 = StaticQuizData.quiz().question_list.single()
        // q2 copies q1 with only its question_id changed, so both have the same options.
        val q2 = q1.newBuilder().question(q1.question!!.newBuilder().question_id("q2").build()).build()
        StaticQuizData.putOnQuizPage(roomId, StaticQuizData.quiz().newBuilder().question_list(listOf(q1, q2)).build())
        // q2 is a new id, so the stub tools server is told its right answer, the same one
        // StaticQuizData gives.
        ToolsApi.rightAnswers["q2"] = StaticQuizData.RIGHT_ANSWER
        val fragment = open()
        val quiz = fragment.childFragmentManager.findFragmentById(R.id.quizStaticFragment) as HalfQuizStaticFragment

        // The teacher turns to the quiz page and starts the quiz.
        val page = StaticQuizData.pageData()
        // The page and quiz fields go to QuizOn at seq_id 2; the page field carries the quiz
        // page's data and the quiz field the id z9.
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .page(FsmField.Builder().data(page.encodeByteString()).status(FsmField.FieldStatus.QuizOn).build())
            .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOn).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build()).build())

        val view = quiz.requireView()
        val options = view.findViewById<ViewGroup>(R.id.half_courseware_quiz_option_container)
        // The test waits for the three options and a finished layout before any pixels are read or
        // any option is tapped.
        ClassroomTestEnv.waitFor { view.visibility == View.VISIBLE && options.childCount == 3 && !options.isLayoutRequested }
        // Each option, 提交 and the fold switch show their letter, word or sign; a chosen option stands apart from the others.
        val submit = view.findViewById<View>(R.id.half_courseware_quiz_btn_submit)
        (0 until 3).map(options::getChildAt).plus(view.findViewById<View>(R.id.half_courseware_quiz_animator_switch)).forEach { assertTrue("$it", Drawn.marks(it, 2.0) > 0.02) }
        // It opens with no option chosen.
        assertEquals(listOf(false, false, false), (0 until 3).map { options.getChildAt(it).isSelected })
        // Reads the pixel 2 px in from option A's left edge at half its height, from a new drawing
        // on each call, so the same spot can be compared before and after a change.
        val edgeOfA = { Drawn.of(options.getChildAt(0)).getPixel(2, options.getChildAt(0).height / 2) }
        // Once the bar has settled where a finger finds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The 600 ms before this tap lets the quiz bar settle where the tap lands.
        ClassroomTestEnv.tap(options.getChildAt(0))
        // A's edge pixel as drawn while A is the chosen option.
        val chosen = edgeOfA()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Choosing B moves the choice off A, so A's edge pixel must differ from the one drawn
        // while it was chosen.
        ClassroomTestEnv.tap(options.getChildAt(1))
        assertTrue(Integer.toHexString(chosen), chosen != edgeOfA())
        // On to question 2: C, a wrong one, then 提交.
        ClassroomTestEnv.tap(view.findViewById(R.id.half_courseware_quiz_btn_next))
        // Page 1 of the pager is question 2; the submit button shows there, and a finished layout
        // makes its pixels ready to read.
        ClassroomTestEnv.waitFor { view.findViewById<ViewPager>(R.id.quiz_viewpager).currentItem == 1 && submit.isShown && !view.isLayoutRequested }
        assertTrue("submit", Drawn.marks(submit, 2.0) > 0.02)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Option C, index 2, is the wrong answer to question 2.
        ClassroomTestEnv.tap(options.getChildAt(2))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ClassroomTestEnv.tap(submit)
        // Quiz records are keyed by room, quiz id and user.
        val key = Triple(roomId, "z9", ClassroomTestEnv.USER_ID)
        ClassroomTestEnv.waitFor { ToolsApi.quizRecords[key] != null }
        // The server judged q1 right (B) and q2 wrong (C).
        assertEquals(listOf(true, false), listOf("q1", "q2").map { ToolsApi.quizRecords[key]!!.user_question_record_map[it]!!.is_right })

        // The bar shows the result: 正确答案： readable beside the badge, the right answer's mark with its letter.
        val result = view.findViewById<TextView>(R.id.half_quiz_answer_right_text)
        val mark = view.findViewById<ImageView>(R.id.half_quiz_answer_right_icon)
        // runCatching lets a timed-out wait fall through to the assertion below, which reports the
        // missing row.
        runCatching { ClassroomTestEnv.waitFor { result.isShown && !view.isLayoutRequested } }
        assertTrue("no result row", result.isShown)
        assertEquals("正确答案：", result.text.toString())
        val badge = view.findViewById<View>(R.id.half_quiz_answer_status)
        // The badge's right edge may not pass the left edge of the result text.
        assertTrue("badge ends ${left(badge) + badge.width}, the text begins ${left(result)}", left(badge) + badge.width <= left(result))
        assertTrue("result ${Drawn.contrast(result)}", Drawn.contrast(result) >= 4.5)
        // createdFromResId confirms that the mark's picture is the one for answer B.
        assertEquals(R.drawable.half_courseware_quiz_answer_right_b, shadowOf(mark.drawable).createdFromResId)
        assertTrue("the mark's letter", Drawn.marks(mark, 2.0) > 0.02)
        val back = view.findViewById<View>(R.id.half_courseware_quiz_btn_back_to_report)
        // The back button must be shown and carry marks above 0.02.
        assertTrue("back ${back.isShown} ${Drawn.marks(back)}", back.isShown && Drawn.marks(back) > 0.02)
        // Back at the report, its detail button bears its word.
        ClassroomTestEnv.tap(back)
        val detail = view.findViewById<View>(R.id.half_quiz_detail_btn)
        // The test waits for the detail button to be laid out before its marks are read.
        ClassroomTestEnv.waitFor { detail.isShown && !view.isLayoutRequested }
        assertTrue("detail ${Drawn.marks(detail)}", Drawn.marks(detail) > 0.02)
        // 报告 counts and marks each answer as the server judged it (1 right, 2 wrong), its words readable and clear of the cells.
        val count = view.findViewById<TextView>(R.id.quiz_report_right_number_tv)
        val time = view.findViewById<TextView>(R.id.quiz_report_use_time_tv)
        val row = view.findViewById<ViewGroup>(R.id.quiz_index_layout).getChildAt(0) as ViewGroup
        val cells = (0 until row.childCount).map(row::getChildAt)
        // The text is compared exactly, including its two spaces: one right out of two.
        assertEquals("答对 1  / 2 题", count.text.toString())
        // One capture serves both the cell fills and the readability checks below.
        val shot = Drawn.window(detail)
        // the right and the wrong cell's fills (half_courseware_quiz_report_right/wrong_question_number_bg)
        assertEquals(listOf("ff66bb6a", "ffef5350"), cells.map { Integer.toHexString(Drawn.ground(Drawn.pixels(Drawn.of(it, shot)))) })
        // count must read clear of the cells and of time, and time clear of the cells and of
        // count; the if picks whichever of the two is the other one.
        listOf(count, time).forEach { words -> ClassroomTestEnv.assertReadsClearOf(words, cells.plus(if (words == count) time else count), shot) }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHalfChatHidesWhileTheQuizIsUnderWayAndComesBackAfterIt() {
        // A room of its own, so the quiz state set here does not reach the other tests' rooms.
        val room = "7774"
        val q1 = StaticQuizData.quiz().question_list.single()
        val q2 = q1.newBuilder().question(q1.question!!.newBuilder().question_id("q2").build()).build()
        StaticQuizData.putOnQuizPage(room, StaticQuizData.quiz().newBuilder().question_list(listOf(q1, q2)).build())
        val fragment = open(room)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.fragment_chat)!!.requireView()
        val quiz = (fragment.childFragmentManager.findFragmentById(R.id.quizStaticFragment) as HalfQuizStaticFragment).requireView()
        // Before any quiz starts, the chat is visible.
        assertEquals(View.VISIBLE, chat.visibility)

        // Sets the page and quiz fields to the same status at the given seq; the calls below use 2
        // and then 3, so the second update is the newer one.
        fun quizField(status: FsmField.FieldStatus, seq: Long) = ClassroomApi.updateFsm(room, Fsm.Builder()
            .room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq)
            .page(FsmField.Builder().data(StaticQuizData.pageData().encodeByteString()).status(status).build())
            .quiz(FsmField.Builder().status(status).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build()).build())
        // The teacher starts the quiz; the student moves on to question 2.
        quizField(FsmField.FieldStatus.QuizOn, 2L)
        // A pager adapter count of 2 means both questions have loaded.
        ClassroomTestEnv.waitFor { quiz.visibility == View.VISIBLE && quiz.findViewById<ViewPager>(R.id.quiz_viewpager).adapter?.count == 2 }
        assertEquals(View.GONE, chat.visibility)
        ClassroomTestEnv.waitFor { !quiz.isLayoutRequested }
        // The previous and next buttons must both carry marks before next is tapped.
        listOf(R.id.half_courseware_quiz_btn_previous, R.id.half_courseware_quiz_btn_next).forEach { assertTrue(Drawn.marks(quiz.findViewById(it), 2.0) > 0.02) }
        ClassroomTestEnv.tap(quiz.findViewById(R.id.half_courseware_quiz_btn_next))
        shadowOf(Looper.getMainLooper()).idle()
        // Page 1 is question 2; the chat stays hidden while the student moves through the quiz.
        assertEquals(1, quiz.findViewById<ViewPager>(R.id.quiz_viewpager).currentItem)
        assertEquals(View.GONE, chat.visibility)

        // The teacher ends it: the chat is back.
        quizField(FsmField.FieldStatus.QuizOff, 3L)
        // runCatching lets a timed-out wait fall through to the assertion below.
        runCatching { ClassroomTestEnv.waitFor { chat.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, chat.visibility)
    }
}
