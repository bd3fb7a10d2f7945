/*
 * Holds the collected notes of one lesson in a list of lessons and feeds them to note cards,
 * paging them in from the notes API 200 at a time. setNoteList must run first: it picks the lesson
 * whose room and aiware ids go into every request. loadNotes starts over from page 1 for a chosen
 * note kind, loadNextPage reuses that kind, and one shared loading flag keeps at most one request
 * running. The raw notes pile up in studyNotes, which the image viewer and the tracking events
 * read when a card reports a tap or a lesson switch.
 */
package com.edu.ai.middle.study.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.news.common.service.manager.d
import com.bytedance.router.h
import com.draggable.library.extension.entities.DraggableImageInfo
import com.edu.ai.middle.study.adapter.NoteCardItem
import com.edu.ai.middle.study.adapter.NoteCardItem.NoteCardListener
import com.edu.ai.middle.study.repo.StudyNodeRepository
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.ai.middle.study.util.monitorApi
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.CollectionType
import com.edu.daliai.middle.common.LearningExternalType
import com.edu.daliai.middle.common.StudyNote
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.GetNoteRequest
import com.edu.daliai.middle.study.GetNoteResponse
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class CollectNodeViewModel : ViewModel(), NoteCardListener {

    companion object

    private val api = StudyNodeRepository.api
    private val disposables = CompositeDisposable()
    private var roomId = ""
    private var aiWareId = ""
    /**
     * Next page to request; loadNotes leaves it at 2 after asking for page 1.
     */
    private var pageNumber = 1

    /**
     * Index into noteList of the lesson being shown.
     */
    private var currentIndex = 0
    /**
     * Set only by a successful loadNotes; loadNextPage leaves both counts as they were.
     */
    private var selfCount = 0
    private var teacherCount = 0

    /**
     * True when the last page came back full (200 notes), so another page may exist.
     */
    private var hasMore = false
    fun setSelfCount(count: Int) {
        selfCount = count
    }

    fun getSelfCount() = selfCount

    fun setTeacherCount(count: Int) {
        teacherCount = count
    }

    fun getTeacherCount() = teacherCount

    fun setHasMore(more: Boolean) {
        hasMore = more
    }

    fun getHasMore() = hasMore

    override fun onCleared() {
        // Drops any request still running, so no callback touches this model after it is cleared.
        disposables.clear()
        super.onCleared()
    }


    /**
     * Shared by loadNotes and loadNextPage, so a page request cannot overlap a reload; every
     * callback path must reset it or all later loads are ignored.
     */
    private val loading = AtomicBoolean(false)
    fun getLoading() = loading

    private val noteList = mutableListOf<NoteCoreInfo>()

    val notesLiveData = MutableLiveData<List<NoteCardItem>>()
    /**
     * Every note loaded so far across pages, in order; card taps index into it.
     */
    private val studyNotes = mutableListOf<StudyNote>()
    val loadStatus = MutableLiveData<Int>() // 0: loaded 1: failed 2: loading
    fun loadNotes(type: CollectionSubType = CollectionSubType.CollectionSubTypeMix) {
        // A call made while a request is running is dropped, not queued.
        if (!loading.compareAndSet(false, true)) {
            return
        }
        // Clears the shown cards before the first page arrives.
        notesLiveData.postValue(arrayListOf())
        studyNotes.clear()
        pageNumber = 1
        hasMore = false
        subType = type
        loadStatus.postValue(2)
        val request = GetNoteRequest.GetNoteRequestBuilder().setAiwareId(aiWareId)
                .setExternalId(roomId)
                .setCollectionType(CollectionType.CollectionTypeTip)
                .setExternalType(LearningExternalType.LearningExternalTypeAiRoom)
                .setCollectionSubType(subType)
                .setPageNum(pageNumber++)
                .setPageSize(200)
                .buildRequest()
        val disposable = api.getCollectNode(request)
                .monitorApi("get_keci_notes")
                .singleIoToMain()
                .subscribe({ resp ->
                    if (resp.err_no == 0) {
                        // A full page of 200 means more may follow; e.g. 200 returned sets hasMore
                        // true, 137 sets it false.
                        hasMore = (resp.student_notes.size >= 200)
                        loadStatus.postValue(0)
                        val itemList = toCardItems(resp, type)
                        setSelfCount(resp.self_count)
                        setTeacherCount(resp.teacher_count)
                        notesLiveData.postValue(itemList)
                        studyNotes.addAll(resp.student_notes)
                    } else {
                        loadStatus.postValue(1)
                    }
                    loading.set(false)

                }) { throwable ->
                    throwable.printStackTrace()
                    loadStatus.postValue(1)
                    loading.set(false)
                }
        disposables.add(disposable)
    }

    /**
     * Note kind of the last loadNotes call; loadNextPage and the detail-click event reuse it.
     */
    var subType = CollectionSubType.CollectionSubTypeMix
        private set


    fun loadNextPage() {
        if (!loading.compareAndSet(false, true)) {
            return
        }
        val request = GetNoteRequest.GetNoteRequestBuilder().setAiwareId(aiWareId)
                .setExternalId(roomId)
                .setCollectionType(CollectionType.CollectionTypeTip)
                .setExternalType(LearningExternalType.LearningExternalTypeAiRoom)
                .setCollectionSubType(subType)
                .setPageNum(pageNumber)
                .setPageSize(200)
                .buildRequest()
        val disposable = api.getCollectNode(request)
                .monitorApi("get_keci_notes")
                .singleIoToMain()
                .subscribe({ resp ->
                    if (resp.err_no == 0) {
                        pageNumber++
                        hasMore = (resp.student_notes.size >= 200)
                        val itemList = toCardItems(resp, subType)
                        // Posts only this page's cards, while studyNotes keeps all pages.
                        notesLiveData.postValue(itemList)
                        studyNotes.addAll(resp.student_notes)
                    }
                    loading.set(false)

                }) { throwable ->
                    loading.set(false)
                    throwable.printStackTrace()
                }
        disposables.add(disposable)
    }

    /**
     * Cards for one page of notes. Every card carries the same count, the total for [type] (e.g.
     * 3 teacher + 5 own = 8 for Mix). Only teacher notes carry a title of their own; every other
     * kind shows a fixed label.
     */
    private fun toCardItems(resp: GetNoteResponse, type: CollectionSubType): MutableList<NoteCardItem> {
        val cnt = when (type) {
            CollectionSubType.CollectionSubTypeMix -> resp.teacher_count + resp.self_count
            CollectionSubType.CollectionSubTypeTeacher -> resp.teacher_count
            CollectionSubType.CollectionSubTypeStudent -> resp.self_count
            else -> resp.teacher_count + resp.self_count
        }
        // Cards follow the order of student_notes, one card per note.
        return resp.student_notes.mapTo(mutableListOf()) { note ->
            val title = when (note.collection_sub_type) {
                CollectionSubType.CollectionSubTypeTeacher -> note.collection_content.title
                else -> "截屏笔记"
            }
            NoteCardItem(roomId, aiWareId, note.id, cnt, title, note.collection_content.url,
                    note.global_offset_time.toLong(), note.can_play, this)
        }
    }

    /**
     * index must lie inside list or the lookups below throw; the room and aiware ids of that entry
     * are used by every later request.
     */
    fun setNoteList(list: List<NoteCoreInfo>, index: Int) {
        pageNumber = 1
        hasMore = false
        noteList.clear()
        noteList.addAll(list)
        currentIndex = index
        this.roomId = noteList[index].roomId
        this.aiWareId = noteList[index].aiWareId
    }

    val positionLiveData = MutableLiveData<Int>()

    /**
     * Moves by diff within noteList and posts the new index; e.g. at 0 with diff -1 the result -1
     * is out of range and nothing changes.
     */
    override fun switchLesson(diff: Int) {
        val newPos = currentIndex + diff
        if (newPos < 0 || newPos >= noteList.size) {
            return
        }
        currentIndex = newPos
        positionLiveData.postValue(currentIndex)
    }

    /**
     * Null at the first entry; getNextInfo likewise gives null at the last.
     */
    override fun getPrevInfo(): NoteCoreInfo? {
        val prevIndex = currentIndex - 1
        return if (prevIndex in 0 until noteList.size) {
            noteList[prevIndex]
        } else {
            null
        }
    }

    override fun getNextInfo(): NoteCoreInfo? {
        val nextIndex = currentIndex + 1
        return if (nextIndex in 0 until noteList.size) {
            noteList[nextIndex]
        } else {
            null
        }
    }

    /**
     * Does nothing until setNoteList has given a valid current lesson.
     */
    override fun onNoteSelected(index: Int, noteId: String) {
        if (currentIndex < 0 || currentIndex >= noteList.size) {
            return
        }
        val currentNote = noteList[currentIndex]
        // Both lists are built from studyNotes in the same order, so entry i of each describes the
        // same note and index picks it.
        val list = studyNotes.map { DraggableImageInfo(it.collection_content.url, imageCanDown = false).apply { adjustImageUrl() } }
        val extraList = studyNotes.map { note ->
            NoteExtraData(currentNote.banJiId, currentNote.keCiId, note.id,
                    roomId, aiWareId, if (note.global_offset_time == null) 0 else note.global_offset_time!!.toLong(),
                    note.can_play, note.collection_sub_type == CollectionSubType.CollectionSubTypeStudent)
        }
        h.a(ProcessInfo.instance.context, "//study/image_viewer").
                a("draggableImages", list as Serializable).a("extra", extraList as Serializable).a("index", index).a()
        trackNoteDetailClick(noteId, "enlarge_note")
    }

    override fun onJumpVideo(globalTime: Long, noteId: String) {
        StudyRouter.openPlaybackScheme(ProcessInfo.instance.context, roomId, aiWareId, globalTime)
        trackNoteDetailClick(noteId, "return_video")
    }

    /**
     * Any diff that is not positive, zero included, is tracked as "last".
     */
    override fun notifyPositionChanged(diff: Int) {
        if (diff > 0) {
            trackPageClick("next")
        } else {
            trackPageClick("last")
        }
    }

    /**
     * Skipped when no valid current lesson is set.
     */
    fun trackPageClick(type: String) {
        if (currentIndex < 0 || currentIndex >= noteList.size) {
            return
        }
        val currentNote = noteList[currentIndex]
        EventTracker.instance.track("ai_study_info_note_page_click", hashMapOf("user_id" to
                d.a(AccountService::class.java).uid(), "banji_id" to currentNote.banJiId,
                "keci_id" to currentNote.keCiId, "btn_type" to type))
    }

    fun trackNoteDetailClick(noteId: String, type: String) {
        if (currentIndex < 0 || currentIndex >= noteList.size) {
            return
        }
        val currentNote = noteList[currentIndex]
        EventTracker.instance.track("ai_study_info_note_detail_click", hashMapOf("user_id" to
                d.a(AccountService::class.java).uid(), "banji_id" to currentNote.banJiId,
                "keci_id" to currentNote.keCiId, "note_type" to when (subType) {
            CollectionSubType.CollectionSubTypeMix -> "all_notes"
            CollectionSubType.CollectionSubTypeTeacher -> "teacher_notes"
            CollectionSubType.CollectionSubTypeStudent -> "my_notes"
            else -> ""
        }, "note_id" to noteId, "btn_type" to type))
    }
}
