/*
 * Shows a schedule list in a RecyclerView, fed by an AllScheduleViewModel that is shared at
 * activity scope. With no subject argument it observes the combined notifyLiveData. With a subject
 * it first waits for that subject's group data, asks the view model to load cards for the selected
 * group, and only then subscribes to the subject's own list. Both observers write the new list
 * into the adapter first and then issue notifications that match the emission's behavior. Full
 * refreshes also report a card count, and the no-subject path additionally scrolls near today.
 */
package com.edu.ai.middle.study.schedule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.animators.FadeInDownAnimator
import com.edu.ai.middle.study.schedule.adapter.AllSchedulesAdapter
import com.edu.ai.middle.study.schedule.item.ScheduleTimelineItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItemCardTitleRich
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.schedule.viewmodel.AllScheduleViewModel
import com.edu.ai.middle.study.schedule.viewmodel.AllScheduleViewModel.NotifyList
import com.edu.ai.middle.study.util.DayComparator
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.SubjectCodeMapper
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import org.json.JSONObject

class AllSchedulesFragment : BaseFragment() {

  /**
   * Set when a drag begins and cleared by the next onScrolled callback, so each drag gesture sends
   * at most one swipe event.
   */
  private var reportScrollNextTime = false
  /**
   * Read from the "subject" argument in initData. Null means the page shows all subjects.
   */
  private var pageSubject: Subject? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return layoutInflater.inflate(R.layout.study_fragment_schedules_all, null, false)
  }

  override fun initView() {
    viewModel = ViewModelProviders.of(requireActivity()).get(AllScheduleViewModel::class.java)

    requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).itemAnimator =
      FadeInDownAnimator(DecelerateInterpolator()).apply {
        // All four animation durations share the same 120 value, so inserts, removals, moves and
        // changes animate at one speed.
        addDuration = 120
        removeDuration = 120
        moveDuration = 120
        changeDuration = 120
      }
    requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).layoutManager = LinearLayoutManager(requireContext())
    requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).adapter = AllSchedulesAdapter()
    requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          reportScrollNextTime = true
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The direction comes from the first scroll delta after the drag starts. The tab name
        // falls back to 1 when the page has no subject.
        if (reportScrollNextTime){
          reportScrollNextTime = false
          EventTracker.sendEvent("full_schedule_page_swipe", JSONObject().apply {
            put("tab_name", pageSubject?.let { SubjectCodeMapper.toSubjectCode(it) } ?: 1)
            put("action_type", if (dy > 0) "down" else "up")
          })
        }
        if (reportScrollNextTime && dy > 0) {
          Log.d("scheduleDebug", "scroll -> down")
          reportScrollNextTime = false
        } else if (reportScrollNextTime && dy < 0) {
          Log.d("scheduleDebug", "scroll -> up")
          reportScrollNextTime = false
        }
      }
    })

  }

  /**
   * This is lateinit, so initView must assign it before initData reads it.
   */
  lateinit var viewModel: AllScheduleViewModel
  /**
   * Guards observeNotifyList so that repeated group emissions subscribe at most once.
   */
  private var observed = false

  /**
   * The subject argument chooses which of the two observation paths runs.
   */
  override fun initData(savedInstanceState: Bundle?) {
    pageSubject = arguments?.get("subject") as? Subject
    pageSubject.let { subject ->
      if (subject == null) {
        viewModel.notifyLiveData.observe(this) {
          val adapter = requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).adapter as? AllSchedulesAdapter
          if (adapter != null) {
            // The adapter's items are replaced before any notify call, so the positions given in
            // the notifications refer to the new list.
            adapter.setItems(it.list)
            when (it.type) {
              NotifyList.NotifyBehavior.All -> {
                adapter.notifyDataSetChanged()
                scrollToToday(it.list)
                reportSchedules("schedules_count_all", it.list)
              }
              NotifyList.NotifyBehavior.ADD -> {
                // For ADD, the item at start is refreshed and count rows are inserted right after
                // it. For example, start 3 with count 2 refreshes row 3 and inserts rows 4 and 5.
                adapter.notifyItemChanged(it.start)
                adapter.notifyItemRangeInserted(it.start + 1, it.count)
              }
              NotifyList.NotifyBehavior.REMOVE -> {
                // REMOVE mirrors ADD: it refreshes row start, then removes count rows beginning at
                // start + 1.
                adapter.notifyItemChanged(it.start)
                adapter.notifyItemRangeRemoved(it.start + 1, it.count)
              }
              else -> {}
            }
          }
        }
      } else {
        // The map is keyed by subject. Emissions that have no entry for this page's subject are
        // ignored.
        viewModel.xiaoBanGroupsLiveData.observe(this) { groupMap ->
          val groups = groupMap[subject]
          groups?.let { XiaojinGroupData->
            viewModel.loadXiaobanCards(subject, XiaojinGroupData.list[XiaojinGroupData.index!!])
            // Repeated emissions call this again; it stops re-subscribing once the subject list
            // has been subscribed to.
            observeNotifyList(subject)
          }
        }
      }
    }
  }

  /**
   * Does nothing if subjectSchedulers has no entry for the subject. observed flips when
   * subscribing, not when the first value arrives.
   */
  private fun observeNotifyList(subject: Subject) {
    if (observed) {
      return
    }
    (viewModel.subjectSchedulers[subject])?.also { observed = true }?.observe(this) {
      val adapter = requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).adapter as? AllSchedulesAdapter
      if (adapter != null) {
        adapter.setItems(it.list)
        when (it.type) {
          NotifyList.NotifyBehavior.All -> {
            adapter.notifyDataSetChanged()
            reportSchedules("schedules_count_${subject}", it.list)
          }
          NotifyList.NotifyBehavior.ADD -> {
            adapter.notifyItemChanged(it.start)
            adapter.notifyItemRangeInserted(it.start + 1, it.count)
          }
          NotifyList.NotifyBehavior.REMOVE -> {
            adapter.notifyItemChanged(it.start)
            adapter.notifyItemRangeRemoved(it.start + 1, it.count)
          }
          else -> {}
        }
      }
    }
  }

  // Scrolls to the timeline entry that precedes the first one dated today or later.
  private fun scrollToToday(list: List<StudyScheduleItem<out StudyScheduleViewHolder>>) {
    // scrollPosition stays 0 when no timeline entry is dated today or later, or when the first
    // such entry is also the first timeline entry, and in either case no scroll happens.
    var scrollPosition = 0
    var latestLessonPosition = 0
    var foundToday = false

    list.forEachIndexed { index, item ->
      (item as? ScheduleTimelineItem)?.let {
        // Only the first match is used, but latestLessonPosition keeps tracking every timeline
        // index. Example: timeline items at 0, 5 and 10, with 10 the first dated today or later,
        // give scrollPosition 5, so the list scrolls to 5.
        if (DayComparator.compareWithToday(it.startTime * 1000) >= 0 && !foundToday) {
          scrollPosition = latestLessonPosition
          foundToday = true
        }
        latestLessonPosition = index
      }
    }

    if (scrollPosition > 0) {
      if (scrollPosition != latestLessonPosition) {
        requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).scrollToPosition(scrollPosition)
      } else {
        requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).scrollToPosition(list.size-1)
      }
    }
  }

  /**
   * Counts only StudyScheduleItemCardTitleRich entries and sends that count under the given key.
   */
  private fun reportSchedules(key: String, list: List<StudyScheduleItem<StudyScheduleViewHolder>>) {

    var schedulesCount = 0
    list.forEach {
      if ((it as? StudyScheduleItemCardTitleRich) != null) {
        schedulesCount++
      }
    }

    StudyEventLogger.forModule(Module.STUDY_PLAN)
      .sendEvent("notify_data", JSONObject().apply {
        put(key, schedulesCount)
      })
  }

  companion object {
    /**
     * The subject, which may be null, is stored as a serializable argument, and initData reads it
     * back under the same key.
     */
    fun create(subject: Subject?) = AllSchedulesFragment().apply {
      arguments = Bundle().apply {
        putSerializable("subject", subject)
      }
    }
  }
}
