/*
 * Shows a user's study materials for one class. On every resume it clears the list and asks
 * StudyNodeViewModel to load items for the class id remembered for this user, and LiveData
 * observers push the items, title, load state and course list into the views. When more than one
 * course comes back, a second list of ClassNodeItem rows is built and shown in an overlay that the
 * course name or arrow toggles. Picking a row calls onClassSelected, which reloads, stores the new
 * id in the shared companion map and redraws the rows; getSelectedPosition exposes tabIndex.
 */
package com.edu.ai.middle.study.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.news.common.service.manager.d
import com.edu.ai.middle.study.adapter.BaseNodeItem
import com.edu.ai.middle.study.adapter.ClassNodeItem
import com.edu.ai.middle.study.adapter.PdfItem
import com.edu.ai.middle.study.model.StudyNodeViewModel
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import org.json.JSONObject

/**
 * ClassNodeItem rows are built with this activity as their listener, so their selections arrive in
 * onClassSelected.
 */
class StudyNoteActivity : BaseActivity(), ClassNodeItem.ClassSelectListener {

    /**
     * Read once at construction and used as the key for every banJiIds lookup, so the remembered
     * class follows this account.
     */
    private val userId: String = d.a(AccountService::class.java).uid()
    private val tracker = StudyEventLogger.forModule(Module.STUDY_NOTE)

    private lateinit var adapter: DefaultAdapter
    private lateinit var adapterBan: DefaultAdapter
    private lateinit var viewModel: StudyNodeViewModel
    /**
     * Written both by the view model's selectedPosition and by onClassSelected, so whichever runs
     * last decides what getSelectedPosition returns.
     */
    private var tabIndex: Int = 0

    /**
     * Being in the companion, the map outlives this activity, so a later instance reopens the same
     * user's last class within the process.
     */
    companion object {
        // Last selected class id per user id
        private val banJiIds: HashMap<String, String> = HashMap()
    }

    override fun initLayout() {
        setContentView(R.layout.study_activity_node)
    }

    override fun initAfterView() {

        setTitleText("我的学习资料")

        getTitleView()?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // Seeding "0" for a user with no entry means onResume and the error retry always find an
        // id to load.
        if (!banJiIds.containsKey(userId)) {
            banJiIds[userId] = "0"
        }
        titleBar.setBackgroundColor(0)
        adapter = DefaultAdapter()
        findViewById<RecyclerView>(R.id.v_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.v_list).adapter = adapter

        adapterBan = DefaultAdapter()
        findViewById<RecyclerView>(R.id.v_list_ban).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.v_list_ban).adapter = adapterBan

        viewModel =
            ViewModelProvider(this).get(StudyNodeViewModel::class.java)
        // Each emission replaces the whole list; hasPdf is true as soon as at least one item is a
        // PdfItem.
        viewModel.studyItems.observe(this, Observer {
            adapter.updateItems(it)
            val hasPdf = it.any { item -> item is PdfItem }
            tracker.sendEvent("course_switch", JSONObject().apply { put("hasPdf", hasPdf) })
        })
        // Caps the course name at screen width minus 100 dp, e.g. a 1080 px screen where
        // dpToPx(100f) gives 300 leaves 780 px.
        findViewById<TextView>(R.id.tv_course_name).maxWidth = (ToastUtils.getScreenWidth(this) - ToastUtils.dpToPx(100f)).toInt()
        viewModel.title.observe(this, Observer {
            // Null or empty titles are ignored, so the previous course name stays visible.
            if (!TextUtils.isEmpty(it)) {
                findViewById<TextView>(R.id.tv_course_name).text = it
            }
        })
        viewModel.selectedPosition.observe(this, Observer {
            tabIndex = it
        })
        viewModel.courseInfoList.observe(this, Observer {
            // Each tap flips lay_choose between VISIBLE and GONE.
            val showPopUp: () -> Unit = {
                if (findViewById<View>(R.id.lay_choose).visibility == View.VISIBLE) {
                    findViewById<View>(R.id.lay_choose).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.lay_choose).visibility = View.VISIBLE
                }
            }
            // With zero or one course no click listeners are attached, so the overlay cannot be
            // opened.
            if (it.size > 1) {
                findViewById<ImageView>(R.id.iv_show_more).visibility = View.VISIBLE
                // Rows are built only once; later course lists with more than one entry keep the
                // first rows, but the listeners are set again each time.
                if (adapterBan.items.isEmpty()) {
                    val itemList = mutableListOf<BaseNodeItem>()
                    it.forEach { info ->
                        itemList.add(
                            ClassNodeItem(
                                info.banJiId,
                                info.courseTitle,
                                this
                            )
                        )
                    }
                    adapterBan.updateItems(itemList)
                }
                findViewById<TextView>(R.id.tv_course_name).setOnClickListener {
                    showPopUp.invoke()
                }
                findViewById<ImageView>(R.id.iv_show_more).setOnClickListener {
                    showPopUp.invoke()
                }
            }
        })
        // Load state: 2 = loading, 0 = loaded, 1 = error
        viewModel.loadState.observe(this, Observer {
            when (it) {
                2 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                }
                0 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                    // A successful load is reported at once, while a failure below is deferred and
                    // carries the current class id.
                    tracker.sendEventImmediate("refresh_data", JSONObject())
                }
                1 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.VISIBLE
                    tracker.sendEventDeferred("refresh_data", JSONObject().apply {
                        put("banJiId", banJiIds[userId])
                    })
                }
                else -> {
                    // Any other state value hides both the spinner and the error icon.
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                }
            }
        })
        findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            // Retry reloads whatever class id is currently remembered for this user.
            banJiIds[userId]?.let { banJiId -> viewModel.loadStudyNode(banJiId) }
        }
        findViewById<View>(R.id.lay_choose).setOnClickListener {
            findViewById<View>(R.id.lay_choose).visibility = View.GONE
        }

        // On a first visit the logged banji_id is the seeded "0".
        EventTracker.track("ai_study_info_page_show", hashMapOf("user_id" to userId, "banji_id" to banJiIds[userId]))
    }

    /**
     * Uses adapter and viewModel, so initAfterView must have run before the first resume.
     */
    override fun onResume() {
        super.onResume()
        // Clearing first keeps stale items from showing while the reload is in flight, and it
        // happens on every return to the page.
        adapter.updateItems(emptyList())
        banJiIds[userId]?.let {
            viewModel.loadStudyNode(it)
            tracker.sendEvent("refresh_data", JSONObject().apply {
                put("reason", "activity_resume")
                put("banJiId", banJiIds[userId])
            })
        }
    }

    override fun onClassSelected(banJiId: String, banJiName: String, tabIndex: Int) {
        adapter.updateItems(emptyList())
        viewModel.loadStudyNode(banJiId)
        findViewById<TextView>(R.id.tv_course_name).text = banJiName
        findViewById<View>(R.id.lay_choose).visibility = View.GONE
        // The id is stored after the load starts but before both events, so each event logs the
        // newly chosen class.
        banJiIds[userId] = banJiId
        this.tabIndex = tabIndex
        // Rows are redrawn so they can reflect the new tabIndex.
        adapterBan.notifyDataSetChanged()
        EventTracker.track("ai_study_info_tab_click", hashMapOf(
            "user_id" to userId,
            "banji_id" to banJiIds[userId],
            "btn_type" to "banke_cut"
        ))
        tracker.sendEvent("refresh_data", JSONObject().apply {
            put("reason", "switch_tab")
            put("banJiId", banJiIds[userId])
        })
    }

    override fun getSelectedPosition(): Int = tabIndex

    override fun onBackPressed() {
        // Back closes an open class overlay instead of leaving the page.
        if (findViewById<View>(R.id.lay_choose).visibility == View.VISIBLE) {
            findViewById<View>(R.id.lay_choose).visibility = View.GONE
            return
        }
        super.onBackPressed()
    }
}
