/*
 * Loads the MVP list through PkManager and exposes the items, or any failure, as LiveData.
 * loadMvpList fetches on IO after a delay, maps each MVP to an MvpItem on the main thread and
 * reports a get_mvplist event. submitLike updates the cached items locally and republishes them
 * before sending the like request. All subscriptions are held in getDisposables().
 */
package com.edu.classroom.pk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.network.ApiServerException
import com.edu.daliai.middle.common.bsframework.rx.io2Main
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.base.utils.getRandomDelay
import com.edu.classroom.pk.core.classmode.PkManager
import edu.drariza.pk.MVP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

// 本类由Robust做预处理,添加ChangeQuickRedirect类型的changeQuickRedirect字段,完成代码插桩

class PkMvpViewModel @Inject constructor(private val pkManager: PkManager) : DisposableViewModel(),
    CoroutineScope {

    /**
     * Returns the group id PkManager currently holds; it is sent as xiaoban_id in the analytics
     * event.
     */
    fun getRoomId(): String {
        return pkManager.currentGroupId
    }

    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * The Boolean is the isRefresh flag of the load that produced the list, or true after a local
     * like update.
     */
    private val mutableResult = MutableLiveData<Pair<Boolean, List<MvpItem>>>()

    val result: LiveData<Pair<Boolean, List<MvpItem>>> = mutableResult

    private val mutableError = MutableLiveData<Throwable>()

    val error: LiveData<Throwable> = mutableError

    //首次，刷新需要reset
    fun loadMvpList(roomId: String, isRefresh: Boolean = false) {
        val delayTime = getRandomDelay()
        val mvpListRequest = pkManager.getMvpList()
        if(mvpListRequest != null){
            // If getMvpList returns null nothing is published, but the analytics event below is
            // still reported.
            mvpListRequest.delay(delayTime, TimeUnit.MILLISECONDS).io2Main().subscribeSingle(
                getDisposables(), {
                    mutableResult.value = Pair(isRefresh, it.map { mvp -> mvp.toMvpItem() })
                }, {
                    mutableError.value = it
                })
        }
        // Any exception while building or reporting the event is swallowed, so logging cannot
        // break loading.
        try {
            val fields = JSONObject()
            fields.put("scene","live")
            val logParams = JSONObject()
            logParams.put("room_id",roomId)
            logParams.put("xiaoban_id",getRoomId())
            reportEvent(
                "pk", "get_mvplist", null, null,
                fields, logParams
            )
        }catch (e:Exception){}
    }

    fun submitLike(userId: String) {
        //这里只对本地刷新一下，拉取列表时候再更新
        if (mutableResult.value != null) {
            // Items are changed in place, so every entry with a matching userId gains one like;
            // with no list loaded, only the request is sent.
            val value = mutableResult.value
            value?.second?.forEach {
                if (userId == it.userId) {
                    it.likeCount++
                    it.hasLiked = true
                }
            }
            // A new Pair wrapping the same list is posted so observers see the change, with flag
            // true marking it as a refresh.
            mutableResult.value = Pair(true, mutableResult.value?.second!!)
        }

        val likeRequest = pkManager.likeMember(userId)
        if(likeRequest != null){
            likeRequest.io2Main().subscribeSingle(
                getDisposables(), {
                    //点赞成功
                }, {
                    // Failures other than ApiServerException show a toast, while server errors
                    // stay silent and the local count is not rolled back.
                    if (it !is ApiServerException) {
                        UiConfig.getInstance().toast.showToast(ClassroomConfig2.instance.context,"网络错误，请检查网络")
                    }
                })
        }
    }

    private fun MVP.toMvpItem(): MvpItem {
        return MvpItem(
            user_id,
            user_name,
            avatar_url,
            likes,
            liked
        )
    }

    /**
     * Coroutines launched on this view model run in the MainScope's context.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

}
