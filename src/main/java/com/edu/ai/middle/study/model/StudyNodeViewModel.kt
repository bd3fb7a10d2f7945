/*
 * Loads a class's study material from the network and turns it into LiveData that the UI observes:
 * a loading state, the switchable courses with the current one's position, a title, and an ordered
 * list of adapter items. loadStudyNode drives the flow. buildStudyItems runs only after a
 * successful response and rebuilds the visible items and noteCoreInfos together. The view model is
 * the click listener of every lesson item, and onLessonClick opens the note detail route with that
 * parallel list. Subscriptions are held in disposables and disposed when the view model is
 * cleared.
 */
package com.edu.ai.middle.study.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bytedance.router.SmartRouter
import com.edu.ai.middle.study.adapter.BaseNodeItem
import com.edu.ai.middle.study.adapter.EmptyNodeItem
import com.edu.ai.middle.study.adapter.LessonItem
import com.edu.ai.middle.study.adapter.NodeDownItem
import com.edu.ai.middle.study.adapter.NoteUpItem
import com.edu.ai.middle.study.adapter.PdfItem
import com.edu.ai.middle.study.adapter.TitleNodeItem
import com.edu.ai.middle.study.repo.StudyNodeApi
import com.edu.ai.middle.study.repo.StudyNodeRepository
import com.edu.ai.middle.study.util.monitorApi
import com.edu.daliai.middle.common.CourseNotes
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.student.Banji
import com.edu.daliai.middle.common.student.BanjiWithCourseProduct
import com.edu.daliai.middle.common.student.Keci
import com.edu.daliai.middle.study.GetStudyMaterialResponse

import io.reactivex.disposables.CompositeDisposable

import java.io.Serializable

class StudyNodeViewModel : ViewModel(), LessonItem.LessonClickListener {
    private val api: StudyNodeApi = StudyNodeRepository.api
    /**
     * Filled with each switchable course's Banji, keyed by banji_id, while a response is parsed;
     * entries from earlier loads are kept.
     */
    private val banjiMap = hashMapOf<String, Banji>()

    val courseInfoList = MutableLiveData<List<CourseInfo>>()
    val studyItems = MutableLiveData<List<BaseNodeItem>>()
    // 0: loaded, 1: failed, 2: loading
    val loadState = MutableLiveData<Int>()
    val title = MutableLiveData<String>()
    val selectedPosition = MutableLiveData<Int>()
    /**
     * Parallel to the LessonItem entries: index i here describes the lesson whose LessonItem was
     * given position i, so onLessonClick can pass its position straight through.
     */
    private val noteCoreInfos = mutableListOf<NoteCoreInfo>()
    private val disposables = CompositeDisposable()

    /**
     * Posts 2, then fetches on IO and handles the result on main. A null response, any err_no
     * other than 0, or a stream error posts 1. Only a success posts 0, after the title and items
     * are posted.
     */
    fun loadStudyNode(banJiId: String) {
        loadState.postValue(2)
        disposables.add(
            api.getStudyNode(banJiId).monitorApi("get_course_note")
                .singleIoToMain()
                .subscribe(
                    {
                        if (it?.err_no != 0) {
                            loadState.postValue(1)
                        } else {
                            // With no switchs, courseInfoList and selectedPosition are not posted
                            // and keep their earlier values.
                            if (it.switchs.isNotEmpty()) {
                                val courseList = mutableListOf<CourseInfo>()
                                it.switchs.forEachIndexed { index, course ->
                                    banjiMap[course.banji.banji_id] = course.banji
                                    courseList.add(
                                        CourseInfo(
                                            course.course_product.course_product_title,
                                            course.banji.banji_id
                                        )
                                    )
                                    // The current course is matched by product id, not by banji
                                    // id. If several match, the last index posted wins; if none
                                    // match, selectedPosition keeps its old value.
                                    if (course.course_product.course_product_id == it.banji_with_course_product.course_product.course_product_id) {
                                        selectedPosition.postValue(index)
                                    }
                                }
                                courseInfoList.postValue(courseList)
                            }
                            title.postValue(
                                it.banji_with_course_product.course_product.course_product_title
                            )
                            buildStudyItems(it)
                            loadState.postValue(0)
                        }
                    },
                    {
                        it.printStackTrace()
                        loadState.postValue(1)
                    }
                )
        )
    }

    /**
     * Item order is fixed: an optional PdfItem, NoteUpItem, TitleNodeItem, one LessonItem per keci
     * or a single EmptyNodeItem, then NodeDownItem. With notes and three kecis that gives 7 items;
     * with neither it gives 4.
     */
    private fun buildStudyItems(response: GetStudyMaterialResponse) {
        // Cleared first so lessons from a previous load never mix with the new ones.
        noteCoreInfos.clear()
        val studyItemList = mutableListOf<BaseNodeItem>()
        response.course_notes?.also { notes ->
            val banjiId = if (response.kecis.isNotEmpty())
                response.kecis[0].banji_id
            else
                "0"
            studyItemList.add(
                PdfItem(
                    pdfName = notes.file_name,
                    url = notes.url,
                    fileSize = notes.size,
                    banJiId = banjiId
                )
            )
        }
        studyItemList.add(NoteUpItem())
        studyItemList.add(TitleNodeItem())
        if (response.kecis?.isNotEmpty() == true) {
            response.kecis.size.also { size ->
                for (i in 0 until size) {
                    response.kecis[i].also { keci ->
                        studyItemList.add(
                            LessonItem(
                                keci.banji_id,
                                keci.keci_id,
                                keci.keci_titile,
                                keci.keci_start_time,
                                keci.collection_cnt,
                                keci.finish_keci,
                                i,
                                this
                            )
                        )
                        noteCoreInfos.add(
                            NoteCoreInfo(
                                keci.banji_id,
                                keci.keci_id,
                                response.kecis[i].room_id,
                                response.kecis[i].aiware_id,
                                response.kecis[i].keci_titile,
                                keci.collection_cnt,
                                keci.finish_keci
                            )
                        )
                    }

                }
            }

        } else {
            studyItemList.add(EmptyNodeItem())
        }
        studyItemList.add(NodeDownItem())
        studyItems.postValue(studyItemList)
    }

    /**
     * Disposes pending requests so their callbacks stop posting to this view model once it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    override fun onLessonClick(position: Int) {
        // Passes every lesson plus the tapped position to the detail screen. The Serializable cast
        // holds because mutableListOf produces an ArrayList.
        SmartRouter.buildRoute(ProcessInfo.getContext(), "//study/note_detail")
            .withParam("keci_list", noteCoreInfos as Serializable)
            .withParam("pos", position)
            .open()
    }

}
