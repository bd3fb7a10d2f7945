/*
 * Shows the notes of one lesson chosen from a list passed in the launching intent. Notes are paged
 * into a RecyclerView through CollectNodeViewModel, and the user can filter them as all, own or
 * teacher notes. initAfterView reads the intent, registers observers on notesLiveData, loadStatus
 * and positionLiveData, and then starts the first load. Each notes emission is appended to the
 * adapter and redraws the tab labels, counts and visibility. onPause sets needRefresh and paused,
 * so onResume clears the list and reloads the current subtype; the notes observer then finishes,
 * falls back to the mix tab, or scrolls to selectedIndex.
 */
package com.edu.ai.middle.study.activity

import android.widget.TextView
import android.widget.ImageView
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.model.CollectNodeViewModel
import com.edu.ai.middle.study.model.NoteCoreInfo
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.study.R
import org.json.JSONObject

class StudyNoteDetailActivity : BaseActivity() {
    private lateinit var adapter: DefaultAdapter
    private lateinit var viewModel: CollectNodeViewModel
    private val noteList = mutableListOf<NoteCoreInfo>()//我的笔记详情列表中的全部课次集合
    private val eventTracker = StudyEventLogger.forModule(Module.STUDY_NOTE)
    /**
     * Set in onPause and read by onResume and the notes observer. It is cleared only after the
     * observer restores the scroll position.
     */
    private var needRefresh = false
    /**
     * Set in onPause. It is cleared only when the observer falls back to the mix tab because the
     * own-note count is zero.
     */
    private var paused = false

    override fun initLayout() {
        setContentView(R.layout.study_activity_note_detail)
    }

    override fun initAfterView() {
        // Resets the shared companion value each time a new instance is set up.
        selectedIndex = 0
        titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        var index = 0
        // A missing or mistyped list makes the cast throw; noteList then stays empty and the guard
        // below finishes the activity.
        try {
            index = intent.getIntExtra("pos", 0)
            val keciList = intent.getSerializableExtra("keci_list") as List<NoteCoreInfo>
            noteList.addAll(keciList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Keeps noteList[index] in initLoadFun valid on the first call. For example, a list of 3
        // with pos 3 finishes at once.
        if (noteList.isEmpty() || index < 0 || index >= noteList.size) {
            finish()
            return
        }
        viewModel = ViewModelProvider(this).get(CollectNodeViewModel::class.java)
        adapter = DefaultAdapter()
        findViewById<RecyclerView>(R.id.v_list).apply {
            layoutManager = LinearLayoutManager(this@StudyNoteDetailActivity)
            adapter = this@StudyNoteDetailActivity.adapter
        }
        // Each emission is treated as a page appended after the current rows. loc is the adapter
        // size before the append, so a page of 4 on 10 rows inserts positions 10 to 13. An empty
        // emission only refreshes the row at loc - 1.
        viewModel.notesLiveData.observe(this) { list ->
            val loc = adapter.items.size
            adapter.items.addAll(list)
            if (list.size > 0) {
                adapter.notifyItemRangeInserted(loc, list.size)
            } else {
                adapter.notifyItemChanged(loc - 1)
            }
            // Labels are built from the counts as they stand at this emission. For example, 2 own
            // and 3 teacher notes give "全部笔记 (5)".
            val all = "全部笔记 (${viewModel.getSelfCount() + viewModel.getTeacherCount()})"
            val mine = "我的笔记 (${viewModel.getSelfCount()})"
            val teacher = "老师笔记 (${viewModel.getTeacherCount()})"
            // Only the tab for the current subType is turned blue here. Callers run resetTabs
            // before loading, so the other tabs are already grey.
            when (viewModel.subType) {
                CollectionSubType.CollectionSubTypeMix -> {
                    findViewById<TextView>(R.id.tv_node_title).text = all
                    findViewById<TextView>(R.id.tv_all_node).setTextColor(Color.parseColor("#13AAFF"))
                }
                CollectionSubType.CollectionSubTypeStudent -> {
                    findViewById<TextView>(R.id.tv_node_title).text = mine
                    findViewById<TextView>(R.id.tv_mine_node).setTextColor(Color.parseColor("#13AAFF"))
                }
                CollectionSubType.CollectionSubTypeTeacher -> {
                    findViewById<TextView>(R.id.tv_node_title).text = teacher
                    findViewById<TextView>(R.id.tv_teacher_node).setTextColor(Color.parseColor("#13AAFF"))
                }
                else -> {

                }
            }
            findViewById<TextView>(R.id.tv_all_node).text = all
            findViewById<TextView>(R.id.tv_mine_node).text = mine
            findViewById<TextView>(R.id.tv_teacher_node).text = teacher

            // A tab with a zero count is hidden, so the chooser only offers filters that have
            // notes.
            if (viewModel.getSelfCount() > 0) {
                findViewById<TextView>(R.id.tv_mine_node).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_mine_node).visibility = View.GONE
            }
            if (viewModel.getTeacherCount() > 0) {
                findViewById<TextView>(R.id.tv_teacher_node).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_teacher_node).visibility = View.GONE
            }
            if (viewModel.getSelfCount() + viewModel.getTeacherCount() > 0) {
                findViewById<ImageView>(R.id.iv_show_more).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_all_node).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_show_more).visibility = View.GONE
                findViewById<TextView>(R.id.tv_all_node).visibility = View.GONE
            }
            // After a pause, an empty result for the whole lesson closes the page. Otherwise, if
            // the user has no own notes, the page switches back to the mix tab and reloads.
            // Otherwise the saved row is restored.
            if (needRefresh && (viewModel.getSelfCount() + viewModel.getTeacherCount()) <= 0) {
                finish()
                return@observe
            } else if (paused && viewModel.getSelfCount() == 0) {
                resetTabs()
                viewModel.loadNotes(CollectionSubType.CollectionSubTypeMix)
                paused = false
            } else if (needRefresh && adapter.items.size > 0) {
                // Clamps selectedIndex into 0..size-1 before scrolling. For example, 7 with 5 rows
                // scrolls to row 4.
                if (selectedIndex >= adapter.items.size) {
                    selectedIndex = adapter.items.size - 1
                }
                if (selectedIndex < 0) {
                    selectedIndex = 0
                }
                if (selectedIndex < adapter.items.size) {
                    findViewById<RecyclerView>(R.id.v_list).scrollToPosition(selectedIndex)
                }
                needRefresh = false
                selectedIndex = 0
            }
        }
        findViewById<RecyclerView>(R.id.v_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only scrolling down while more pages exist can trigger paging. extent is the
                // bottom edge of the visible window in scroll units. The next page loads once it
                // is within 300dp of the full range.
                if (viewModel.getHasMore() && dy > 0) {
                    val extent =
                        recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                    val range = recyclerView.computeVerticalScrollRange()
                    //距底部300dp以内时加载下一页
                    if (extent >= range - ToastUtils.dpToPx(300F)) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })
        // Toggles the chooser overlay. It opens only when at least one note exists, but it can
        // always be closed.
        val clickChoose = {
            findViewById<View>(R.id.lay_choose).let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                } else if (viewModel.getTeacherCount() + viewModel.getSelfCount() > 0) {
                    it.visibility = View.VISIBLE
                }
            }
        }
        findViewById<TextView>(R.id.tv_node_title).setOnClickListener { clickChoose() }
        findViewById<ImageView>(R.id.iv_show_more).setOnClickListener { clickChoose() }
        findViewById<TextView>(R.id.tv_all_node).setOnClickListener {
            resetTabs()
            viewModel.loadNotes(CollectionSubType.CollectionSubTypeMix)
            findViewById<View>(R.id.lay_choose).visibility = View.GONE
            // The count shown here is the one from before the load. The notes observer rewrites
            // the title when the new data arrives.
            findViewById<TextView>(R.id.tv_node_title).text = "全部笔记 (${viewModel.getSelfCount() + viewModel.getTeacherCount()})"
            findViewById<TextView>(R.id.tv_all_node).setTextColor(Color.parseColor("#13AAFF"))
            viewModel.trackPageClick("all_notes")
            eventTracker.sendEvent("refresh_data", JSONObject().apply {
                //切换tab
                put("reason", "switch_tab")
            })
        }
        findViewById<TextView>(R.id.tv_mine_node).setOnClickListener {
            resetTabs()
            viewModel.loadNotes(CollectionSubType.CollectionSubTypeStudent)
            findViewById<View>(R.id.lay_choose).visibility = View.GONE
            findViewById<TextView>(R.id.tv_node_title).text = "我的笔记 (${viewModel.getSelfCount()})"
            findViewById<TextView>(R.id.tv_mine_node).setTextColor(Color.parseColor("#13AAFF"))
            viewModel.trackPageClick("my_notes")
            eventTracker.sendEvent("refresh_data", JSONObject().apply {
                //切换tab
                put("reason", "switch_tab")
            })
        }
        findViewById<TextView>(R.id.tv_teacher_node).setOnClickListener {
            resetTabs()
            viewModel.loadNotes(CollectionSubType.CollectionSubTypeTeacher)
            findViewById<View>(R.id.lay_choose).visibility = View.GONE
            findViewById<TextView>(R.id.tv_node_title).text = "老师笔记 (${viewModel.getTeacherCount()})"
            findViewById<TextView>(R.id.tv_teacher_node).setTextColor(Color.parseColor("#13AAFF"))
            viewModel.trackPageClick("teacher_notes")
            eventTracker.sendEvent("refresh_data", JSONObject().apply {
                //切换tab
                put("reason", "switch_tab")
            })
        }
        // Tapping the overlay outside a tab closes it.
        findViewById<View>(R.id.lay_choose).setOnClickListener {
            findViewById<View>(R.id.lay_choose).visibility = View.GONE
        }
        // Status 2 shows the loading view, and 0 hides both views and logs a refresh. Status 1
        // shows the retry image and logs the current lesson's ids; any other value hides both
        // views.
        viewModel.loadStatus.observe(this) {
            when (it) {
                2 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                }
                0 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                    eventTracker.sendEventImmediate("refresh_data", JSONObject())
                }
                1 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.VISIBLE
                    eventTracker.sendEventDeferred("refresh_data", JSONObject().apply {//fail
                        // getOrNull keeps this logging from throwing if index has moved outside
                        // the list.
                        put("room_id", noteList.getOrNull(index)?.roomId)
                        put("ai_ware_id", noteList.getOrNull(index)?.aiWareId)
                        put("keci_id", noteList.getOrNull(index)?.keCiId)
                    })
                }
                else -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                }
            }
        }
        // Reads index from the enclosing scope, so it always loads the lesson chosen by the last
        // positionLiveData update. It sends the whole list and the index to the view model, then
        // loads with the view model's default subtype and marks the all tab.
        val initLoadFun: () -> Unit = {
            setTitleText(noteList[index].title)
            viewModel.setNoteList(noteList, index)
            viewModel.loadNotes()
            findViewById<TextView>(R.id.tv_all_node).setTextColor(Color.parseColor("#13AAFF"))
            eventTracker.sendEvent("refresh_data", JSONObject().apply {
                put("reason", "keci_init_load")
            })
        }
        viewModel.positionLiveData.observe(this) {
            // index is updated before initLoadFun, so the title and setNoteList use the new
            // lesson. resetTabs first empties the old lesson's rows.
            index = it
            resetTabs()
            initLoadFun()
            eventTracker.sendEvent("tab_switch", JSONObject().apply {
                put("t_cnt", viewModel.getTeacherCount())
                put("m_cnt", viewModel.getSelfCount())
                put("keci_id", noteList.getOrNull(index)?.keCiId)
            })
        }
        // Retry reloads without calling resetTabs, so any rows already in the adapter stay and new
        // pages append after them.
        findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            initLoadFun()
        }
        initLoadFun()
    }

    /**
     * Greys all three tabs and empties the adapter. Callers then highlight one tab and load, so
     * the next emission is appended to an empty list starting at position 0.
     */
    private fun resetTabs() {
        findViewById<TextView>(R.id.tv_all_node).setTextColor(Color.parseColor("#131418"))
        findViewById<TextView>(R.id.tv_mine_node).setTextColor(Color.parseColor("#131418"))
        findViewById<TextView>(R.id.tv_teacher_node).setTextColor(Color.parseColor("#131418"))
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // needRefresh is false until the first onPause, so the first resume after creation does
        // not reload. Later resumes reload the subtype that was last selected.
        if (needRefresh) {
            resetTabs()
            viewModel.loadNotes(viewModel.subType)
            eventTracker.sendEvent("refresh_data", JSONObject().apply {
                //页面回来
                put("reason", "activity_resume")
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Both flags make the next notes emission go through the return-to-page branches in the
        // observer.
        needRefresh = true
        paused = true
    }

    companion object {
        /**
         * Because it lives in the companion object, it is shared by all instances of this
         * activity. It is reset to 0 in initAfterView and again after each scroll restore.
         */
        var selectedIndex = 0
    }
}
