/*
 * Shows the list of unfinished challenges. It sets up a recycler with a new adapter and a back
 * button, then feeds the recycler from the shared RecentScheduleViewModel instance. Observers
 * registered in shouldRestoreState push each new challenge list into the adapter, rewrite the
 * title with the latest unfinished count and log that count.
 */
package com.edu.ai.middle.study.schedule

import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.ai.middle.study.schedule.adapter.RecentSchedulesAdapter
import com.edu.ai.middle.study.schedule.viewmodel.RecentScheduleViewModel
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import org.json.JSONObject

class UnfinishedChallengesActivity : BaseActivity() {
    override fun initLayout() {
        super.initLayout()
        clearFullScreen()
        setContentView(R.layout.study_activity_unfinished_challenges)
    }

    override fun initListeners() {
        super.initListeners()
        // The entry event carries an empty payload. The count is logged separately, once data
        // reaches the count observer.
        StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("enter", JSONObject())

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = RecentSchedulesAdapter()

        findViewById<View>(R.id.title_back).setOnClickListener {
            finish()
        }

        EventTracker.instance.track("unfinished_challenge_page_show")
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        // Both observers are bound to this activity's lifecycle. The as? cast makes a list update
        // do nothing if the recycler has no RecentSchedulesAdapter attached at that moment.
        RecentScheduleViewModel.getInstance().unfinishedChallenges.observe(this, Observer {
            (findViewById<RecyclerView>(R.id.recycler).adapter as? RecentSchedulesAdapter)?.submitList(it)
        })

        RecentScheduleViewModel.getInstance().unfinishedHomeworkCount.observe(this, Observer {
            // The count shown here comes from unfinishedHomeworkCount, a separate source from the
            // challenge list, so the title is set independently of the list contents.
            findViewById<TextView>(R.id.title_text).text = "未完成小挑战（$it）"
            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("notify_data", JSONObject().apply {
                put("unfinished_challenge_count", it)
            })
        })
        return super.shouldRestoreState(savedInstanceState)
    }
}
