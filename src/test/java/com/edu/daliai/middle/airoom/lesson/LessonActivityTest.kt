package com.edu.daliai.middle.airoom.lesson

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.Clivia
import com.bytedance.eai.pass.launch.business.alog.ALogInitializer
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.ai.middle.study.schedule.RecentSchedulesFragment
import com.edu.ai.middle.study.schedule.viewmodel.RecentScheduleViewModel
import com.bytedance.router.SmartRouter
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.ai.middle.study.model.CollectNodeViewModel
import com.edu.ai.middle.study.model.NoteCoreInfo
import com.edu.classroom.ClassroomSession
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.teach.StudentLiveFragment
import com.edu.classroom.teach.StudentPlaybackFragment
import com.edu.classroom.teach.StudentPlaybackViewModel
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment
import com.edu.daliai.middle.MainActivity
import com.edu.daliai.middle.R as AppR
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.core.LessonPreferences
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.danmaku.widget.DanmakuPanelView
import com.edu.daliai.middle.airoom.note.NoteCardView
import com.bytedance.eai.xspace.oral.requiredPermissions
import com.edu.daliai.middle.airoom.lessonplayer.LessonPlayerFragment
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lesson.finish.NoClassArrivedDialog
import com.edu.daliai.middle.airoom.lesson.finish.NotHaveAiSmallDialog
import com.edu.daliai.middle.airoom.lesson.more.AIRoomMoreDrawerFragment
import com.edu.daliai.middle.airoom.lesson.more.AIRoomMoreFeedbackFragment
import com.edu.daliai.middle.airoom.lesson.more.AIRoomMoreFragment
import com.edu.daliai.middle.config.business.imagex.ImageXInitTask
import com.edu.daliai.middle.config.business.room.RoomInitTask
import com.edu.daliai.middle.project.ProjectActivity
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.roma.model.airoom.LessonSchemeModel
import com.edu.daliai.middle.shell.ShellTestDoubles
import com.facebook.soloader.SoLoader
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.classroom.teach.StudentCompanionLiveFragment
import com.edu.daliai.middle.airoom.core.widget.ClassRoomStateView
import edu.drariza.chat.ChatItem
import edu.drariza.common.Fsm
import edu.drariza.common.FsmCloseInfoData
import edu.drariza.common.FsmCloseRoomType
import edu.drariza.common.FsmField
import edu.drariza.common.KickOutInfo
import edu.drariza.common.UserFallback
import com.edu.classroom.base.config.ClassroomConfig2
import edu.drariza.common.UserRoomRole
import edu.drariza.common.EquipmentFsmField
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.teach.StudentCompanionLiveViewModel
import edu.drariza.common.TeacherState
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserVideoMode
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.handler.OnerEngineHandler
import android.view.TextureView
import android.view.KeyEvent
import android.view.WindowManager
import com.edu.classroom.survey.ui.LiveSurveyFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import com.edu.daliai.middle.Drawn
import android.graphics.Rect
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import org.robolectric.annotation.GraphicsMode
import stubs.server.ImApi
import com.edu.classroom.base.ui.widget.CommonDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import stubs.server.AiwareApi
import stubs.server.AppServer
import stubs.server.ClassroomApi
import stubs.server.ImageXApi
import stubs.server.PlaybackApi
import stubs.server.RoomApi
import stubs.server.StudyApi
import com.airbnb.lottie.LottieAnimationView

@RunWith(RobolectricTestRunner::class)
class LessonActivityTest {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private var teacherEngine: OnerEngine? = null

    @Before
    fun setUp() {
        System.setProperty("app.api.url", AppServer.start())
        RoomApi.load()
        StudyApi.load()
        AiwareApi.load()
        // A fresh process's repel list: panels and components of other tests in this JVM may still be on it.
        RepelManager.reset()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val app = RuntimeEnvironment.getApplication()
        TtNetInitializer().execute(app)
        SoLoader.setInTestMode()
        FrescoLaunchPass().execute(app)
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
    }

    /** The rooms, their fragments and the lesson player leave the process-wide lists. */
    @After
    fun tearDown() {
        teacherEngine?.leaveChannel()
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        ShellTestDoubles.clear()
        ClassroomSession.getInstance()?.release()
        PlaybackApi.reset()
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        val all = mutableListOf<Fragment>()
        var level: List<Fragment> = activity.supportFragmentManager.fragments
        while (level.isNotEmpty()) {
            all += level
            level = level.filter { it.isAdded }.flatMap { it.childFragmentManager.fragments }
        }
        return all
    }

    private fun part(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("classroom_fragment")

    @Test
    fun theLessonRouteEntersTheRoomShowsItsAiPartAndLeavingEmptiesTheRoom() {
        StudyRouter.openLessonScheme(RuntimeEnvironment.getApplication(), "r101", "k101", "1")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(lesson)}" }) { (part(lesson) as? AiRoomFragment)?.isResumed == true }
        assertEquals("w101", (part(lesson) as AiRoomFragment).partInfo.aiware_id)
        assertEquals(setOf("student"), RoomApi.room("r101")!!.users)

        controllers.single().pause().stop().destroy()
        waitFor({ "${RoomApi.room("r101")!!.users}" }) { RoomApi.room("r101")!!.users.isEmpty() }
    }

    @Test
    fun onceTheMaskHasHiddenATapOnTheLessonShowsItAndASecondHidesIt() {
        StudyRouter.openLessonScheme(RuntimeEnvironment.getApplication(), "r101", "k101", "1")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(lesson)}" }) { (part(lesson) as? AiRoomFragment)?.isResumed == true }
        val children = part(lesson)!!.childFragmentManager
        val mask = children.findFragmentById(R.id.container_mask)!!.requireView()
        // Shown on entry, it hides by itself 3 s later.
        waitFor { mask.visibility == View.INVISIBLE }
        val tap = {
            touch(lesson, children.findFragmentById(R.id.container_lesson)!!.requireView())
            // A single tap counts once no second one follows; the mask's slide takes 400 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        }
        tap()
        assertEquals(View.VISIBLE, mask.visibility)
        tap()
        assertEquals(View.INVISIBLE, mask.visibility)
    }

    @Test
    fun theRoomMovingOnShowsTheEndOfPartDialogWhoseButtonGoesOnToSelfStudy() {
        StudyRouter.openLessonScheme(RuntimeEnvironment.getApplication(), "r101", "k101", "1")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor { (part(lesson) as? AiRoomFragment)?.viewModel?.partId?.value == 1 }

        // The tutor's part is next and no AI part follows it.
        RoomApi.movePart("r101", 2)
        waitFor { ShadowDialog.getLatestDialog() is NotHaveAiSmallDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("AI 课已结束，马上进入小班课", dialog.findViewById<TextView>(R.id.tip).text.toString())
        // "继续学习": the AI part again, to study on alone.
        dialog.findViewById<View>(R.id.btn).performClick()
        assertTrue(!dialog.isShowing)
        waitFor({ "${part(lesson)}" }) { (part(lesson) as? AiRoomFragment)?.scene == BusinessScene.SelfStudy }
        assertEquals("w101", (part(lesson) as AiRoomFragment).partInfo.aiware_id)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theClassOverAfterTheAiPartsEndShowsItsLeaveCountdownAloneInTheDialogsMiddle() {
        StudyRouter.openLessonScheme(RuntimeEnvironment.getApplication(), "r101", "k101", "1")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor { (part(lesson) as? AiRoomFragment)?.hasArrivePathEnd() == true }

        // The teacher ends the class: no part follows, and the student has seen the AI part through.
        RoomApi.room("r101")!!.status = FsmFieldStatus.FsmFieldStatusRoomStatusTeachingAfter
        RoomApi.movePart("r101", 1)
        waitFor { ShadowDialog.getLatestDialog() is NoClassArrivedDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val leave = dialog.findViewById<TextView>(R.id.btn_count_down)
        shadowOf(Looper.getMainLooper()).idle()
        val (left, _, right) = ClassroomTestEnv.bounds(leave)
        assertTrue("btn at ${ClassroomTestEnv.bounds(dialog.findViewById(R.id.btn))}, 离开教室 at ${ClassroomTestEnv.bounds(leave)} in ${leave.rootView.width}",
            !dialog.findViewById<View>(R.id.btn).isShown && left + right == leave.rootView.width && Drawn.marks(leave) > 0)
    }

    /** What the app's start gives the classroom screens: the SDK against the server stand-in, channel, list adapters, UI config. */
    private fun classroomStart() {
        ClassroomTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        ChannelManagerAgent.init(app)
        Clivia.initialize(Clivia.Builder().build())
        RoomInitTask().execute(app)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theOpeningCeremonyCardPlaysBackItsRecordedClassWithItsMask() {
        classroomStart()
        // As the opening ceremony card's "看回放" opens it: the route of its recorded room (100).
        StudyRouter.openTriSplitPlayback(RuntimeEnvironment.getApplication(), "100")
        val playback = start(LessonTriSplitPlaybackActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(playback)}" }) { part(playback)?.isResumed == true }
        assertTrue(part(playback) is StudentPlaybackFragment)
        val mask = part(playback)!!.childFragmentManager.findFragmentByTag(playback.getString(AppR.string.tag_fragment_mask)) as PlaybackMaskFragment
        // Entered: the teacher's recorded minute, as the player plays it, spans the bar, and no "enter room error".
        waitFor { mask.tagSeekBar?.seekBar?.max == 60_000 }
        assertEquals("1:00", mask.requireView().findViewById<TextView>(AppR.id.durationTv).text.toString())
        assertEquals(null, part(playback)!!.childFragmentManager.findFragmentByTag("playback_enter_error"))
        // The class's recorded state replays as the video passes it: the dispatcher drops none.
        waitFor { mask.tagSeekBar!!.seekBar.progress > 1_000 }
        val dropped = ShadowLog.getLogsForTag("message").map { it.msg.lines().take(2).joinToString(" ") }
        assertEquals(listOf<String>(), dropped.filter { it.startsWith("message dispatch error") })

        // A tap on the courseware brings up the mask's bars, whose pause holds the replay.
        val bottomBar = mask.requireView().findViewById<View>(AppR.id.titleContainerBottom)
        waitFor { !bottomBar.isShown }
        ClassroomTestEnv.tap(part(playback)!!.requireView().findViewById(AppR.id.keynoteContainer), 0.25f, 0.25f)
        waitFor { bottomBar.isShown && !mask.titleAnimateRunning }
        ClassroomTestEnv.tap(mask.requireView().findViewById(AppR.id.playPauseIv))
        val playing = ViewModelProvider(part(playback)!!).get(StudentPlaybackViewModel::class.java).playing
        waitFor { playing.value == false }
        // 只看老师 takes a tap while the bars show: at the empty chat column's top, then at its foot once the filtered list shows
        val only = part(playback)!!.requireView().findViewById<View>(AppR.id.iv_only_show_teacher_container)
        ClassroomTestEnv.tap(only)
        waitFor { ShadowToast.getTextOfLatestToast() == playback.getString(AppR.string.im_only_show_teacher) && !only.isLayoutRequested }
        assertTrue("只看老师 at ${ClassroomTestEnv.box(only)}", bottomBar.isShown && ClassroomTestEnv.box(only).bottom > ClassroomTestEnv.box(bottomBar).top)
        ClassroomTestEnv.tap(only)
        waitFor { ShadowToast.getTextOfLatestToast() == playback.getString(AppR.string.im_show_all_msg) }
    }

    @Test
    fun theDebugPanelEntersATriSplitRoomLive() {
        classroomStart()
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//project/page").open()
        val panel = start(ProjectActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        panel.findViewById<EditText>(AppR.id.triRoomIdEt).setText("7971")
        panel.findViewById<View>(AppR.id.triEnterRoom).performClick()
        val lesson = start(LessonDebugActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${ClassroomApi.room("7971").users}" }) { ClassroomApi.room("7971").users.contains(ClassroomTestEnv.USER_ID) }
        assertTrue(part(lesson) is StudentLiveFragment)
    }

    @Test
    fun theDebugPanelsPlaybackChoiceOpensATriSplitRoomAsItsPlayback() {
        classroomStart()
        PlaybackApi.recordVideos("7972", PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-pb", 45_000)))
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//project/page").open()
        val panel = start(ProjectActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        panel.findViewById<RadioButton>(AppR.id.playback_rb).performClick()
        panel.findViewById<EditText>(AppR.id.triRoomIdEt).setText("7972")
        panel.findViewById<View>(AppR.id.triEnterRoom).performClick()
        val lesson = start(LessonDebugActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(lesson)}" }) { part(lesson)?.isResumed == true }
        assertTrue(part(lesson) is StudentPlaybackFragment)
        val mask = part(lesson)!!.childFragmentManager.findFragmentByTag(lesson.getString(AppR.string.tag_fragment_mask)) as PlaybackMaskFragment
        waitFor { mask.tagSeekBar?.seekBar?.max == 45_000 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMorePanelSwitchesTheEyeShieldAndSendsAProblemReportWithAShotOfTheLessonAtOnce() {
        ALogInitializer.init(RuntimeEnvironment.getApplication())
        ImageXInitTask().execute(RuntimeEnvironment.getApplication())
        // The network state, as the connectivity broadcast has it refreshed in the app by then.
        NetworkStateMonitor.refreshNetworkState()
        waitFor { NetworkStateMonitor.getNetworkType() != null }
        StudyRouter.openLessonScheme(RuntimeEnvironment.getApplication(), "r101", "k101", "1")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(lesson)}" }) { (part(lesson) as? AiRoomFragment)?.isResumed == true }
        val children = part(lesson)!!.childFragmentManager
        // The lesson plays (from where the student left it).
        val player = (children.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        waitFor { player.playData?.target != null && !player.lessonVM.playing }
        val click = { view: View ->
            AiRoomTestEnv.passThrottle()
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The part shows: the loading view is gone, and a real touch on the mask's "更多" reaches it.
        waitFor { lesson.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        // The middle of the window as drawn: nothing covers the entered lesson.
        val middle = { AiRoomTestEnv.drawn(lesson.window.decorView).let { it[it.size / 2] } }
        assertNotEquals(0xFFFFB100.toInt(), middle())
        touch(lesson, children.findFragmentById(R.id.container_mask)!!.requireView().findViewById(R.id.more))
        val more = children.findFragmentById(R.id.container_mask_content) as AIRoomMoreFragment
        val drawer = more.childFragmentManager.findFragmentById(R.id.more_stub) as AIRoomMoreDrawerFragment

        // Settings: the eye shield, kept for this room. Its animation plays over the room, which shows through,
        // and leaves the room tinted.
        val plain = middle()
        pauseFrames()
        click(drawer.requireView().findViewById<View>(R.id.more_eye_shield).findViewById(R.id.switchSelectedImageView))
        assertTrue(LessonPreferences.preferences.getBoolean("eyeShield-r101", false))
        // The animation's frames, a step at a time.
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        val playing = middle()
        assertTrue(Integer.toHexString(playing), playing != plain && playing != 0xFFFFB100.toInt())
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(middle() != plain && middle() != playing)

        // Feedback: one problem ticked and sent with a shot of the lesson and the recent logs.
        click(drawer.requireView().findViewById(R.id.more_feedback_wrapper))
        val feedback = more.childFragmentManager.findFragmentById(R.id.more_stub) as AIRoomMoreFeedbackFragment
        val list = feedback.requireView().findViewById<RecyclerView>(R.id.recycler)
        val adapter = list.adapter!!
        waitFor { adapter.itemCount > 0 }
        val first = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        // 提交 looks apart once a problem is ticked and it takes the tap.
        val apply = { Drawn.ground(AiRoomTestEnv.drawn(feedback.requireView().findViewById(R.id.feedback_apply))) }
        val disabled = apply()
        click(first.findViewById(R.id.feedback_item))
        assertNotEquals(Integer.toHexString(disabled), disabled, apply())
        click(feedback.requireView().findViewById(R.id.feedback_apply))
        waitFor { RoomApi.room("r101")!!.feedback.isNotEmpty() }
        val report = RoomApi.room("r101")!!.feedback.single()
        assertEquals(listOf("播放卡顿") to "w101", report.bug_items to report.aiware_id)
        // Sent at once: the report still names the lesson's shot, as the image stand-in holds it.
        assertTrue("${report.image_uri}", ImageXApi.image(report.image_uri.orEmpty())?.isNotEmpty() == true)
        assertTrue(ShadowLog.getLogsForTag("apm").any { it.msg.startsWith("log upload aiRoomALog") })
        // The panel closes once the server has it.
        waitFor { children.findFragmentById(R.id.container_mask_content) == null }
    }

    @Test
    fun theMasksShotIsKeptAsTheStudentsNoteAndListedWithTheLessonsNotes() {
        ImageXInitTask().execute(RuntimeEnvironment.getApplication())
        StudyRouter.openLessonScheme(RuntimeEnvironment.getApplication(), "r101", "k101", "1")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(lesson)}" }) { (part(lesson) as? AiRoomFragment)?.isResumed == true }
        waitFor { lesson.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        // 截图 on the mask, by finger: the lesson's shot goes to the image store and becomes the student's note.
        val mask = part(lesson)!!.childFragmentManager.findFragmentById(R.id.container_mask)!!.requireView()
        touch(lesson, mask.findViewById(R.id.screen_capture))
        val own = { StudyApi.notes.filter { it.roomId == "r101" && it.subType == "CollectionSubTypeStudent" } }
        waitFor({ "${own().map { it.id }}" }) { own().size == 3 }
        val uri = own().last().json.getJSONObject("collection_content").getString("uri")
        assertTrue(uri, ImageXApi.image(uri)?.isNotEmpty() == true)

        // The notes of the lesson (学习笔记) list it with the two the data holds.
        val notes = CollectNodeViewModel()
        notes.setNoteList(listOf(NoteCoreInfo("b_math", "k101", "r101", "w101", "第1讲 有理数", 6, true)), 0)
        notes.loadNotes()
        waitFor { notes.loadStatus.value == 0 && notes.notesLiveData.value?.size == 6 }
        assertEquals(3, notes.getSelfCount())
    }

    /**
     * A finger on [view], as the screen's window hands it down: down at the first of [path] (offsets from the view's
     * middle; none: a tap on the middle), moved through the rest and lifted at the last once [held] has run.
     */
    private fun touch(activity: Activity, view: View, vararg path: Pair<Float, Float>, held: () -> Unit = {}) {
        AiRoomTestEnv.passThrottle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val points = if (path.isEmpty()) listOf(0f to 0f) else path.toList()
        val down = SystemClock.uptimeMillis()
        val send = { action: Int, (x, y): Pair<Float, Float> ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f + x, at[1] + view.height / 2f + y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        held()
        send(MotionEvent.ACTION_UP, points.last())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The launcher's study tab; the returned click presses a card's button, bound by the list's own adapter. */
    private fun studyCards(): (String, String) -> Unit {
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val page = { fragments(main).filterIsInstance<RecentSchedulesFragment>().firstOrNull { it.isResumed } }
        val recycler = { page()?.view?.findViewById<RecyclerView>(com.edu.daliai.middle.study.R.id.study_schedule_recycler) }
        // The schedules' view model is process-wide (an earlier test's cards hold its app): load afresh.
        val schedules = RecentScheduleViewModel.getInstance()
        val earlier = schedules.allSchedules.value
        schedules.loadSchedules(force = true)
        waitFor { schedules.allSchedules.value.let { it != null && it !== earlier && (recycler()?.adapter as? ListAdapter<*, *>)?.currentList == it } }
        return { title, button ->
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            val adapter = recycler()!!.adapter!!
            val card = (0 until adapter.itemCount).map { i ->
                adapter.createViewHolder(recycler()!!, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
            }.first {
                it.findViewById<TextView>(com.edu.daliai.middle.study.R.id.main_text)?.text?.toString() == title &&
                    it.findViewById<TextView>(com.edu.daliai.middle.study.R.id.action)?.text?.toString() == button
            }
            card.findViewById<View>(com.edu.daliai.middle.study.R.id.action).performClick()
        }
    }

    @Test
    fun theStudyCardsOpenTheLessonInProgressAndThePlaybackOfAnExplainedOne() {
        val click = studyCards()
        // r102's tutor part is in progress: the lesson opens, and leaves as the room's class is over.
        click("课前伴学", "进行中")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("r102", started.getParcelableExtra<LessonSchemeModel>("param_schema_model")!!.roomId)
        val lesson = start(LessonActivity::class.java, started)
        waitFor { lesson.isFinishing }

        // r101's explanation has its playback: the AI part plays back its aiware.
        val (playback, ai) = openPlayback(click)
        assertEquals(BusinessScene.Playback, ai.scene)
        assertEquals("w101", ai.partInfo.aiware_id)
        // The bar follows the video as it plays: w101's first video is the first half of its 6 s.
        val bar = ai.childFragmentManager.findFragmentById(R.id.container_mask)!!.requireView().findViewById<SeekBar>(R.id.back_bar)
        val player = (ai.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        waitFor({ "video ${player.videoWidget.getCurrentPlayPosition()} ms, bar ${bar.progress}" }) { bar.progress in 1..49 }
    }

    @Test
    fun inThePlaybackADragSeeksALongPressPlaysAtThreeTimesAndSwipesSetTheVolumeAndBrightness() {
        val (playback, ai) = openPlayback()
        val mask = ai.childFragmentManager.findFragmentById(R.id.container_mask)!!.requireView()
        waitFor { mask.visibility == View.INVISIBLE }
        val bar = mask.findViewById<SeekBar>(R.id.back_bar)
        val lesson = ai.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment
        val gestures = ai.requireView().findViewById<ViewGroup>(R.id.player_gesture)
        val idle = { ms: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }

        // Half way through w101's 6 s, a drag to the left shows the time it reaches, and the lesson goes back there.
        waitFor({ "bar ${bar.progress}" }) { bar.progress >= 50 }
        touch(playback, lesson.requireView(), 0f to 0f, -20f to 0f) {
            assertEquals("00:00/00:06", views(gestures).filterIsInstance<TextView>().single { it.isShown }.text.toString())
        }
        // A long press plays at 3x while held, and shows so; the lift goes back to 1x.
        touch(playback, lesson.requireView()) {
            idle(500)
            val from = lesson.player.videoWidget.getCurrentPlayPosition()
            idle(200)
            assertEquals(600L, lesson.player.videoWidget.getCurrentPlayPosition() - from)
            assertTrue(shown(gestures, "3倍速播放中")!!.isShown)
        }
        val from = lesson.player.videoWidget.getCurrentPlayPosition()
        idle(200)
        assertEquals(200L, lesson.player.videoWidget.getCurrentPlayPosition() - from)
        assertTrue("bar ${bar.progress}", bar.progress < 50)

        // Upward swipes on the right and left edges raise the volume and the window's brightness, showing each level.
        val audio = playback.getSystemService(AudioManager::class.java)
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        val edge = lesson.requireView().width / 2f - 10f
        touch(playback, lesson.requireView(), edge to 0f, edge to -20f, edge to -60f) {
            assertTrue(gestures.findViewById<View>(R.id.volume).isShown)
        }
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume)
        val brightness = playback.window.attributes.screenBrightness
        touch(playback, lesson.requireView(), -edge to 0f, -edge to -20f, -edge to -60f) {
            assertTrue(gestures.findViewById<View>(R.id.brightness).isShown)
        }
        assertTrue(playback.window.attributes.screenBrightness > brightness)

        // A drag on the bar from the first part (above, under half) into the second plays that part from the second dragged to.
        ClassroomTestEnv.dragTo(bar, bar.max * 7 / 10)
        idle(100)
        assertTrue("at ${lesson.player.videoWidget.getCurrentPlayPosition()}", lesson.player.videoWidget.getCurrentPlayPosition() >= 1000)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inThePlaybackTheBarsPauseHoldsThePartAtItsTimeAndItsPlayGoesOnFromThere() {
        val (playback, ai) = openPlayback()
        val button = ai.childFragmentManager.findFragmentById(R.id.container_mask)!!.requireView().findViewById<View>(R.id.seek_play_pause)
        val video = (ai.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player.videoWidget
        val idle = { ms: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }

        // Within w101's first part (3 s), once it plays: paused, it stays at its time; played, it goes on from there.
        waitFor({ "video ${video.getCurrentPlayPosition()}" }) { video.getCurrentPlayPosition() > 0 }
        AiRoomTestEnv.passThrottle()
        button.performClick()
        idle(100)
        val at = video.getCurrentPlayPosition()
        idle(1000)
        assertEquals(at, video.getCurrentPlayPosition())
        // The button shows its sign, and the bar its unplayed part (its last fifth, past the thumb) on the dark row.
        val bar = ai.childFragmentManager.findFragmentById(R.id.container_mask)!!.requireView().findViewById<View>(R.id.back_bar)
        val shot = Drawn.window(bar)
        val end = Drawn.of(bar, shot).let { Drawn.pixels(Bitmap.createBitmap(it, it.width * 4 / 5, 0, it.width / 5, it.height)) }
        val row = Drawn.ground(Drawn.pixels(Drawn.of(bar.parent.parent as View, shot)))
        val paused = Drawn.pixels(Drawn.of(button, shot))
        assertTrue("pause: marks ${Drawn.marks(button, shot = shot)}", Drawn.marks(button, shot = shot) > 0)
        assertTrue("bar's end on ${Integer.toHexString(row)}", end.any { Drawn.contrast(it, row) >= 1.5 })
        AiRoomTestEnv.passThrottle()
        button.performClick()
        idle(500)
        assertTrue("play: marks ${Drawn.marks(button)}", Drawn.marks(button) > 0 && !Drawn.pixels(Drawn.of(button)).contentEquals(paused))
        assertTrue("paused at $at, now at ${video.getCurrentPlayPosition()}", video.getCurrentPlayPosition() in at + 400..at + 500)
    }

    /** r101's explanation played back from its card (看回放): the playback and its resumed AI part, w101. */
    private fun openPlayback(click: (String, String) -> Unit = studyCards()): Pair<LessonPlaybackActivity, AiRoomFragment> {
        click("课程讲解", "看回放")
        val playback = start(LessonPlaybackActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(playback)}" }) { (part(playback) as? AiRoomFragment)?.isResumed == true }
        return playback to part(playback) as AiRoomFragment
    }

    /** The first view under [view] whose text ends with [text] (a question leads with its type mark). */
    private fun shown(view: View, text: String): View? = when {
        view is TextView && view.text.toString().endsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { shown(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun dump(v: View, d: Int = 0): String = "  ".repeat(d) + v.javaClass.simpleName + (if (v is TextView) "'" + v.text + "'" else "") + (if (v.visibility != View.VISIBLE) "(h)" else "") + "\n" +
        (if (v is ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), d + 1) } else "")

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence()

    /** What the server stand-in holds of the student's answers in [aiware]: each node's result. */
    private fun answers(aiware: String) = AiwareApi.reported[aiware].orEmpty().toList().associate { it.first to it.second?.stu_result }

    /** A QA v2 question on [screen] answered with its option [option] once its enter animation is over, each control pressed by [press]. */
    private fun answerQuestion(screen: () -> View, question: String, option: Int, press: (View) -> Unit = { it.performClick() }) {
        waitFor({ dump(screen()) }) { shown(screen(), question) != null && screen().findViewById<ViewGroup>(R.id.optionContainer)?.childCount ?: 0 > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        press(screen().findViewById<ViewGroup>(R.id.optionContainer).getChildAt(option))
        press(screen().findViewById(R.id.qa_float_bar_submit))
    }

    @Test
    fun theSelfStudyCardPlaysItsLessonWithEachComponentFromTheStandInsData() {
        // The student let the app record (the oral test asks for it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*requiredPermissions)
        pauseFrames()
        val click = studyCards()
        click("课程讲解", "继续补课")
        val selfStudy = start(LessonSelfStudyActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(selfStudy)}" }) { (part(selfStudy) as? AiRoomFragment)?.isResumed == true }
        assertEquals(BusinessScene.SelfStudy to "w201", (part(selfStudy) as AiRoomFragment).let { it.scene to it.partInfo.aiware_id })
        val player = part(selfStudy)!!.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment
        val screen = { player.requireView() }

        // The first video's self QA comes at its time; left empty, it reaches the server as timed out.
        waitFor { shown(screen(), "记叙文有几个要素？") != null }
        waitFor({ "${answers("w201")}" }) { answers("w201")["p1"] == StudentComponentActionResult.StudentComponentActionResultTimeout }
        // The simple QA follows the video: answered wrong, the server's branch plays the video that explains again.
        waitFor { screen().findViewById<ViewGroup>(R.id.simple_tfl_options)?.childCount == 2 }
        screen().findViewById<ViewGroup>(R.id.simple_tfl_options).getChildAt(1).performClick()
        screen().findViewById<View>(R.id.simple_tv_submit).performClick()
        waitFor({ "${answers("w201")}" }) { answers("w201")["s1"] == StudentComponentActionResult.StudentComponentActionResultWrong }
        // That video's oral test, scored by the speech stand-in, then its danmaku panel at their times.
        waitFor({ "${AiwareApi.reported["w201"]}" }) { AiwareApi.reported["w201"].orEmpty().any { it.first == "p2" && (it.second?.voice_exam_score ?: 0) > 0 } }
        waitFor { views(screen()).any { it is DanmakuPanelView } }
        // Then the QA from the question bank, answered right.
        answerQuestion(screen, "下面哪一项是记叙文的要素？", 1)
        assertEquals(listOf("n0", "p1", "n1", "s1", "p2", "n2"), AiwareApi.reported["w201"].orEmpty().map { it.first })
        waitFor({ "${answers("w201")}" }) { answers("w201")["q1"] == StudentComponentActionResult.StudentComponentActionResultAllRight }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSelfQuestionsCountdownReadsOnTheDarkRoom() {
        pauseFrames()
        val (_, screen) = selfStudyFrom("n1")
        val timer = { screen().findViewById<TextView?>(R.id.self_qa_text_question_timer) }
        waitFor({ dump(screen()) }) { timer()?.isShown == true && timer()!!.text.isNotEmpty() }
        val countdown = timer()!!
        assertTrue("countdown: contrast ${Drawn.contrast(countdown)}", Drawn.contrast(countdown) >= 4.5)
    }


    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOralTestShowsItsMicAndDrawsItsFourResultsInFourColours() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*requiredPermissions)
        pauseFrames()
        val (selfStudy, screen) = selfStudyFrom("n2")
        val mic = { views(screen()).firstOrNull { it.id == R.id.ivMicIcon } }
        // Once the room's bars have gone, the mic stands out on its button.
        var marks = 0.0
        waitFor({ "mic: marks at 4.5:1 $marks" }) {
            mic()?.takeIf { it.isShown && it.width > 0 }?.let { marks = maxOf(marks, Drawn.marks(it, 4.5)) }
            marks > 0
        }
        // Its back button shows its sign.
        val back = views(screen()).first { it.id == R.id.btnBack }
        assertTrue("back: marks ${Drawn.marks(back)}", back.isShown && Drawn.marks(back) > 0)
        // The star animation a result plays: a miss, one, two or three stars, each drawn in its own colour.
        val colours = listOf("speech_miss", "speech_one_star", "speech_two_stars", "speech_three_stars").map { result ->
            val composition = LottieCompositionFactory.fromAssetSync(RuntimeEnvironment.getApplication(), "$result/data.json").value!!
            val picture = Bitmap.createBitmap(composition.bounds.width(), composition.bounds.height(), Bitmap.Config.ARGB_8888)
            LottieDrawable().apply { setComposition(composition) }.draw(Canvas(picture))
            Integer.toHexString(picture.getPixel(picture.width / 2, picture.height / 2))
        }
        assertEquals("$colours", 4, colours.toSet().size)
    }

    /**
     * The danmaku panel's renderer and the self QA's countdown ring ask for a frame after each frame while they
     * play: with Robolectric's auto-advancing frames one idle would run them to their end, and the lesson's video
     * with them. Frames come in the clock's steps.
     */
    private fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDanmakuSentOnTheExplainAgainVideoComesBackWhenTheStudentReturns() {
        // The student left at the explain-again video, and lets the app record (its oral test asks for it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*requiredPermissions)
        pauseFrames()
        val (selfStudy, screen) = selfStudyFrom("n2")
        val panel = { views(screen()).filterIsInstance<DanmakuPanelView>().firstOrNull() }
        waitFor { panel() != null }
        val frequent = panel()!!.findViewById<TextView>(com.edu.daliai.middle.airoom.danmaku.R.id.tvFrequent)
        // The bar shows the hot word "我记住了"; tapped after a moment's reading, it is sent on the danmaku node over the video it shows on.
        val word = { panel()?.let { views(it).firstOrNull { it is TextView && it !== frequent && it.text.toString() == "我记住了" } } }
        waitFor({ panel()?.let { dump(it) } ?: "no panel" }) { word()?.isShown == true }
        // Its emoji panel waits for its tab.
        assertFalse("emoji panel shown before its tab opens", panel()!!.findViewById<View>(com.edu.daliai.middle.airoom.danmaku.R.id.emojiPanelView).isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ClassroomTestEnv.tap(word()!!)
        waitFor({ "${AiwareApi.danmakus.map { it.detail }}" }) {
            AiwareApi.danmakus.map { listOf(it.node, it.material, it.detail.external_id, it.detail.dm_content) } == listOf(listOf("p3", "v202", "r201", "我记住了"))
        }
        // It flies over the video on its pill, its words filled in opaque white.
        val flying = panel()!!.findViewById<View>(com.edu.daliai.middle.airoom.danmaku.R.id.danmakuRenderView)
        val words = { Drawn.pixels(Drawn.of(flying)).count { it == android.graphics.Color.WHITE } }
        waitFor({ "white pixels of its words: ${words()}" }) { words() > 0 }

        // Back in the lesson later: the danmaku's list brings the student's one back, most sent, as its echo.
        controllers.first { it.get() === selfStudy }.pause().stop().destroy()
        val (_, again) = selfStudyFrom("n2")
        waitFor { views(again()).filterIsInstance<DanmakuPanelView>().firstOrNull() != null }
        val echo = views(again()).filterIsInstance<DanmakuPanelView>().first()
            .findViewById<TextView>(com.edu.daliai.middle.airoom.danmaku.R.id.tvFrequent)
        waitFor({ "${echo.text}" }) { echo.text.toString() == "我记住了" }
        // The danmaku switch shows its word, on and off drawn apart.
        val switch = views(again()).filterIsInstance<DanmakuPanelView>().first().findViewById<View>(com.edu.daliai.middle.airoom.danmaku.R.id.btnDanmakuSwitch)
        val on = Drawn.pixels(Drawn.of(switch))
        assertTrue("switch: marks ${Drawn.marks(switch)}", switch.isShown && Drawn.marks(switch) > 0)
        AiRoomTestEnv.passThrottle()
        ClassroomTestEnv.tap(switch)
        // With frames paused, the tap's click can wait behind a frame the renderer asked for: it runs within a frame's time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue("off: shown ${switch.isShown}", switch.isShown && !Drawn.pixels(Drawn.of(switch)).contentEquals(on))
    }


    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onTheQuestionPageBackAndNotesStandSideBySideAndAWrongAnswerKeepsItsLetterOnItsRedChipWithAReadableTryAgainLine() {
        val (selfStudy, screen) = selfStudyFrom("q1")
        val room = part(selfStudy)!!.requireView()
        answerQuestion(screen, "下面哪一项是记叙文的要素？", 0) { touch(selfStudy, it) }
        // 返回 and 笔记 side by side at the top, each under its own finger.
        val back = ClassroomTestEnv.box(screen().findViewById(R.id.qa_title_btn_back_grey))
        val notes = ClassroomTestEnv.box(screen().findViewById(R.id.qa_title_notes_zone))
        assertFalse("返回 $back, 笔记 $notes", Rect.intersects(back, notes))
        // Wrong: the chosen option's letter is seen on its red chip, and the try-again line reads on the light page.
        val line = { screen().findViewById<TextView>(R.id.single_title_view) }
        waitFor({ dump(screen()) }) { line()?.isShown == true && line().text.toString() == "不太对哦，再试一次" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val picture = Drawn.window(room)
        val letter = screen().findViewById<ViewGroup>(R.id.optionContainer).getChildAt(0).findViewById<TextView>(R.id.tv_option_key)
        assertTrue("letter: shown ${letter.isShown}, contrast ${Drawn.contrast(letter, picture)}", letter.isShown && Drawn.contrast(letter, picture) >= 3)
        assertTrue("line: contrast ${Drawn.contrast(line(), picture)}", Drawn.contrast(line(), picture) >= 4.5)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChallengeCardsQuestionIsAnsweredRight() {
        val (homework, screen) = challenge()
        assertEquals(BusinessScene.HomeworkDoing to "h101", (part(homework) as AiRoomFragment).let { it.scene to it.partInfo.aiware_id })

        // A tapped option's chip turns one colour apart from the others', the mark moving with the choice.
        val chip = { i: Int -> screen().findViewById<ViewGroup>(R.id.optionContainer).getChildAt(i).findViewById<View>(R.id.option_key_container) }
        val colours = { Drawn.window(screen()).let { shot -> (0..1).map { Integer.toHexString(Drawn.ground(Drawn.pixels(Drawn.of(chip(it), shot)))) } } }
        answerQuestion(screen, "-3 的相反数是几？", 1) { if (it.id != R.id.qa_float_bar_submit) touch(homework, it) }
        val chosenB = colours()
        touch(homework, screen().findViewById<ViewGroup>(R.id.optionContainer).getChildAt(0))
        assertTrue("chips: B chosen $chosenB, A chosen ${colours()}", chosenB[0] != chosenB[1] && colours() == chosenB.reversed())
        touch(homework, screen().findViewById(R.id.qa_float_bar_submit))
        waitFor({ "${answers("h101")}" }) { answers("h101")["q1"] == StudentComponentActionResult.StudentComponentActionResultAllRight }
        // Right: the chosen option's chip shows the right mark, drawn apart from its option.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        val mark = chip(0).findViewById<View>(R.id.la_option_key)
        val drawn = { v: View -> Integer.toHexString(Drawn.ground(Drawn.pixels(Drawn.of(v)))) }
        assertTrue("mark at ${ClassroomTestEnv.bounds(mark)}: ${drawn(mark)} on ${drawn(chip(0).parent as View)}",
            mark.isShown && mark.width > 0 && drawn(mark) != drawn(chip(0).parent as View))
        // Right: the teacher's praise, then the answer picture, whose "继续答题" goes on to the next question.
        waitFor({ dump(screen()) }) { shown(screen(), "你答对了！")?.isShown == true }
        waitFor({ dump(screen()) }) { screen().findViewById<View>(R.id.qa_tv_no_question)?.isShown == true }
        val picture = { screen().findViewById<View>(R.id.qa_scroll_explain_container).findViewById<ImageView>(R.id.image_view) }
        waitFor({ "${picture().drawable}, height ${picture().height}" }) { picture().drawable != null && picture().height > 0 }
        assertEquals("继续答题", screen().findViewById<TextView>(R.id.qa_tv_no_question).text.toString())
        // The answer page's back button, with its sign, beside its title 解析.
        val back = screen().findViewById<View>(R.id.qa_iv_explain_back)
        val title = screen().findViewById<View>(R.id.qa_tv_see_explain)
        assertTrue("back ${ClassroomTestEnv.bounds(back)} (marks ${Drawn.marks(back)}), 解析 ${ClassroomTestEnv.bounds(title)}",
            ClassroomTestEnv.bounds(back)[2] <= ClassroomTestEnv.bounds(title)[0] && Drawn.marks(back) > 0)
        screen().findViewById<View>(R.id.qa_tv_no_question).performClick()
        // The last question answered right, its 继续答题 opens the results card in the window's middle over a plain ground.
        answerQuestion(screen, "0 是正数吗？", 1) { touch(homework, it) }
        waitFor({ dump(screen()) }) { screen().findViewById<View>(R.id.qa_tv_no_question)?.isShown == true }
        screen().findViewById<View>(R.id.qa_tv_no_question).performClick()
        val card = { part(homework)!!.requireView().findViewById<View>(R.id.container) }
        waitFor({ dump(part(homework)!!.requireView()) }) { card()?.isShown == true }
        val shot = Drawn.window(card())
        val (left, top, right) = ClassroomTestEnv.bounds(card())
        val beside = Drawn.pixels(Bitmap.createBitmap(shot, right, 0, shot.width - right, shot.height)).toSet()
        assertTrue("card at ${ClassroomTestEnv.bounds(card())} in ${shot.width}x${shot.height}, ${beside.size} colours beside it",
            left == shot.width - right && top == (shot.height - card().height) / 2 && beside.size == 1)
    }


    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theChallengesResultsPageAfterAWrongAnswersExplanationLetsNoTapThroughToTheSkipButtonUnderIt() {
        val (homework, screen) = challenge()
        val player = part(homework)!!.childFragmentManager.findFragmentById(R.id.container_lesson)!!
        answerQuestion(screen, "-3 的相反数是几？", 0)
        waitFor({ dump(screen()) }) { screen().findViewById<View>(R.id.qa_tv_no_question)?.isShown == true }
        screen().findViewById<View>(R.id.qa_tv_no_question).performClick()
        // Wrong: its explanation video plays under 跳过讲解; once understood, the results page comes over both.
        answerQuestion(screen, "0 是正数吗？", 0)
        val room = part(homework)!!.requireView()
        val skip = room.findViewById<View>(R.id.explain_pass)
        waitFor({ dump(room) }) { skip.isShown && shown(room, "听懂了，继续")?.isShown == true }
        shown(room, "听懂了，继续")!!.performClick()
        waitFor({ dump(room) }) { room.findViewById<View>(R.id.answer_result).isShown }
        touch(homework, skip)
        assertNull("dialogs after a tap at ${ClassroomTestEnv.box(skip).toShortString()}", player.childFragmentManager.findFragmentByTag("homework_explain_pass"))
    }

    /** The challenge card's homework (h101), opened by its 去试试; its player's screen. */
    private fun challenge(): Pair<LessonHomeworkActivity, () -> View> {
        studyCards()("小挑战", "去试试")
        val homework = start(LessonHomeworkActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(homework)}" }) { (part(homework) as? AiRoomFragment)?.isResumed == true }
        val player = part(homework)!!.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment
        return homework to { player.requireView() }
    }

    /** The self-study card's lesson (w201), resumed where the student left it; its player's screen. */
    private fun selfStudyFrom(node: String, position: String = "0"): Pair<LessonSelfStudyActivity, () -> View> {
        AiwareApi.breakpoints["w201"] = node to position
        studyCards()("课程讲解", "继续补课")
        val selfStudy = start(LessonSelfStudyActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(selfStudy)}" }) { (part(selfStudy) as? AiRoomFragment)?.isResumed == true }
        val player = part(selfStudy)!!.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment
        return selfStudy to { player.requireView() }
    }

    @Test
    fun resumedInItsFirstVideoTheSelfStudyLessonPlaysItFromTheBreakpointBackedUpTwoSeconds() {
        // Left at 6 s of its first video: the lesson hands that video a start 2 s earlier, and it plays from there.
        val (selfStudy, _) = selfStudyFrom("n1", "6000")
        val player = (part(selfStudy)!!.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        waitFor { player.playData?.target?.titleText == "n1" && player.videoWidget.getCurrentPlayPosition() > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("at ${player.videoWidget.getCurrentPlayPosition()}", player.videoWidget.getCurrentPlayPosition() >= 4000)
    }

    @Test
    fun aQuestionAnsweredWrongTwiceGoesOnToItsExplanationVideoAndThenTheLessonsLastVideo() {
        val (selfStudy, screen) = selfStudyFrom("q1")
        val player = (part(selfStudy)!!.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        val playing = { "${player.playData?.target?.titleText}" }
        answerQuestion(screen, "下面哪一项是记叙文的要素？", 0)
        // Wrong: the teacher's sticker gives another try, then the question takes answers again; wrong once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        screen().findViewById<ViewGroup>(R.id.optionContainer).getChildAt(0).performClick()
        screen().findViewById<View>(R.id.qa_float_bar_submit).performClick()
        waitFor({ "${answers("w201")}" }) { answers("w201")["q1"] == StudentComponentActionResult.StudentComponentActionResultWrong }
        // Once the sticker goes, the explanation video plays; at its end "听懂了" goes on to the lesson's summary.
        waitFor({ playing() + dump(screen()) }) { playing() == "q1v" }
        waitFor({ playing() + dump(screen()) }) { screen().findViewById<View>(R.id.qa_tv_go_on)?.isShown == true }
        screen().findViewById<View>(R.id.qa_tv_go_on).performClick()
        waitFor(playing) { playing() == "n3" }
        // At its second the summary's note card shows over it, with the note's title.
        val note = { views(screen()).filterIsInstance<NoteCardView>().firstOrNull() }
        waitFor({ dump(screen()) }) { note()?.isShown == true }
        assertEquals("记叙文的六要素", note()!!.findViewById<TextView>(R.id.titleNameTV).text.toString())
    }

    @Test
    fun aQuestionLeftEmptyIsReportedAsTimedOutAndGoesOnToItsExplanationVideo() {
        val (selfStudy, screen) = selfStudyFrom("q1")
        val player = (part(selfStudy)!!.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        waitFor({ dump(screen()) }) { shown(screen(), "下面哪一项是记叙文的要素？") != null }
        // No answer within the question's minute: the teacher's sticker says so, the server has it as timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitFor({ dump(screen()) }) { shown(screen(), "你还没有作答哦")?.isShown == true }
        waitFor({ "${answers("w201")}" }) { answers("w201")["q1"] == StudentComponentActionResult.StudentComponentActionResultTimeout }
        waitFor({ "${player.playData?.target?.titleText}" + dump(screen()) }) { player.playData?.target?.titleText == "q1v" }
    }

    /** The lesson's own loading view ("正在进入课堂…"). */
    private fun loadingView(activity: Activity): ClassRoomStateView {
        fun find(view: View): ClassRoomStateView? = view as? ClassRoomStateView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    /** The teacher's side sets the live room's class status (and close info). */
    private fun classState(roomId: String, status: Fsm.RoomStatus, close: FsmField? = null) {
        val fsm = ClassroomApi.room(roomId).fsm
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm(roomId, fsm.newBuilder().seq_id(seq).room_status(status)
            .apply { close?.let { close_info(it) } }.build())
    }

    /** The after-class card of r103: its lesson opens on the accompany part, live room 10301 (taught by [teacherId]). */
    private fun enterAccompanyPart(teacherId: String = ""): LessonActivity {
        classroomStart()
        ImApi.reset()
        ClassroomApi.room("10301").teacherId = teacherId
        studyCards()("课后伴学", "进行中")
        val lesson = start(LessonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor({ "${part(lesson)}" }) {
            part(lesson) is StudentCompanionLiveFragment && ClassroomApi.room("10301").users.contains(ClassroomTestEnv.USER_ID)
        }
        // Entered: the lesson's loading gives way to the class.
        waitFor { loadingView(lesson).visibility == View.GONE }
        return lesson
    }

    @Test
    fun theAfterClassCardEntersTheAccompanyPartWhereTheClassBeginsAndTheChatGoesBothWays() {
        val lesson = enterAccompanyPart()
        val host = part(lesson)!!
        val countdown = host.requireView().findViewById<View>(AppR.id.countdownTimer)
        assertEquals(View.VISIBLE, countdown.visibility)
        // The class begins: the countdown to it goes.
        classState("10301", Fsm.RoomStatus.DuringTeaching)
        waitFor { countdown.visibility == View.GONE }
        assertEquals(View.GONE, loadingView(lesson).visibility)

        // The teacher greets the class: it reaches the chat.
        val chat = host.childFragmentManager.findFragmentByTag("fragment_chat")!!
        val chatModel = ViewModelProvider(chat).get(StudyStudentChatViewModel::class.java)
        val teacher = ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("王老师").user_role(UserRoomRole.UserRoomRoleRoomTeacher).build()
        ImApi.broadcast("10301", listOf(ChatItem.Builder().msg_id("t-1").user_info(teacher).content("同学们好，开始上课")
            .rich_text_info(ChatItem.RichTextInfo.Builder().build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()))
        waitFor({ "${chatModel.chatItems.value}" }) { chatModel.chatItems.value.orEmpty().any { it.content == "同学们好，开始上课" } }

        // "发消息" opens the input; a blank message is not sent, two messages are, one turn apart.
        val hint = chat.requireView().findViewById<TextView>(AppR.id.study_text_hint_tv)
        val sent = { ImApi.room("10301").items.filter { it.user_info?.user_id == ClassroomTestEnv.USER_ID }.map { it.content } }
        val open = {
            ClassroomTestEnv.tap(hint)
            shadowOf(Looper.getMainLooper()).idle()
            host.childFragmentManager.findFragmentByTag("StudyChatInputDialog")!!.requireView()
        }
        val send = { input: View, text: String ->
            input.findViewById<EditText>(AppR.id.group_chat_input_et).setText(text)
            input.findViewById<View>(AppR.id.group_chat_input_send_tv).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(open(), "老师好")
        waitFor({ "${ImApi.room("10301").items.map { it.user_info?.user_id to it.content }}" }) { sent() == listOf("老师好") }
        waitFor { host.childFragmentManager.findFragmentByTag("StudyChatInputDialog")?.isAdded != true }
        // The chat allows one message in 3 s (of the wall clock).
        Thread.sleep(3100)
        val input = open()
        send(input, "   ")
        assertTrue(host.childFragmentManager.findFragmentByTag("StudyChatInputDialog")!!.isAdded)
        send(input, "我听懂了")
        waitFor({ "${sent()}" }) { sent() == listOf("老师好", "我听懂了") }

        // The teacher bans the student: the input says so and no longer opens.
        ImApi.room("10301").banned.add(ClassroomTestEnv.USER_ID)
        val ban = ChatItem.RichTextInfo.SystemEventMsg.Builder()
            .event_type(ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanUser)
            .uid_list(listOf(ChatItem.ChatUserInfo.Builder().user_id(ClassroomTestEnv.USER_ID).build())).build()
        ImApi.broadcast("10301", listOf(ChatItem.Builder().msg_id("s-1").user_info(teacher).content("")
            .rich_text_info(ChatItem.RichTextInfo.Builder().event_msg(ban).build()).chat_type(ChatItem.ChatType.ChatTypeSystem).build()))
        waitFor { hint.text.toString() == "已禁言" }
        ClassroomTestEnv.tap(hint)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, host.childFragmentManager.findFragmentByTag("StudyChatInputDialog")?.takeIf { it.isAdded })
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAccompanyPartShowsTheTeachersVideoOnceTheTeacherIsInTheRoom() {
        val lesson = enterAccompanyPart(teacherId = "t1")
        val teacher = part(lesson)!!.childFragmentManager.findFragmentByTag(lesson.getString(AppR.string.tag_fragment_teacher))!!.requireView()
        val cover = teacher.findViewById<View>(AppR.id.rtcLiveConverView)
        val video = teacher.findViewById<ViewGroup>(AppR.id.rlRtcTeacherContainer)
        assertEquals(View.VISIBLE, cover.visibility)
        // the cover's words read on the dark room
        val away = shown(cover, "老师暂时不在教室") as TextView
        assertTrue("contrast ${Drawn.contrast(away)}", Drawn.contrast(away) >= 4.5)
        // before class: the countdown to it reads on the room, clear of the mask's 返回
        val time = part(lesson)!!.requireView().findViewById<TextView>(AppR.id.countdownTime)
        val back = part(lesson)!!.requireView().findViewById<View>(AppR.id.back_icon)
        assertTrue("countdown ${ClassroomTestEnv.box(time)}, 返回 ${ClassroomTestEnv.box(back)}, contrast ${Drawn.contrast(time)}",
            time.isShown && !Rect.intersects(ClassroomTestEnv.box(time), ClassroomTestEnv.box(back)) && Drawn.contrast(time) >= 4.5)

        // The teacher's device joins the room and publishes; the room's state has the teacher in, camera on.
        teacherEngine = OnerEngine.create(RuntimeEnvironment.getApplication(), ClassroomApi.RTC_APP_ID, object : OnerEngineHandler() {}, null)
            .apply {
                configureEngine(ClassroomApi.RTC_APP_ID, "10301", "t1")
                joinChannel(ClassroomApi.mintToken("t1", "teacher"))
            }
        val camera = UserCameraState.Builder().camera_open(true).enable_push_video(true).has_auth(true).build()
        val equipment = EquipmentFsmField.Builder().teacher_state(TeacherState.TeacherStateInsideRoom).teacher_camera_state(camera)
            .video_mode(UserVideoMode.UserVideoModeBoard).build()
        val fsm = ClassroomApi.room("10301").fsm
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm("10301", fsm.newBuilder().seq_id(seq).room_status(Fsm.RoomStatus.DuringTeaching)
            .equipment(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(seq).data(equipment.encodeByteString()).build())
            .build())
        waitFor({ dump(teacher) }) { cover.visibility == View.GONE && video.visibility == View.VISIBLE && video.getChildAt(0) is TextureView }
    }

    @Test
    fun afterTheClassEndsBackLeavesTheLessonAndTheRoomWithTheClassStatesAcknowledged() {
        val lesson = enterAccompanyPart()
        val host = part(lesson)!!
        classState("10301", Fsm.RoomStatus.DuringTeaching)
        classState("10301", Fsm.RoomStatus.AfterTeaching)
        val model = ViewModelProvider(host).get(StudentCompanionLiveViewModel::class.java)
        waitFor({ "${model.roomStatus.value}" }) { model.roomStatus.value == CloseState.Ended }

        // The class is over: one press of the back key leaves at once, the lesson room and the classroom.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) lesson.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        assertTrue(lesson.isFinishing)
        controllers.single { it.get() === lesson }.pause().stop().destroy()
        waitFor({ "${RoomApi.room("r103")!!.users}" }) { RoomApi.room("r103")!!.users.isEmpty() }
        waitFor({ "${ClassroomApi.room("10301").users}" }) { !ClassroomApi.room("10301").users.contains(ClassroomTestEnv.USER_ID) }
        // Each class state the teacher's side sent asked for an ack, and the room has each one.
        val states = ClassroomApi.room("10301").queue.filter { it.msg_type == "fsm" }.map { it.msg_id }
        assertEquals(2, states.size)
        waitFor({ "${ClassroomApi.acks}" }) { ClassroomApi.acks.map { it.msg_id }.containsAll(states) }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theClassMovingOnTakesTheLessonToItsTriSplitPartWhereAnAuditCloseShowsItsTipsOnACardOverTheDimmedRoom() {
        val lesson = enterAccompanyPart()
        // The room's staff move the lesson on; the accompany class closes.
        RoomApi.movePart("r103", 2)
        classState("10301", Fsm.RoomStatus.Close,
            FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(9L)
                .data(FsmCloseInfoData.Builder().tips("").extra("").close_room_type(FsmCloseRoomType.FsmCloseRoomTypeUnknown).build().encodeByteString()).build())
        waitFor({ "${part(lesson)}" }) {
            part(lesson) is StudentLiveFragment && ClassroomApi.room("10302").users.contains(ClassroomTestEnv.USER_ID)
        }
        waitFor { loadingView(lesson).visibility == View.GONE }

        // An audit closes the class: its tips show, and the one button leaves.
        val audit = FsmCloseInfoData.Builder().tips("课堂因违规已关闭").extra("").close_room_type(FsmCloseRoomType.FsmCloseRoomTypeAudit).build()
        classState("10302", Fsm.RoomStatus.Close,
            FsmField.Builder().status(FsmField.FieldStatus.CloseInfoAudit).seq_id(9L).data(audit.encodeByteString()).build())
        val host = part(lesson)!!
        waitFor { host.childFragmentManager.findFragmentByTag("live")?.isAdded == true }
        val dialog = host.childFragmentManager.findFragmentByTag("live") as CommonDialog
        assertEquals("课堂因违规已关闭", dialog.requireView().findViewById<TextView>(AppR.id.title_textview).text.toString())
        // Its card, once grown in, stands centred at its own 280 dp; the room is seen around it, dimmed behind the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val card = dialog.requireView().findViewById<View>(AppR.id.title_textview).parent as View
        val shot = Drawn.window(card)
        assertEquals(280 to (shot.width - 280) / 2, card.width to IntArray(2).also { card.getLocationInWindow(it) }[0])
        assertEquals(0, android.graphics.Color.alpha(shot.getPixel(4, 4)))
        val window = dialog.requireDialog().window!!.attributes
        assertTrue(window.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 && window.dimAmount > 0.5f)
        assertTrue(!lesson.isFinishing)
        dialog.requireView().findViewById<View>(AppR.id.single_btn_textview).performClick()
        assertTrue(lesson.isFinishing)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun aFallbackOfThisUserTakesTheLessonOnToItsNextPartWhereNoSurveyShowsBeforeTheTeachersOne() {
        val lesson = enterAccompanyPart()
        // The lesson has moved on, and the server falls this user back out of the accompany class.
        RoomApi.movePart("r103", 2)
        ClassroomApi.push("10301", "user_fallback", UserFallback.Builder().user_id(ClassroomTestEnv.USER_ID).room_id("10301").build())
        waitFor({ "${part(lesson)}" }) {
            part(lesson) is StudentLiveFragment && ClassroomApi.room("10302").users.contains(ClassroomTestEnv.USER_ID)
        }
        waitFor { loadingView(lesson).visibility == View.GONE }
        val survey = part(lesson)!!.childFragmentManager.findFragmentById(AppR.id.surveyFragment) as LiveSurveyFragment
        assertTrue(survey.isResumed && !survey.surveyView.isShown)
    }

    @Test
    fun aTurnOfThePhoneKeepsTheLessonInItsTriSplitPartEnteredOnce() {
        val lesson = enterAccompanyPart()
        RoomApi.movePart("r103", 2)
        ClassroomApi.push("10301", "user_fallback", UserFallback.Builder().user_id(ClassroomTestEnv.USER_ID).room_id("10301").build())
        waitFor({ "${part(lesson)}" }) { part(lesson) is StudentLiveFragment && ClassroomApi.room("10302").users.contains(ClassroomTestEnv.USER_ID) }
        val enters = { ShadowLog.getLogsForTag("room").count { it.msg.startsWith("enter_room_begin") } }
        val entered = enters()

        // Turned sideways: the lesson takes the change itself, its part and room stay.
        RuntimeEnvironment.setQualifiers("+land")
        val controller = controllers.single { it.get() === lesson }.configurationChange()
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertEquals(entered, enters())
        assertSame(lesson, controller.get())
        assertTrue(part(lesson) is StudentLiveFragment && ClassroomApi.room("10302").users.contains(ClassroomTestEnv.USER_ID))
    }

    @Test
    fun aKickOutOfThisDeviceShowsItsTipsAndItsButtonLeavesTheLesson() {
        val lesson = enterAccompanyPart()
        // The account enters the class on another device: the server puts this device out of the room.
        val device = ClassroomConfig2.get().appProperty.deviceIdProvider()
        ClassroomApi.push("10301", "kick_out", KickOutInfo.Builder().user_id(ClassroomTestEnv.USER_ID).device_id(device).tips("你的账号已在其他设备进入课堂").build())
        waitFor { lesson.supportFragmentManager.findFragmentByTag("error_dialog")?.view != null }
        val dialog = lesson.supportFragmentManager.findFragmentByTag("error_dialog")!!.requireView()
        assertEquals("你的账号已在其他设备进入课堂", dialog.findViewById<TextView>(AppR.id.main_title).text.toString())
        AiRoomTestEnv.passThrottle()
        dialog.findViewById<View>(AppR.id.rightBtn).performClick()
        assertTrue(lesson.isFinishing)
    }
}
