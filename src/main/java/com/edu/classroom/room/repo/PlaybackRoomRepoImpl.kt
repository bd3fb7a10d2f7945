/*
 * Enters a playback room by calling the playback API and pairing its reply with a start position,
 * which gives one PlaybackRoomInfo. enterRoom marks the start in QualityMonitor and times the
 * call. It reports success through EnterResultReporter and failure through EnterErrorReporter,
 * then zips the reply with queryLastPosition. exitRoom makes no server call.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.rx.durationSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.message.repo.db.dao.PlaybackInfoDao
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.room.repo.api.PlaybackRoomApi
import edu.drariza.common.ClientType
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named

class PlaybackRoomRepoImpl @Inject constructor(
  private val retrofit: ServiceProvider,
  private val playbackDao: PlaybackInfoDao,
  @Named("initTime") private val initTime: Long
) : RoomRepo {
  /**
   * The API service is created on first use, not when the repository is constructed.
   */
  private val roomApiLazy: Lazy<PlaybackRoomApi> = lazy { retrofit.getService(PlaybackRoomApi::class.java) }

  private val roomApi: PlaybackRoomApi
    get() = roomApiLazy.value


  override fun enterRoom(roomId: String, clientType: ClientType?): Single<RoomBaseInfo> {
    QualityMonitor.onEnterRoomBegin()
    return roomApi.enterPlayback(
      EnterPlaybackRequest(
        roomId, ClassroomConfig2.get().accountInfo.userId()
      )
    ).onErrorResumeNext(ResponseErrorMapper)
      .durationSingle { resp: EnterPlaybackResponse, duration: Long -> EnterResultReporter.invoke(resp, duration) }
      .doOnError(EnterErrorReporter)
      .zipWith(queryLastPosition(roomId), BiFunction<EnterPlaybackResponse, Int, PlaybackRoomInfo> { resp, lastPosition ->
        resp.toRoomModule(lastPosition)
      })
  }

  override fun exitRoom(roomId: String, clientType: ClientType?): Completable {
    // Playback has no exit call, so this completes at once.
    return Completable.complete()
  }

  /**
   * Uses the injected start time when it is set, otherwise the last stored play position of this user.
   */
  private fun queryLastPosition(roomId: String): Single<Int> {
    // A positive initTime takes precedence, and zero or a negative value falls back to the
    // database; toInt narrows the Long, so values beyond the Int range wrap.
    return if (initTime > 0) {
      Single.just(initTime.toInt())
    } else {
      playbackDao.countPlaybackInfo(roomId, ClassroomConfig2.get().accountInfo.userId())
        .toSingle(0)
        .doOnSuccess(LastPositionLogger)
        .doOnError(LastPositionErrorLogger)
    }
  }

  /**
   * Maps the reply into PlaybackRoomInfo; the msg_self link may be null, and a missing chat
   * becomes an empty ChatPlayback.
   */
  private fun EnterPlaybackResponse.toRoomModule(begin: Int) = PlaybackRoomInfo(
    room_info,
    teacher_video_info,
    student_video_infos,
    external_video_infos,
    msg_room.link,
    msg_self?.link,
    chat ?: emptyChatPlayback(),
    begin,
    mark_list,
    user_info
  )

  private fun emptyChatPlayback() = ChatPlayback("", emptyList())
}
