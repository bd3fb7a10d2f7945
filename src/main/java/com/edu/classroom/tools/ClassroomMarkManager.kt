/*
 * Adds, deletes and lists classroom marks through IMarkApi. Adding a mark posts its outcome to one
 * LiveData and, when the server returns a mark id, uploads the snapshot bitmap, whose outcome goes
 * to a second LiveData. For playback rooms, onEnterRoom must run before addMark and marks, since
 * it sets the time offset and preloads the mark list. Every request subscription is held in one
 * CompositeDisposable, which onExitRoom clears.
 */
package com.edu.classroom.tools

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.RequestListener
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.utils.toByteString
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.api.provider.apiservice.IMarkApi
import edu.drariza.common.ErrNo
import edu.drariza.mark.AddMarkRequest
import edu.drariza.mark.DeleteMarkRequest
import edu.drariza.mark.MarkInfo
import edu.drariza.mark.UploadMarkImgRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@ClassroomScope
class ClassroomMarkManager @Inject constructor() : MarkProvider {
    /**
     * Shared by all add, delete and upload subscriptions; onExitRoom calls clear rather than
     * dispose, so the container still accepts later subscriptions.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }
    /**
     * Added to relative timestamps in addMark and stays 0 unless onEnterRoom sees a
     * PlaybackRoomInfo; for example, start_time 1000 and timeStamp 250 send mark_time 1250.
     */
    private var startTime: Long = 0
    /**
     * Filled only by onEnterRoom and read only through the copy returned by marks.
     */
    private var markInfoList: MutableList<MarkInfo> = mutableListOf()

    /**
     * Written on success or failure of addMark and exposed read-only as markResults.
     */
    private val addMarkLiveData = MutableLiveData<MarkResult>()
    private val addMarkState: LiveData<MarkResult> = addMarkLiveData

    /**
     * Written by uploadMarkImage and exposed read-only as markResultUpdates.
     */
    private val uploadMarkLiveData = MutableLiveData<MarkResult>()
    private val uploadMarkState: LiveData<MarkResult> = uploadMarkLiveData

    private fun getAppContext(): Context {
        return ClassroomConfig2.getInstance().context
    }

    override val markResults: LiveData<MarkResult> get() = addMarkState

    override val markResultUpdates: LiveData<MarkResult> get() = uploadMarkState

    override fun addMark(roomId: String, timeStamp: Long, viewShot: Bitmap) {
        val request = AddMarkRequest.Builder()
            .room_id(roomId)
            .mark_time(startTime + timeStamp)
            .build()
        IMarkApi.markApi.addMark(request)
            .ioToMainSingle()
            .subscribeSingle(container = disposable, onSuccess = {
                val markId = it.mark_id
                if (!markId.isNullOrEmpty()) {
                    addMarkLiveData.value = MarkResult(true, markId, time = timeStamp)
                    uploadMarkImage(roomId, markId, viewShot, timeStamp)
                } else {
                    addMarkLiveData.value = MarkResult(true, time = timeStamp)
                }
                MarkResultReporter.reportMarkResult(0)
            }, onError = {
                val isApiError = it is ApiServerException
                addMarkLiveData.value = MarkResult(false, tips = if (it is ApiServerException) it.errTips else "")
                val errorCode = (it as? ApiServerException)?.errNo
                // -100: too frequent, -101: limit exceeded, -2: other server error, -4: no network, -1: unknown
                val errNo = when {
                    // Errors that are not ApiServerException map to -1 when NetworkUtils.b returns
                    // true for the app context, and to -4 otherwise.
                    !isApiError -> {
                        if (NetworkUtils.b(getAppContext())) {
                            -1
                        } else {
                            -4
                        }
                    }
                    // Error codes are compared only after the non-API case is handled, and any
                    // unmatched API error code falls through to -2.
                    errorCode == ErrNo.MARK_TOO_FREQUENTLY.value -> {
                        -100
                    }
                    errorCode == ErrNo.MARK_NUMBER_EXCEED.value -> {
                        -101
                    }
                    else -> {
                        -2
                    }
                }
                MarkResultReporter.reportMarkResult(errNo)
            })
    }

    /**
     * The listener is optional; on success it receives the response's err_tips. markInfoList is
     * left unchanged.
     */
    override fun deleteMark(roomId: String, markIdList: List<String>, listener: RequestListener<String>?) {
        val request = DeleteMarkRequest.Builder()
            .room_id(roomId)
            .mark_id(markIdList)
            .build()
        IMarkApi.markApi.deleteMark(request)
            .ioToMainSingle()
            .subscribeSingle(container = disposable, onSuccess = {
                listener?.onSuccess(it.err_tips)
            }, onError = {
                listener?.onError(it)
            })
    }

    /**
     * Each call builds a new list, so callers that mutate it leave markInfoList untouched; the
     * MarkInfo elements themselves are shared.
     */
    override val marks: MutableList<MarkInfo>
        get() {
            val markList = mutableListOf<MarkInfo>()
            markList.addAll(markInfoList)
            return markList
        }

    private fun uploadMarkImage(roomId: String, markId: String, bitmap: Bitmap, timeStamp: Long) {
        // Converting the bitmap inside map delays the work until subscription, so it runs as part
        // of the upload chain rather than when uploadMarkImage is called.
        val imgData = Single.just(0)
            .map {
                bitmap.toByteString()
            }
        imgData.flatMap {
            val request = UploadMarkImgRequest.Builder()
                .room_id(roomId)
                .mark_id(markId)
                .img_data(it)
                .build()
            IMarkApi.markApi.uploadMarkImg(request)
        }.ioToMainSingle().subscribeSingle(container = disposable, onSuccess = {
            uploadMarkLiveData.value =
                MarkResult(
                    true,
                    markId,
                    if (!it.thumbnail_img_url.isNullOrEmpty()) {
                        it.thumbnail_img_url
                    } else {
                        ""
                    },
                    time = timeStamp
                )
        }, onError = {
            uploadMarkLiveData.value = MarkResult(false, tips = if (it is ApiServerException) it.errTips else "")
        })
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {
            // For other room types, startTime stays 0 and the list stays empty.
            if (result is PlaybackRoomInfo) {
                startTime = result.teacherVideoInfo.start_time
                // Only four fields of each playback mark are copied into new MarkInfo objects.
                markInfoList.addAll(result.markList.map { item ->
                    MarkInfo.Builder()
                            .mark_id(item.mark_id)
                            .img_url(item.img_url)
                            .mark_time(item.mark_time)
                            .playback_relative_time(item.playback_relative_time)
                            .build()
                })
            }
        }
    }

    override fun onExitRoom(): Completable {
        return Completable.fromAction {
            // Disposes any pending requests so their callbacks no longer post results after exit.
            disposable.clear()
        }
    }
}
