/*
 * Loads the student and teacher tip collections for a room by sending two requests that differ
 * only in sub type. It zips them with CollectionMerger and copies the results into two lists. The
 * lists are refilled before loaded emits true, so the UI should read them after that signal; on
 * failure loaded emits false and lastError holds the message.
 */
package com.edu.daliai.middle.airoom.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.airoom.core.model.GetCollectionRequest
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.CollectionType
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import io.reactivex.Single

class NoteAreaViewModel(val roomId: String, val aiwareId: String) : ViewModel() {

    val studentCollections: ArrayList<AiwareTipsCollection> by lazy { ArrayList<AiwareTipsCollection>() }

    val teacherCollections: ArrayList<AiwareTipsCollection> by lazy { ArrayList<AiwareTipsCollection>() }

    private val loadedData = MutableLiveData<Boolean>()
    val loaded: LiveData<Boolean> = loadedData

    var lastError: String? = ""

    val studentCountData = MutableLiveData<Int>()

    val teacherCountData = MutableLiveData<Int>()

    /**
     * Uses its own arguments, not the roomId and aiwareId passed to the constructor.
     */
    fun load(roomId: String, aiwareId: String) {
        fetchCollections(roomId, aiwareId)
    }

    private fun fetchCollections(roomId: String, aiwareId: String) {
        // Each sub type asks only for the first page of at most 100 tips.
        val requestBuilder = GetCollectionRequest.GetCollectionRequestBuilder()
            .setAiwareId(aiwareId)
            .setRoomId(roomId)
            .setCollectionType(CollectionType.CollectionTypeTip)
            .setPageNum(1)
            .setPageSize(100)
        // The builder is shared, so each sub type is set right before its own buildRequest; this
        // order keeps the student and teacher requests apart.
        val student = ClassRoomServiceHolder.service.requestCollections(
            requestBuilder.setCollectionSubType(CollectionSubType.CollectionSubTypeStudent)
                .buildRequest()
        )
        val teacher = ClassRoomServiceHolder.service.requestCollections(
            requestBuilder.setCollectionSubType(CollectionSubType.CollectionSubTypeTeacher)
                .buildRequest()
        )
        // If either request fails, zip fails as a whole, so the lists are only cleared and
        // refilled after both succeed.
        val zipped = Single.zip(student, teacher, CollectionMerger)
            .map {
                studentCollections.clear()
                teacherCollections.clear()
                studentCollections.addAll(it.student_tips_collection)
                teacherCollections.addAll(it.teacher_tips_collection)
                true
            }
        singleIoToMain(zipped).subscribe({
            AiRoomLogger.logInfo("NoteArea", "\u63a5\u53e3\u6570\u636e\u51c6\u5907\u5b8c\u6bd5\uff1asuccess")
            loadedData.value = true
        }, { e ->
            AiRoomLogger.logInfo("NoteArea", "\u63a5\u53e3\u6570\u636e\u51c6\u5907\u5b8c\u6bd5\uff1afailed${e?.message}")
            lastError = e.message
            loadedData.value = false
        })
    }
}
