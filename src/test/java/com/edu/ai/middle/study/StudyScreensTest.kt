package com.edu.ai.middle.study

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.edu.ai.middle.study.util.StudyRouter
import androidx.fragment.app.Fragment
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.facebook.soloader.SoLoader
import com.edu.ai.middle.study.activity.PdfPreviewActivity
import com.edu.ai.middle.study.activity.StudyImagesViewerActivity
import com.edu.ai.middle.study.activity.StudyNoteActivity
import com.edu.ai.middle.study.activity.StudyRecommendNoteActivity
import com.edu.ai.middle.study.schedule.AllSchedulesActivity
import com.edu.ai.middle.study.schedule.RecentSchedulesFragment
import com.edu.ai.middle.study.schedule.UnfinishedChallengesActivity
import com.edu.ai.middle.study.schedule.viewmodel.PageStatus
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.Drawn
import com.edu.daliai.middle.MainActivity
import com.edu.daliai.middle.common.bsframework.FrameworkResources
import com.edu.daliai.middle.common.tools.external.Md5Utils
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
import com.edu.daliai.middle.study.R
import com.edu.daliai.middle.study.R2
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.time.Duration
import stubs.server.StudyApi as StudyServer

@RunWith(RobolectricTestRunner::class)
class StudyScreensTest {

    @Before
    fun setUp() {
        // The app started after consent, logged in, pointed at the server stand-in.
        System.setProperty("app.api.url", AppServer.start())
        StudyServer.load()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        // The launch tasks the study tab rests on: the network and the image library (the host has no
        // native libraries); then a start with the consent stored.
        val app = RuntimeEnvironment.getApplication()
        TtNetInitializer().execute(app)
        SoLoader.setInTestMode()
        FrescoLaunchPass().execute(app)
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
    }

    @After
    fun tearDown() {
        ShellTestDoubles.clear()
        com.edu.daliai.middle.common.tools.external.ToastUtils.setToastInterceptor(null)
    }

    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out: " + state(), condition())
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

    private fun recycler(fragment: Fragment?): RecyclerView? =
        fragment?.view?.findViewById(R.id.study_schedule_recycler)

    @Test
    fun theLauncherShowsTheStudyTabWithTheRecentSchedulesPerSubject() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val study = { fragments(activity).filterIsInstance<StudyFragment>().firstOrNull() }
        val tabs = { study()?.view?.findViewById<TabLayout>(R2.StudyId.study_tab_layout) }
        waitFor({ "${fragments(activity).map { it.javaClass.simpleName + ":" + it.isAdded }} tabs ${tabs()?.tabCount} " +
            "status ${study()?.viewModel?.pageStatus?.value} subjects ${study()?.viewModel?.subjects?.value}" }) { tabs()?.tabCount == 3 }
        assertEquals(listOf("全部", "数学", "语文"), (0 until 3).map { tabs()!!.getTabAt(it)!!.text.toString() })

        // The first page lists the recent cards of all subjects from the server.
        val page = { fragments(activity).filterIsInstance<RecentSchedulesFragment>().firstOrNull { it.isResumed } }
        waitFor { (recycler(page())?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theHeadersNotesAndAllSchedulesButtonsOpenTheirScreensOnATap() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val study = { fragments(activity).filterIsInstance<StudyFragment>().firstOrNull() }
        val button = { id: Int -> study()?.view?.findViewById<View>(id) }
        waitFor({ "no header buttons" }) { button(R2.StudyId.study_header_all_schedules).let { it != null && it.isShown && it.width > 0 } }
        // each shows its word
        assertTrue(Drawn.marks(button(R2.StudyId.study_header_notes)!!) > 0 && Drawn.marks(button(R2.StudyId.study_header_all_schedules)!!) > 0)
        // A finger on each header button, clear of the subject tabs below them.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        tap(button(R2.StudyId.study_header_notes)!!)
        assertEquals(StudyNoteActivity::class.java.name, app.nextStartedActivity?.component?.className)
        tap(button(R2.StudyId.study_header_all_schedules)!!)
        val opened = app.nextStartedActivity
        assertEquals(AllSchedulesActivity::class.java.name, opened?.component?.className)

        val all = Robolectric.buildActivity(AllSchedulesActivity::class.java, opened).setup().get()
        val tabs = { all.findViewById<TabLayout>(R.id.study_tab_layout) }
        waitFor({ "tabs ${tabs()?.tabCount}" }) { (tabs()?.tabCount ?: 0) > 0 }
        // its title bar's back with its word
        assertTrue(Drawn.marks(all.findViewById(R.id.title_back)) > 0)

        // a card's sign shows what a tap on its title does: the sign of a closed card and of an opened one differ in shape
        val page = { fragments(all).filterIsInstance<com.edu.ai.middle.study.schedule.AllSchedulesFragment>().firstOrNull { it.isResumed } }
        val sign = { recycler(page())?.let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.collapse_indicator) }.firstOrNull { it.isShown } } }
        waitFor({ "no card" }) { sign() != null }
        val closed = shape(sign()!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(sign()!!.parent as View)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val open = shape(sign()!!)
        assertTrue("signs: closed ${closed.count { it }}, open ${open.count { it }} marked, ${closed.indices.count { closed[it] != open[it] }} apart",
            Drawn.marks(sign()!!) > 0 && closed.indices.count { closed[it] != open[it] } > closed.size / 10)
    }

    /** Where [view]'s box, in its window drawn whole, stands out (a ratio of 3) from the colour drawn most there. */
    private fun shape(view: View): List<Boolean> = Drawn.pixels(Drawn.of(view)).let { pixels ->
        val ground = Drawn.ground(pixels)
        pixels.map { Drawn.contrast(it, ground) >= 3.0 }
    }

    /** The screen that a tap on the study tab's header button [id] opens, from the launcher. */
    private fun <T : Activity> openFromHeader(id: Int, type: Class<T>): T {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = { fragments(activity).filterIsInstance<StudyFragment>().firstOrNull()?.view?.findViewById<View>(id) }
        waitFor({ "no header buttons" }) { button()?.isShown == true }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        tap(button()!!)
        return Robolectric.buildActivity(type, app.nextStartedActivity).setup().get()
    }

    /** The host's phone status bar (24 dp, as the framework's status_bar_height): Robolectric's windows have none by default. */
    private fun statusBar(on: Boolean) {
        val ui = Class.forName("org.robolectric.shadows.SystemUi")
        val behaviour = ui.getField(if (on) "STANDARD_STATUS_BAR" else "NO_STATUS_BAR").apply { isAccessible = true }.get(null)
        ui.getMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi\$StatusBarBehavior")).apply { isAccessible = true }
            .invoke(ui.getMethod("systemUiForDefaultDisplay").apply { isAccessible = true }.invoke(null), behaviour)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theScreensWithTheirOwnTopBarLeaveRoomForTheStatusBar() {
        statusBar(true)
        try {
            val bar = com.edu.daliai.middle.common.tools.external.ToastUtils.getStatusBarHeight(RuntimeEnvironment.getApplication())
            val top = { v: View -> ClassroomTestEnv.bounds(v)[1] }
            val all = openFromHeader(R2.StudyId.study_header_all_schedules, AllSchedulesActivity::class.java)
            assertTrue("all schedules' back at ${top(all.findViewById(R.id.title_back))}", top(all.findViewById(R.id.title_back)) >= bar)
            StudyRouter.openUnfinishedChallenges(all)
            val unfinished = Robolectric.buildActivity(UnfinishedChallengesActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
            assertTrue(top(unfinished.findViewById(R.id.title_text)) >= bar)
            val (pdf, _) = openPreview("/study/files/handout.pdf")
            val share = pdf.findViewById<View>(R.id.iv_share)
            waitFor({ "no share" }) { share.isShown }
            assertTrue("share at ${top(share)}", top(share) >= bar)
        } finally {
            statusBar(false)
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theNotesListNamesItsHandoutItsChooserOpensBelowItsTitleAndANotesArrowOpensItsChoices() {
        val notes = openFromHeader(R2.StudyId.study_header_notes, StudyNoteActivity::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val list = notes.findViewById<RecyclerView>(R.id.v_list)
        waitFor({ "no rows" }) { list.childCount > 3 }
        // the chooser's sign shows a mark, not a bare disc
        val more = Drawn.marks(notes.findViewById(R.id.iv_show_more))
        assertTrue("chooser sign marks $more", more > 0)
        // the handout's row reads as a handout
        assertTrue(Drawn.marks(list.getChildAt(0).findViewById(R.id.tv_name)) > 0)
        // the class chooser opens below the title bar
        tap(notes.findViewById(R.id.iv_show_more))
        val classes = notes.findViewById<View>(R.id.v_list_ban)
        assertTrue(classes.isShown && ClassroomTestEnv.bounds(classes)[1] >= ClassroomTestEnv.bounds(notes.findViewById(FrameworkResources.id.title_bar))[3])
        notes.onBackPressed()

        // a lesson with notes opens them; its arrow shows the choices, a choice closes them
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_node_cnt)?.text?.endsWith("个笔记") == true })
        val detail = Robolectric.buildActivity(com.edu.ai.middle.study.activity.StudyNoteDetailActivity::class.java, app.nextStartedActivity).setup().visible().get()
        val teacher = detail.findViewById<TextView>(R.id.tv_teacher_node)
        // the empty list posted as the load starts reads 老师笔记 (0); the server's answer brings the counts
        waitFor({ "no notes: ${teacher.text}" }) { teacher.text.isNotEmpty() && !teacher.text.endsWith("(0)") }
        assertTrue(!teacher.isShown)
        tap(detail.findViewById(R.id.iv_show_more))
        assertTrue(teacher.isShown && Drawn.marks(teacher) > 0)
        tap(teacher)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.lay_choose).visibility)
    }

    @Test
    fun dragsDownScrollTheCardsBackAndOpenTheHeaderBeforeTheyPullToRefresh() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val study = { fragments(activity).filterIsInstance<StudyFragment>().firstOrNull() }
        val page = { fragments(activity).filterIsInstance<RecentSchedulesFragment>().firstOrNull { it.isResumed } }
        waitFor({ "no cards" }) { (recycler(page())?.adapter?.itemCount ?: 0) > 0 && study()!!.viewModel.pageStatus.value == PageStatus.DONE }
        val pager = study()!!.requireView().findViewById<View>(R2.StudyId.study_view_pager)
        val appBar = study()!!.requireView().findViewById<View>(R2.StudyId.app_bar)
        val loads = mutableListOf<PageStatus>()
        val observer = Observer<PageStatus> { loads += it }
        study()!!.viewModel.pageStatus.observeForever(observer)

        // A drag up folds the header; drags down scroll the cards back and open it, with no reload.
        ClassroomTestEnv.drag(pager, -200f)
        assertTrue("header not folded", appBar.top < 0)
        for (i in 1..15) if (appBar.top < 0 || recycler(page())!!.canScrollVertically(-1)) {
            ClassroomTestEnv.drag(pager, 150f)
            // as a user waits out a reload the drag started
            waitFor { study()!!.viewModel.pageStatus.value != PageStatus.LOADING }
        }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        tap(study()!!.requireView().findViewById(R2.StudyId.study_header_all_schedules))
        assertEquals(AllSchedulesActivity::class.java.name, app.nextStartedActivity?.component?.className)
        assertEquals(0, loads.count { it == PageStatus.LOADING })
        // At the top a drag down pulls to refresh: one reload.
        ClassroomTestEnv.drag(pager, 200f)
        waitFor({ "loads $loads" }) { loads.last() == PageStatus.DONE }
        study()!!.viewModel.pageStatus.removeObserver(observer)
        assertEquals(1, loads.count { it == PageStatus.LOADING })
    }

    @Test
    fun theUnfinishedChallengesPageListsTheChallengesLeft() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val study = { fragments(activity).filterIsInstance<StudyFragment>().firstOrNull() }
        waitFor({ "no subjects" }) { study()?.viewModel?.subjects?.value != null }
        // As the challenge tips card does.
        StudyRouter.openUnfinishedChallenges(activity)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UnfinishedChallengesActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(UnfinishedChallengesActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("未完成小挑战（1）", page.findViewById<TextView>(R.id.title_text).text.toString())
        assertTrue((page.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount ?: 0) > 0)
    }

    @Test
    fun aLessonsRecommendedNotesNameTheTutorOnceAndTheirPagesButtonOpensTheChallenge() {
        val popup = recommendedNotesPopup()
        val subTitle = popup()!!.findViewById<TextView>(FrameworkResources.id.sub_title).text.toString()
        assertTrue(subTitle, subTitle.endsWith("同学，这节课的重点笔记已经整理好了——李老师"))

        // "去看看": the recommended notes, whose button goes to the lesson's challenge
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        // past the dialog button's click throttle, as a user's first tap is
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        popup()!!.findViewById<View>(FrameworkResources.id.rightBtn).performClick()
        val notes = Robolectric.buildActivity(com.edu.ai.middle.study.activity.StudyRecommendNoteActivity::class.java, app.nextStartedActivity).setup().get()
        val jump = notes.findViewById<TextView>(R.id.btn_jump)
        assertEquals("去挑战", jump.text.toString())
        jump.performClick()
        val challenge = app.nextStartedActivity
        assertEquals(com.edu.daliai.middle.airoom.lesson.LessonHomeworkActivity::class.java.name, challenge.component?.className)
        assertEquals("h101", challenge.getParcelableExtra<com.edu.daliai.middle.roma.model.airoom.LessonHomeworkModel>("param_schema_model")!!.aiWareId)
    }

    @Test
    fun theNoteImageViewersLandscapeButtonTurnsItAndItsRowThenSaysPortrait() {
        // The recommended notes, opened from their popup's "去看看"; a finger on a note's picture opens the viewer.
        val popup = recommendedNotesPopup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(popup()!!.findViewById(FrameworkResources.id.rightBtn))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val notes = Robolectric.buildActivity(StudyRecommendNoteActivity::class.java, app.nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tap(notes.findViewById<RecyclerView>(R.id.v_list).getChildAt(0).findViewById(R.id.iv_img))
        val viewer = Robolectric.buildActivity(StudyImagesViewerActivity::class.java, app.nextStartedActivity).setup()
        val screen = viewer.get()
        shadowOf(Looper.getMainLooper()).idle()

        // "横屏" asks for landscape; the phone turns and the viewer, taking the change itself, shows its landscape row.
        tap(screen.findViewById(R.id.lay_change_p))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        viewer.configurationChange()
        assertSame(screen, viewer.get())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lay_change_p).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lay_change_l).visibility)
    }

    /** A lesson in r101 marks its room, as LessonActivity does; back on the study tab its notes pop up. */
    private fun recommendedNotesPopup(): () -> View? {
        com.bytedance.news.common.service.manager.d.a(com.edu.daliai.middle.common.commonapi.study.StudyApi::class.java).markAIRoom("r101")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val popup = { activity.supportFragmentManager.findFragmentByTag("recommend_note")?.view }
        waitFor({ "no popup" }) { popup() != null }
        return popup
    }

    /** A finger's tap at the view's place; the click it posts runs. */
    private fun tap(view: View) {
        ClassroomTestEnv.tap(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The preview of a file of the server stand-in, opened as a preview card's handout opens it. */
    private fun openPreview(path: String): Pair<PdfPreviewActivity, String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As a preview card's handout does: the route hands the model (title, url) to the screen.
        val url = System.getProperty("app.api.url")!!.trimEnd('/') + path
        StudyRouter.openPdfPreview(activity, "讲义", url)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PdfPreviewActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(PdfPreviewActivity::class.java, opened).setup().visible().get() to url
    }

    @Test
    fun aHandoutOpensInThePdfPreviewWhichDownloadsItAndShowsItsPages() {
        val (page, url) = openPreview("/study/files/handout.pdf")
        // The file lands in the cache under the MD5 of its url.
        val cached = java.io.File(page.filesDir, "material_pdf/" + Md5Utils.md5(url))
        waitFor({ "not downloaded" }) { cached.exists() }
        val served = StudyServer::class.java.getResourceAsStream("/stubs/server/study/files/handout.pdf")!!.use { it.readBytes() }
        assertTrue(cached.readBytes().contentEquals(served))

        // two pages of 300 x 200 points: the count shows, and the first page is drawn at its screen size
        val index = page.findViewById<TextView>(R.id.tv_pdf_index)
        waitFor({ "index ${index.text}" }) { index.visibility == View.VISIBLE }
        assertEquals("1/2", index.text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.v_loading_view).visibility)
        val list = page.findViewById<RecyclerView>(R.id.v_list)
        val first = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.ImageView>(R.id.pdfView) }
        waitFor({ "first page not drawn" }) { first()?.drawable?.current is android.graphics.drawable.BitmapDrawable }
        val bitmap = (first()!!.drawable.current as android.graphics.drawable.BitmapDrawable).bitmap
        assertEquals(first()!!.layoutParams.width, bitmap.width)
        assertEquals(first()!!.layoutParams.height, bitmap.height)
        assertEquals(2.0 / 3, bitmap.height.toDouble() / bitmap.width, 0.01)
    }

    @Test
    fun theChinesePreviewCardsButtonOpensItsHandoutsPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = { fragments(activity).filterIsInstance<RecentSchedulesFragment>().firstOrNull { it.isResumed } }
        // The schedules' view model is process-wide (an earlier test's cards hold its activity): load afresh.
        val schedules = com.edu.ai.middle.study.schedule.viewmodel.RecentScheduleViewModel.getInstance()
        val earlier = schedules.allSchedules.value
        schedules.loadSchedules(force = true)
        waitFor { schedules.allSchedules.value.let { it != null && it !== earlier && (recycler(page())?.adapter as? androidx.recyclerview.widget.ListAdapter<*, *>)?.currentList == it } }
        val list = recycler(page())!!
        val card = (0 until list.adapter!!.itemCount).map { i ->
            list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i)).also { list.adapter!!.bindViewHolder(it, i) }.itemView
        }.first { it.findViewById<TextView>(R.id.main_text)?.text?.toString() == "预习讲义" }
        assertEquals("去看看", card.findViewById<TextView>(R.id.action).text.toString())
        card.findViewById<View>(R.id.action).performClick()

        // the class's course notes are fetched, and their PDF opens in the preview
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor({ "nothing opened" }) { app.peekNextStartedActivity() != null }
        val opened = app.nextStartedActivity
        assertEquals(PdfPreviewActivity::class.java.name, opened.component?.className)
        val preview = Robolectric.buildActivity(PdfPreviewActivity::class.java, opened).setup().visible().get()
        val index = preview.findViewById<TextView>(R.id.tv_pdf_index)
        waitFor({ "index ${index.text}" }) { index.visibility == View.VISIBLE }
        assertEquals("1/2", index.text.toString())
    }

    @Test
    fun aFileThatIsNoPdfShowsThePreviewsError() {
        val (page, _) = openPreview("/study/files/note.png")
        waitFor({ "no error" }) { page.findViewById<View>(R.id.iv_error).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.v_loading_view).visibility)
    }

    @Test
    fun aHandoutWhoseCachedFileIsNoPdfIsDownloadedAgainOnARetry() {
        // A file that is no PDF lies under the handout's cache name: the preview shows its error.
        val url = System.getProperty("app.api.url")!!.trimEnd('/') + "/study/files/handout.pdf"
        val cached = java.io.File(RuntimeEnvironment.getApplication().filesDir, "material_pdf/" + Md5Utils.md5(url))
        cached.parentFile!!.mkdirs()
        cached.writeText("not a pdf")
        val (page, _) = openPreview("/study/files/handout.pdf")
        val error = page.findViewById<View>(R.id.iv_error)
        waitFor({ "no error" }) { error.visibility == View.VISIBLE }

        // a tap on the error retries: the handout is fetched afresh and shows its pages
        error.performClick()
        val index = page.findViewById<TextView>(R.id.tv_pdf_index)
        waitFor({ "index ${index.text}" }) { index.visibility == View.VISIBLE }
        assertEquals("1/2", index.text.toString())
    }
}
