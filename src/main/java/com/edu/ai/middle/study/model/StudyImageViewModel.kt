/*
 * Saves a remote image to the system gallery and deletes a collected note on the server, reporting
 * each outcome as a Boolean in its own LiveData. saveImage fetches the bitmap through
 * ImagePrefetcher, re-encodes it as WebP into the app's external files directory, then hands that
 * file to FileUtils2.insertImageToGallery. deleteNote sends a DeleteCollectionRequest and counts
 * err_no 0 as success. Both methods keep their subscriptions in one CompositeDisposable, which
 * onCleared clears.
 */
package com.edu.ai.middle.study.model

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.ai.middle.study.repo.StudyNodeRepository
import com.edu.ai.middle.study.util.ImagePrefetcher
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.monitorApi
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.tools.external.FileUtils2
import com.edu.daliai.middle.student.study.DeleteCollectionRequest
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.io.File

class StudyImageViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val saveResult = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()
    private val tracker = StudyEventLogger.forModule(Module.STUDY_NOTE)

    /**
     * When the prefetch delivers a null bitmap, the method returns early and saveResult is not
     * posted at all.
     */
    fun saveImage(context: Context, url: String) {
        // step1. 先下载图片
        ImagePrefetcher.prefetch(url) { bitmap ->
            if (bitmap == null) return@prefetch
            val single = Single.create<Boolean> {
                // getExternalFilesDir can return null when external storage is unavailable. The !!
                // then throws inside create, and the error branch posts false.
                val cache = context.getExternalFilesDir("note_img")!!
                if (!cache.exists()) cache.mkdirs()
                // The file is named by the current time in milliseconds, so repeated saves create
                // separate files.
                val cacheFile = File(cache, "${System.currentTimeMillis()}.webp")
                // A mutable RGB_565 copy is compressed at quality 85, leaving the original bitmap
                // untouched. RGB_565 drops any alpha channel.
                cacheFile.outputStream().use { o ->
                    bitmap.copy(Bitmap.Config.RGB_565, true)
                        ?.compress(Bitmap.CompressFormat.WEBP, 85, o)
                }
                // step2. 插入系统图库
                val result = FileUtils2.insertImageToGallery(context, cacheFile)
                // The Boolean returned by the gallery insert becomes the Single's value, so false
                // from the insert reaches saveResult as false.
                it.onSuccess(result)
            }
            val disposable = singleIoToMain(single)
                .subscribe({
                    if (it) {
                        saveResult.postValue(true)
                    } else {
                        saveResult.postValue(false)
                    }
                }, {
                    // Any exception thrown inside create, including the null-directory case, is
                    // reported as false.
                    it.printStackTrace()
                    saveResult.postValue(false)
                })
            disposables.add(disposable)
        }
    }

    fun deleteNote(id: String, roomId: String, aiWareId: String) {
        val request = DeleteCollectionRequest.DeleteCollectionRequestBuilder()
            .setAiwareId(aiWareId)
            .setRoomId(roomId)
            .setCollectionId(id)
            .buildRequest()
        val disposable = singleIoToMain(StudyNodeRepository.api.deleteCollectNode(request)
            .monitorApi("delete_keci_note"))
            .subscribe({
                // A null err_no counts as failure, the same as any non-zero code.
                if (it.err_no != null && it.err_no == 0) {
                    deleteResult.postValue(true)
                } else {
                    // A failure event with the three ids is sent only for a rejected response; the
                    // network error branch below logs the same event.
                    deleteResult.postValue(false)
                    tracker.sendEventDeferred("delete_note", JSONObject().apply {
                        put("room_id", roomId)
                        put("ai_ware_id", aiWareId)
                        put("noteId", id)
                    })
                }
            }, {
                deleteResult.postValue(false)
                tracker.sendEventDeferred("delete_note", JSONObject().apply {
                    put("room_id", roomId)
                    put("ai_ware_id", aiWareId)
                    put("noteId", id)
                })
            })
        disposables.addAll(disposable)
        // The delete_note event is sent on every call, whatever the outcome, with the same ids as
        // the failure events.
        tracker.sendEvent("delete_note", JSONObject().apply {
            put("room_id", roomId)
            put("ai_ware_id", aiWareId)
            put("noteId", id)
        })
    }

    /**
     * Clearing disposes pending saves and deletes, so they post no results after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
