/*
 * Shows recent schedules in a RecyclerView, either the combined list or one subject's list
 * depending on the "subject" argument. Each emission from the view model is submitted to the
 * adapter, and a count of subject title items is reported. Only the combined list scrolls, and
 * only on its first emission, to just before the first in-progress group.
 */
package com.edu.ai.middle.study.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.schedule.adapter.RecentSchedulesAdapter
import com.edu.ai.middle.study.schedule.item.KeshiGroupCardItem
import com.edu.ai.middle.study.schedule.item.ScheduleTimelineItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.schedule.item.SubjectTitleItem
import com.edu.ai.middle.study.schedule.viewmodel.RecentScheduleViewModel
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.KeshiGroupStatus
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.study.R
import org.json.JSONObject

class RecentSchedulesFragment : BaseFragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return layoutInflater.inflate(R.layout.study_fragment_schedules, null, false)
  }

  override fun initView() {
    // This is lateinit, so initView must assign it before initData registers its observers.
    viewModel = RecentScheduleViewModel.getInstance()

    requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).layoutManager = LinearLayoutManager(requireContext())
    requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).adapter = RecentSchedulesAdapter()
  }

  lateinit var viewModel: RecentScheduleViewModel
  override fun initData(savedInstanceState: Bundle?) {
    val subject = arguments?.get("subject") as? Subject
    if (subject == null) {
      viewModel.allSchedules.observe(this) { schedules ->
        val adapter = requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).adapter as? RecentSchedulesAdapter
        adapter?.let { ad ->
          ad.submitList(schedules)
          // Runs on every emission, but scrollToFirstLive acts only the first time.
          scrollToFirstLive(schedules)
          reportSchedules("schedules_count_all", schedules)
        }
      }
    } else {
      // On the subject path, emissions with no list for this subject are skipped, and this path
      // never scrolls.
      viewModel.subjectsSchedules.observe(this) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler).adapter as? RecentSchedulesAdapter
        adapter?.let { ad ->
          it[subject]?.let { list ->
            ad.submitList(list)
            reportSchedules("schedules_count_$subject", list)
          }
        }
      }
    }
  }

  private var hasScrolled = false

  // Scrolls once to the timeline entry preceding the first in-progress group.
  private fun scrollToFirstLive(list: List<StudyScheduleItem<out StudyScheduleViewHolder>>) {
    if (hasScrolled){
      return
    }
    // The flag is set before the search, so one scroll attempt is made even when no in-progress
    // group is found.
    hasScrolled = true
    var position = 0
    var lastAfterTodayPosition = 0
    list.forEachIndexed { index, it ->
      if (position <= 0) {
        if (it is ScheduleTimelineItem) {
          lastAfterTodayPosition = index
        }
        (it as? KeshiGroupCardItem)?.keshi?.let {
          if (it.keshi_group_status == KeshiGroupStatus.KeshiGroupStatusInProgress) {
            position = lastAfterTodayPosition
          }
        }
      }
    }
    // Example: timeline entries at 0 and 4 with an in-progress card at 6 give position 4, which
    // scrolls. A result of 1 does not scroll.
    if (position > 1) {
      (requireView().findViewById<RecyclerView>(R.id.study_schedule_recycler))
        .scrollToPosition(position)
    }
  }

  /**
   * Counts SubjectTitleItem entries and logs that count under the given key.
   */
  private fun reportSchedules(key: String, list: List<StudyScheduleItem<StudyScheduleViewHolder>>) {

    var subjectsCount = 0
    list.forEach {
      if ((it as? SubjectTitleItem) != null) {
        subjectsCount++
      }
    }

    StudyEventLogger.forModule(Module.STUDY_PLAN)
      .sendEvent("notify_data", JSONObject().apply {
        put(key, subjectsCount)
      })
  }

  companion object {
    fun create(subject: Subject?) = RecentSchedulesFragment().apply {
      arguments = Bundle().apply {
        putSerializable("subject", subject)
      }
    }
  }
}
