/*
 * Shows a schedule screen as a pager of pages with matching tabs. The first page is the
 * all-subjects view and each later page covers one subject from the view model's subject list.
 * Each new subject list reloads the adapter and rebuilds the tab titles. When a subject tab is
 * selected and that subject has more than one xiaoban, a switcher appears that opens a selection
 * dialog, and the choice is passed back to the view model. Page status switches the loading and
 * error overlays, and while the screen is resumed it listens for recommend notes and shows them as
 * dialogs.
 */
package com.edu.ai.middle.study.schedule

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.edu.ai.middle.study.RecommendNoteManager
import com.edu.ai.middle.study.RecommendNoteObserver
import com.edu.ai.middle.study.StudyTabLayout
import com.edu.ai.middle.study.schedule.view.XiaobanSelectDialog
import com.edu.ai.middle.study.schedule.viewmodel.AllScheduleViewModel
import com.edu.ai.middle.study.schedule.viewmodel.PageStatus
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.SubjectCodeMapper
import com.edu.ai.middle.study.util.SubjectNameProvider
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.student.XiaobanInfo
import com.edu.daliai.middle.common.tools.external.dpToPx
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.GetRecommendPopUpResponse
import com.edu.daliai.middle.study.R
import com.google.android.material.tabs.TabLayoutMediator
import org.json.JSONObject

/**
 * Acts as a RecommendNoteObserver so RecommendNoteManager can deliver popup responses to it while
 * it is registered.
 */
class AllSchedulesActivity : BaseActivity(), RecommendNoteObserver {

    /**
     * Assigned in shouldRestoreState; the page callback and observers read it, and reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AllScheduleViewModel
    /**
     * Kept so the mediator for the previous subject list can be detached before a new one is
     * attached.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun initLayout() {
        super.initLayout()
        clearFullScreen()
        setContentView(R.layout.study_activity_schedules_all)
    }

    override fun initListeners() {
        super.initListeners()

        StudyEventLogger.forModule(Module.STUDY_PLAN)
            .sendEvent("enter", JSONObject())

        findViewById<ViewPager2>(R.id.study_view_pager).adapter = AllSchedulesPagerAdapter(this)
        // Keeps up to three pages on each side of the current one alive, so nearby subject
        // fragments are not recreated on each swipe.
        findViewById<ViewPager2>(R.id.study_view_pager).offscreenPageLimit = 3

        findViewById<ViewPager2>(R.id.study_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // If subjects have not arrived yet, nothing is logged or shown, not even the
                // switch_tab event below.
                val subjects = viewModel.subjectsLiveData.value ?: return

                // Position 0 is the all tab, so the subject for position p is subjects[p - 1]; for
                // example, position 2 maps to subjects[1].
                when (position) {
                    0 -> {
                        // 全部Tab选中
                        // 隐藏 科目切换器
                        findViewById<LinearLayout>(R.id.subject_switcher).visibility = View.GONE
                        EventTracker.instance.sendEvent(
                            "full_schedule_page_switch_tab_click", JSONObject().apply {
                                put("tab_name",1)
                            })
                        // Returning here means the switch_tab event at the end is only sent for
                        // subject tabs.
                        return
                    }
                    else -> {
                        // 处理点击了科目tab后的数据变更处理
                        // 如果对应科目下有多个小班时，则显示 科目切换器
                        val subject = subjects[position - 1]

                        EventTracker.instance.sendEvent(
                            "full_schedule_page_switch_tab_click", JSONObject().apply {
                                put("tab_name",SubjectCodeMapper.toSubjectCode(subject))
                            })

                        // Looks up this subject's xiaoban group; the group supplies the list of
                        // classes and the currently selected index.
                        val xiaobans = viewModel.xiaoBanGroupsLiveData.value?.get(subject)

                        if (xiaobans != null) {
                            // The switcher is shown only with two or more xiaobans; with one or
                            // none it stays hidden. The click listener is set again on every
                            // selection, so it always captures the current subject and group.
                            if (xiaobans.list.size > 1) {
                                findViewById<LinearLayout>(R.id.subject_switcher).visibility = View.VISIBLE

                                // 切换小班的响应
                                findViewById<LinearLayout>(R.id.subject_switcher).setOnClickListener {
                                    // 科目切换点击埋点
                                    EventTracker.instance.sendEvent(
                                        "full_schedule_page_switch_course_button_click", JSONObject().apply {
                                            put("tab_name",SubjectCodeMapper.toSubjectCode(subject))
                                        })

                                    // The dialog opens on the group's current index and is tagged
                                    // with the subject name in the fragment manager.
                                    XiaobanSelectDialog.newInstance(subject, xiaobans.index, object :
                                        XiaobanSelectDialog.OnXiaobanSelectListener {
                                        override fun onXiaobanSelected(xiaobanInfo: XiaobanInfo) {
                                            // The choice goes to the view model first, and the
                                            // event is logged after it.
                                            viewModel.selectXiaoban(subject, xiaobanInfo)

                                            StudyEventLogger.forModule(Module.STUDY_PLAN)
                                                .sendEvent("switch_xiaoban", JSONObject().apply {
                                                    put("subject", xiaobanInfo.subject)
                                                    put("xiaoban_id", xiaobanInfo.xiaoban_id)
                                                    put("xiaoban_name", xiaobanInfo.xiaoban_name)
                                                })
                                        }
                                    }).show(supportFragmentManager, subject.name)
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.subject_switcher).visibility = View.GONE
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.subject_switcher).visibility = View.GONE
                        }
                    }
                }

            StudyEventLogger.forModule(Module.STUDY_PLAN)
                .sendEvent("switch_tab", JSONObject().apply {
                    put("tab_index", position)
                })
            }
        })

        findViewById<StudyTabLayout>(R.id.study_tab_layout).run {
            // Only the right side gets a margin, converted from 28dp into pixels.
            marginLeft = 0
            marginRight = 28f.dpToPx().toInt()
        }

        // Binds the custom tab layout to the same pager that the mediator below uses.
        findViewById<StudyTabLayout>(R.id.study_tab_layout).bindViewPager(findViewById(R.id.study_view_pager))

        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }

        EventTracker.instance.track("full_schedule_page_show")
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        // Scoped to this activity, so the same view model and its LiveData survive a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(AllScheduleViewModel::class.java)

        viewModel.subjectsLiveData.observe(this, androidx.lifecycle.Observer {
            // Read before setSubjects so it reflects the page count from before this update.
            val count = findViewById<ViewPager2>(R.id.study_view_pager).adapter?.itemCount ?: 0

            (findViewById<ViewPager2>(R.id.study_view_pager).adapter as? AllSchedulesPagerAdapter)?.setSubjects(it)

            if (count == 0) {
                findViewById<ViewPager2>(R.id.study_view_pager).setCurrentItem(0, false)
            }

            // Each subject list rebuilds the tabs. The old mediator is detached so two mediators
            // never drive the same tab layout, and the titles read from the list delivered here.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(
                findViewById(R.id.study_tab_layout),
                findViewById(R.id.study_view_pager),
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    when (position) {
                        0 -> tab.text = "全部"
                        else -> tab.text = SubjectNameProvider.getSubjectName(it[position - 1])
                    }
                }
            ).apply { attach() }

            // Called after the mediator has recreated the tabs so the custom layout styles the new
            // ones.
            findViewById<StudyTabLayout>(R.id.study_tab_layout).refreshTabs()

            StudyEventLogger.forModule(Module.STUDY_PLAN)
                .sendEvent("notify_data", JSONObject().apply {
                    // Logs the subject values as one comma-joined string.
                    put("subjects", it.joinToString(",") { it.value.toString() })
                })
        })

        // Loading updates cause no UI change here
        viewModel.loadingLiveData.observe(this, androidx.lifecycle.Observer {
        })

        viewModel.pageStatusLiveData.observe(this, androidx.lifecycle.Observer {
            when (it) {
                // A null status leaves both overlays as they are.
                null -> {}
                PageStatus.LOADING -> {
                    findViewById<FrameLayout>(R.id.loading_view).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.error_view).visibility = View.GONE
                }
                PageStatus.ERROR -> {
                    findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.error_view).visibility = View.VISIBLE
                    // Tapping the error overlay asks the view model to load the schedules again.
                    findViewById<FrameLayout>(R.id.error_view).setOnClickListener {
                        viewModel.loadSchedules()
                    }
                }
                PageStatus.DONE -> {
                    findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.error_view).visibility = View.GONE
                }
                else -> {}
            }
        })

        return super.shouldRestoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Registration uses a fixed key, and onPause removes the same key, so notes are only
        // handled while the screen is resumed.
        RecommendNoteManager.addObserver("AllSchedulesActivity", this)
        // Fetched on every resume, after registering, so a response is delivered to this observer.
        RecommendNoteManager.fetchRecommendPopUp()
    }

    override fun onPause() {
        super.onPause()
        RecommendNoteManager.removeObserver("AllSchedulesActivity")
    }

    override fun onRecommendNoteReceive(note: GetRecommendPopUpResponse) {
        if (note != null) {
            // The dialog goes through the activity's fragment manager.
            RecommendNoteManager.showRecommendDialog(supportFragmentManager, note)
        }
    }

    /**
     * Supplies one AllSchedulesFragment per page: an all page first, then one page per subject.
     */
    class AllSchedulesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        private var subjects: List<Subject> = emptyList()

        fun setSubjects(subjects: List<Subject>) {
            this.subjects = subjects
            // The whole set is reported as changed, so every page is rebound to the new subject
            // order.
            notifyDataSetChanged()
        }

        /**
         * One extra page for the all tab; for example, three subjects give four pages, and an
         * empty list still gives one.
         */
        override fun getItemCount(): Int = subjects.size + 1

        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> {
                    // A null subject marks the fragment as the all-subjects page.
                    AllSchedulesFragment.create(null)
                }
                else -> {
                    AllSchedulesFragment.create(subjects[position - 1])
                }
            }
    }
}
