/*
 * Shows recommended note cards received as a serialized list in the launching intent, and closes
 * at once when that list is empty or cannot be read. initAfterView fills notes and copies roomId
 * and aiWareId from the first note, and the card callbacks later read that shared state, so they
 * depend on it having run first. A card tap opens the image viewer over all notes, a video tap
 * opens playback at the note's time, and an optional button opens the lesson homework; each action
 * is tracked.
 */
package com.edu.ai.middle.study.activity

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.draggable.library.extension.entities.DraggableImageInfo
import com.edu.ai.middle.study.adapter.NoteCardItem2
import com.edu.ai.middle.study.model.NoteExtraData
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R

/**
 * Intent extra keys read in initAfterView; the launching side must use the same strings.
 */
private const val KEY_NOTE_RECOMMEND_LIST = "note_list"
private const val HOME_WORK_ID = "home_work_id"
private const val KE_CI_ID = "ke_ci_id"
private const val KE_CI_TITLE = "ke_ci_title"

class StudyRecommendNoteActivity : BaseActivity(), NoteCardItem2.NoteItemListener {

    private val notes = mutableListOf<RecommendNote>()

    /**
     * Taken from the first note only, then used for every note's extra data and for playback.
     */
    private var roomId = ""

    private var aiWareId = ""

    private lateinit var adapter : DefaultAdapter

    override fun initLayout() {
        setContentView(R.layout.study_activity_note_recommend)
    }

    override fun initAfterView() {
        // 设置标题字体
        val title = titleView
        title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTitleText("你的专属笔记")

        // A missing extra or one that is not a list makes the cast throw; the error is only
        // printed and notes stays empty, which the check below turns into finish().
        try {
            notes.addAll((intent.getSerializableExtra(KEY_NOTE_RECOMMEND_LIST) as List<RecommendNote>))
        }
        catch (e : Exception) {
            e.printStackTrace()
        }
        if (notes.isEmpty()) {
            finish()
            return
        }
        roomId = notes[0].roomId
        aiWareId = notes[0].aiWareId

        adapter = DefaultAdapter()
        val list = getCachedView(R.id.v_list) as RecyclerView
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        // Each card gets the total note count and this activity as its listener, so card taps come
        // back to onItemClick and onVideoClick.
        adapter.updateItems(notes.map { NoteCardItem2(it.noteId, notes.size, it.title, it.url, it.time, it.couldPlay, this) })

        //课次标题
        val keCiTitle = "${intent.getStringExtra(KE_CI_TITLE) ?: ""}"
        (getCachedView(R.id.tv_node_title) as TextView).text = keCiTitle

        // An absent homework id becomes an empty string, which hides the jump button instead of
        // wiring it.
        val homeworkId = "${intent.getStringExtra(HOME_WORK_ID) ?: ""}"
        if (!TextUtils.isEmpty(homeworkId)) {
            val keciId = "${intent.getStringExtra(KE_CI_ID) ?: ""}"
            (getCachedView(R.id.btn_jump) as TextView).setOnClickListener {
                StudyRouter.openLessonHomework(this, keciId, homeworkId, "")
                trackButtonClick("", "to_challenge")
                finish()
            }
        } else {
            (getCachedView(R.id.btn_jump) as TextView).visibility = View.GONE
        }
    }

    override fun onItemClick(noteId: String, index: Int) {
        if (index >= 0 && index < notes.size) {
            // draggableImages and noteExtras are built from notes in the same order, so position i in each belongs
            // to the same note. For example, with 3 notes, index 1 opens the second image with
            // noteExtras[1] as its extra.
            val draggableImages = arrayListOf<DraggableImageInfo>().apply {
                addAll(
                    notes.map {
                        DraggableImageInfo(it.url, imageCanDown = false)
                            .apply {
                                adjustImageUrl()
                            }
                    }
                )
            }

            val noteExtras = arrayListOf<NoteExtraData>().apply {
                addAll(
                    notes.map {
                        // Only noteId, time and couldPlay vary per note; roomId and aiWareId are
                        // the same for every entry.
                        NoteExtraData("", "", it.noteId, roomId, aiWareId, it.time, it.couldPlay, false)
                    }
                )
            }

            // 三个参数，分别表示当前被点击的大图， 全部的大图， 与大图一对一关系的额外数据
            SmartRouter.buildRoute(AppContextHolder.getContext(), "//study/image_viewer")
                .withParam("draggableImages", draggableImages)
                .withParam("extra", noteExtras)
                .withParam("index", index)
                .open()
            trackButtonClick(noteId, "click_enlarge")
        }
    }

    override fun onVideoClick(noteId: String, time: Long) {
        // Uses the activity-wide room and ware ids with this note's time, so every note plays back
        // in the first note's room.
        StudyRouter.openPlaybackScheme(AppContextHolder.getContext(), roomId, aiWareId, time)
        trackButtonClick(noteId, "return_video")
    }

    companion object

    private fun trackButtonClick(noteId: String, btnType: String) {
        // Every click event carries the current user id, the button type and the note id; the
        // homework button sends an empty note id.
        EventTracker.track("ai_note_recom_page_detail_click", HashMap<String, Any>().apply {
            put("user_id", com.bytedance.news.common.service.manager.d.a(AccountService::class.java).uid())
            put("btn_type", btnType)
            put("note_id", noteId)
        })
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun getCachedView(id: Int) : View? {

        // The map is created on first use; getOrPut treats a stored null as absent, so an id with
        // no view is looked up again on each call.
        return viewCache.let {
                it ?: HashMap<Int, View?>().apply { viewCache = this }
            }.let {
                it.getOrPut(id) {
                    findViewById<View>(id)
                }
            }
    }
}
