/*
 * Shows a study page with a collapsing header above a tab strip and a pager of schedule pages: one
 * page per subject plus a leading combined page when there is more than one subject. State comes
 * from a shared RecentScheduleViewModel, whose LiveData observers (registered in initData) set the
 * welcome text, rebuild the pager's subject list and tab titles, and switch between loading,
 * error, empty and content views. initView installs the StudyPagerAdapter that the subjects
 * observer later casts and updates, and wires header fading, pull-to-refresh and tab-switch
 * tracking. onStart starts a load and a one-shot page-show report, and registers for
 * recommendation pop-ups until onStop.
 */
package com.edu.ai.middle.study

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.edu.ai.middle.study.schedule.RecentSchedulesFragment
import com.edu.ai.middle.study.schedule.viewmodel.PageStatus
import com.edu.ai.middle.study.schedule.viewmodel.RecentScheduleViewModel
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.ai.middle.study.util.SubjectNameProvider
import com.edu.ai.middle.study.view.LottieRefreshHeader
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.tools.external.dpToPx
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.GetRecommendPopUpResponse
import com.edu.daliai.middle.study.R2
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import kotlin.math.abs
import org.json.JSONObject

/**
 * Implements RecommendNoteObserver so RecommendNoteManager can deliver pop-up responses while the
 * fragment is registered, from onStart until onStop.
 */
class StudyFragment : BaseFragment(), RecommendNoteObserver {
    private val tracer: StudyEventLogger = StudyEventLogger.forModule(Module.STUDY_PLAN)
    /**
     * Obtained from RecentScheduleViewModel.getInstance() on first access rather than created for
     * this fragment.
     */
    val viewModel: RecentScheduleViewModel by lazy { RecentScheduleViewModel.getInstance() }
    /**
     * The previous page status. LOADING shows the full-screen loading view only when there was no
     * earlier status or the last one was ERROR, so a reload over existing content leaves that
     * content showing.
     */
    private var lastStatus: PageStatus? = null
    /**
     * Set on every onStart and cleared by the first successful report, so study_page_show is sent
     * at most once per start, whether schedule status is already present at onStart or arrives
     * later.
     */
    private var reportThisStart: Boolean = false
    /**
     * True once a drag starts and false when the pager returns to idle; it labels a page switch as
     * a swipe or a click. It stays null until the first scroll state change or the first page
     * selection.
     */
    private var draggedSinceIdle: Boolean? = null
    /**
     * Kept so the previous mediator can be detached before a new one is attached for a changed
     * subject list.
     */
    private var tabMediator: TabLayoutMediator? = null

    companion object {
        const val TAG = "StudyFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.debug("studylog", "StudyFragmentonCreateView")
        // An "enter" event is sent each time the view is created, not once per fragment instance.
        StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("enter", JSONObject())
        return inflater.inflate(R2.LayoutIds.study_fragment_main, null, false)
    }

    override fun initData(bundle: Bundle?) {
        viewModel.loaded.observe(this, LaunchObserver())

        viewModel.welcomeWords.observe(this, { welcome ->
            requireView().findViewById<TextView>(R2.StudyId.study_header_welcome).apply {
                text = welcome
                // Line count is only known after layout, so gravity is chosen in a layout
                // listener. The listener removes itself on its first pass that finds the view, so
                // each welcome update adds one short-lived listener.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Captured here because inside run below, this refers to the TextView.
                        val listener = this
                        requireView().findViewById<TextView?>(R2.StudyId.study_header_welcome)?.run {
                            // A single line is centered; wrapped text is start-aligned and
                            // vertically centered.
                            if (lineCount <= 1) {
                                gravity = Gravity.CENTER
                            } else {
                                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            }
                            viewTreeObserver.removeOnGlobalLayoutListener(listener)
                        }
                    }
                })
            }
        })
        viewModel.subjects.observe(this, { subjects ->
            val preCount = requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).adapter?.itemCount ?: 0
            (requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).adapter as? StudyPagerAdapter)?.run {
                this.subjects = subjects
            }
            // On the first population the pager jumps to page 0 without animation.
            if (preCount == 0) {
                requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).setCurrentItem(0, false)
            }

            // A new mediator is built on every update so its title callback captures the current
            // subjects list; the old one is detached first.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(
                requireView().findViewById<StudyTabLayout>(R2.StudyId.study_tab_layout),
                requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager)
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text = when (position) {
                    // With one subject the only page gets the first label; with several, page 0 is
                    // the combined page and gets the second.
                    0 -> {
                        if (subjects.size == 1) {
                            "近期安排"
                        } else {
                            "全部"
                        }
                    }
                    else -> SubjectNameProvider.getSubjectName(subjects.getOrNull(position - 1))
                }
            }.apply { attach() }
            requireView().findViewById<StudyTabLayout>(R2.StudyId.study_tab_layout).refreshTabs()

            // Reports the tab set as the subjects' values joined with commas.
            val tabCases = JSONObject().apply {
                put("subjects", subjects.joinToString(",") {
                    "${it.value}"
                })
            }
            tracer.sendEvent("notify_data", tabCases)
        })
        viewModel.pageStatus.observe(this, { status ->
            if (null != status) {
                when (status) {
                    PageStatus.LOADING -> {
                        // Full-screen loading only on first load or retry after an error; the
                        // error view is hidden in every case.
                        if (lastStatus == null || lastStatus == PageStatus.ERROR) {
                            requireView().findViewById<FrameLayout>(R2.StudyId.loading_view).isVisible = true
                        }
                        requireView().findViewById<FrameLayout>(R2.StudyId.error_view).isVisible = false
                        val pageStatus = JSONObject().apply {
                            put("page_status", "loading")
                        }
                        tracer.sendEvent("notify_data", pageStatus)
                    }
                    PageStatus.ERROR -> {
                        requireView().findViewById<FrameLayout>(R2.StudyId.loading_view).isVisible = false
                        requireView().findViewById<FrameLayout>(R2.StudyId.error_view).run {
                            isVisible = true
                        }
                        requireView().findViewById<LinearLayout>(R2.StudyId.no_data_view).run {
                            isVisible = false
                        }
                        // Tapping the error view forces a reload, which brings the observer back
                        // through LOADING.
                        requireView().findViewById<FrameLayout>(R2.StudyId.error_view).setOnClickListener {
                            viewModel.loadSchedules(force = true)
                        }
                        val pageStatus = JSONObject().apply {
                            put("page_status", "error")
                        }
                        tracer.sendEvent("notify_data", pageStatus)
                        // Ends any pull-to-refresh animation; ERROR, DONE and NO_VALUE each do
                        // this, LOADING does not.
                        requireView().findViewById<SmartRefreshLayout>(R2.StudyId.refreshLayout).finishRefresh()
                    }
                    PageStatus.DONE -> {
                        requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).isVisible = true
                        requireView().findViewById<StudyTabLayout>(R2.StudyId.study_tab_layout).isVisible = true
                        requireView().findViewById<ImageView>(R2.StudyId.study_header_all_schedules).isVisible = true
                        requireView().findViewById<ImageView>(R2.StudyId.study_header_notes).isVisible = true
                        requireView().findViewById<FrameLayout>(R2.StudyId.loading_view).isVisible = false
                        requireView().findViewById<FrameLayout>(R2.StudyId.error_view).isVisible = false
                        requireView().findViewById<LinearLayout>(R2.StudyId.no_data_view).run {
                            isVisible = false
                        }
                        // Restores the collapsing scroll flags so the header scrolls away above
                        // the tabs when content is shown.
                        val toolbarLayoutParams = (requireView().findViewById<CollapsingToolbarLayout>(R2.StudyId.tool_bar).layoutParams as? AppBarLayout.LayoutParams)
                        toolbarLayoutParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                        val pageStatus = JSONObject().apply {
                            put("page_status", "done")
                        }
                        tracer.sendEvent("notify_data", pageStatus)
                        requireView().findViewById<SmartRefreshLayout>(R2.StudyId.refreshLayout).finishRefresh()
                    }
                    PageStatus.NO_VALUE -> {
                        // isInvisible keeps the pager and tabs in the layout, unlike the header
                        // buttons, which are removed from it.
                        requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).isInvisible = true
                        requireView().findViewById<StudyTabLayout>(R2.StudyId.study_tab_layout).isInvisible = true
                        requireView().findViewById<ImageView>(R2.StudyId.study_header_all_schedules).isVisible = false
                        requireView().findViewById<ImageView>(R2.StudyId.study_header_notes).isVisible = false
                        requireView().findViewById<FrameLayout>(R2.StudyId.loading_view).isVisible = false
                        requireView().findViewById<FrameLayout>(R2.StudyId.error_view).isVisible = false
                        requireView().findViewById<LinearLayout>(R2.StudyId.no_data_view).run {
                            isVisible = true
                        }
                        val toolbarLayoutParams = (requireView().findViewById<CollapsingToolbarLayout>(R2.StudyId.tool_bar).layoutParams as? AppBarLayout.LayoutParams)
                        // Clearing the scroll flags keeps the header fixed while there is nothing
                        // to scroll.
                        toolbarLayoutParams?.scrollFlags = 0
                        val pageStatus = JSONObject().apply {
                            put("page_status", "no_data")
                        }
                        tracer.sendEvent("notify_data", pageStatus)
                        requireView().findViewById<SmartRefreshLayout>(R2.StudyId.refreshLayout).finishRefresh()
                    }
                    else -> {
                    }
                }
            }
            // Updated even when the status is null, so a null between two LOADING values also
            // counts as no prior status.
            lastStatus = status
        })

        viewModel.scheduleStatus.observe(this, {
            // A schedule status may arrive after onStart, so the pending page-show report is
            // retried here.
            tryReportPageShow()
        })
    }

    override fun initView() {
        // Installed before any subjects arrive; the subjects observer only updates the pager
        // through this adapter type.
        requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).adapter = StudyPagerAdapter(this)

        requireView().findViewById<AppBarLayout>(R2.StudyId.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            val offset = abs(verticalOffset).toFloat()
            // Guards against dividing by zero before the app bar has a scroll range.
            val fraction = if (appBar.totalScrollRange == 0) 0f else offset / appBar.totalScrollRange
            val invFraction = 1 - fraction
            requireView().findViewById<FrameLayout>(R2.StudyId.study_header).alpha = AccelerateInterpolator().getInterpolation(invFraction)
            requireView().findViewById<SimpleDraweeView>(R2.StudyId.study_header_ip).alpha = DecelerateInterpolator().getInterpolation(invFraction)
        })

        requireView().findViewById<StudyTabLayout>(R2.StudyId.study_tab_layout).apply {
            // Once the tabs are laid out, the collapsed toolbar is held at tab height plus status
            // bar height, so the tabs stay visible below the status bar. The listener only removes
            // itself once both views are found.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val listener = this
                    val statusBarRect = Rect().apply {
                        // The top of the visible display frame is used as the status bar height.
                        mActivity.window.decorView.getWindowVisibleDisplayFrame(this)
                    }
                    requireView().findViewById<CollapsingToolbarLayout?>(R2.StudyId.tool_bar)?.let { toolBar ->
                        requireView().findViewById<StudyTabLayout?>(R2.StudyId.study_tab_layout)?.run {
                            toolBar.minimumHeight = this.height + statusBarRect.top
                            viewTreeObserver.removeOnGlobalLayoutListener(listener)
                        }
                    }
                    requireView().findViewById<SmartRefreshLayout?>(R2.StudyId.refreshLayout)?.run {
                        (refreshHeader as? FrameLayout)?.run {
                            (layoutParams as? SmartRefreshLayout.LayoutParams)?.run {
                                // The refresh header is made 56dp plus the status bar tall, with a
                                // -48dp bottom margin.
                                bottomMargin = (-48f).dpToPx().toInt()
                                height = 56f.dpToPx().toInt() + statusBarRect.top
                            }
                        }
                    }
                }
            })

            marginLeft = 0
            marginRight = 28f.dpToPx().toInt()
            bindViewPager(requireView().findViewById(R2.StudyId.study_view_pager))
        }

        requireView().findViewById<ImageView>(R2.StudyId.study_header_all_schedules).setOnClickListener {
            StudyRouter.openAllSchedules(requireContext())
            EventTracker.track("study_page_schedule_button_click")
            tracer.sendEvent("click_all_schedule", JSONObject())
        }

        requireView().findViewById<ImageView>(R2.StudyId.study_header_notes).setOnClickListener {
            StudyRouter.openStudyNotes(requireContext())
            EventTracker.track("study_page_material_button_click")
            tracer.sendEvent("click_all_notes", JSONObject())
        }
        requireView().findViewById<ViewPager2>(R2.StudyId.study_view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.d("pagerlog", "onPageSelected ${position}")
                // Nothing is reported until the subject list is known.
                viewModel.subjects.value?.let { subjects ->
                    val lastTab = when {
                        position == 0 && subjects.size <= 1 -> {
                            0
                        }
                        position == 0 && subjects.size > 1 -> {
                            1
                        }
                        else -> {
                            when (subjects.getOrNull(position - 1)) {
                                Subject.SubjectChinese -> {
                                    2
                                }
                                Subject.SubjectMath -> {
                                    3
                                }
                                Subject.SubjectEnglish -> {
                                    4
                                }
                                else -> {
                                    -1
                                }
                            }
                        }
                    }
                    EventTracker.sendEvent("study_page_switch_tab_click", JSONObject().apply {
                        put("tab_name", lastTab)
                        // "default" is chosen only while draggedSinceIdle is null, and that branch
                        // sets it to false, so later switches without a drag report "click".
                        put("action_type", if (draggedSinceIdle == true) "swipe" else if (draggedSinceIdle == false) "click" else "default".apply {
                            draggedSinceIdle = false
                        })
                    })
                    // The second tracker gets the raw pager position rather than the tab code.
                    tracer.sendEvent("switch_tab", JSONObject().apply {
                        put("tab_index", position)
                    })
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Settling neither sets nor clears the flag, so a swipe that settles onto a page
                // is still reported as a swipe.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    Log.d("pagerlog", "SCROLL_STATE_IDLE")
                    draggedSinceIdle = false
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    Log.d("pagerlog", "SCROLL_STATE_DRAGGING")
                    draggedSinceIdle = true
                } else if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    Log.d("pagerlog", "SCROLL_STATE_SETTLING")
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R2.StudyId.refreshLayout).run {
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // Pulling down scales the header background by 1 + percent (percent 0.5 gives
                // 1.5x) and sets its y to the negative pull offset.
                override fun onHeaderMoving(
                    header: RefreshHeader,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    extendHeight: Int
                ) {
                    requireView().findViewById<SimpleDraweeView>(R2.StudyId.study_header_bg).run {
                        scaleX = 1 + percent
                        scaleY = 1 + percent
                        y = -offset.toFloat()
                    }
                }
            })
            // Clears any refresh state before the custom header is installed.
            finishRefresh(true)
            setRefreshHeader(LottieRefreshHeader(requireContext()))
            // A pull forces a reload; the page status observer ends the refresh when the load
            // reaches ERROR, DONE or NO_VALUE.
            setOnRefreshListener {
                viewModel.loadSchedules(force = true)
                EventTracker.track("study_page_refresh")
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Set before the report attempt so a schedule status that is already available is reported
        // right away.
        reportThisStart = true
        // Not forced, unlike the retry and pull-to-refresh paths.
        viewModel.loadSchedules()
        tryReportPageShow()
        // Registered under a fixed key, which onStop uses to remove it before the fetch is
        // requested.
        RecommendNoteManager.addObserver("studyFragment", this)
        RecommendNoteManager.fetchRecommendPopUp()
    }

    /**
     * Becoming visible again triggers another non-forced load.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadSchedules()
        }
    }

    override fun onStop() {
        super.onStop()
        RecommendNoteManager.removeObserver("studyFragment")
    }

    /**
     * Sends nothing until a schedule status exists and this start has not reported yet; the flag
     * is cleared only when the event is sent.
     */
    private fun tryReportPageShow() {
        viewModel.scheduleStatus.value?.let { data ->
            if (reportThisStart) {
                reportThisStart = false
                EventTracker.sendEvent("study_page_show", JSONObject().apply {
                    put("status", data.value)
                })
            }
        }
    }

    override fun onRecommendNoteReceive(response: GetRecommendPopUpResponse) {
        // The dialog is shown only while the fragment is visible, so responses that arrive while
        // it is hidden are dropped.
        if (response != null && isVisible) {
            RecommendNoteManager.showRecommendDialog(requireActivity().supportFragmentManager, response)
        }
    }

    /**
     * Pages come from the subjects list: page 0 is always the combined page, followed by one page
     * per subject when there is more than one.
     */
    class StudyPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        var subjects: List<Subject> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            // Example: 0 subjects give 0 pages, 1 gives 1, and 3 give 4, the combined page plus
            // three subject pages.
            return when {
                subjects.size <= 1 -> {
                    subjects.size
                }
                else -> subjects.size + 1
            }
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Page 0 passes a null subject even when it is the only page for a single
                    // subject.
                    RecentSchedulesFragment.create(null)
                }
                else -> {
                    RecentSchedulesFragment.create(subjects.getOrNull(position - 1))
                }
            }
        }
    }
}
