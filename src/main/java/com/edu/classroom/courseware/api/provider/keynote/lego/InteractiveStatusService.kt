package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single

/**
 * 互动态服务
 */
interface InteractiveStatusService {
    /**
     * 获取当前互动状态信息
     * @return 当前互动状态信息
     */
    fun getInteractiveStatus(pageId: String): InteractiveStatusInfo?

    /**
     * 从服务端更新互动状态
     * @return 更新请求
     */
    fun updateInteractiveStatus(pageId: String, interactiveStatusInfo: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse>?

    /**
     * 从服务端获取互动状态
     */
    fun updateStatusByPageId(pageId: String = "", interactiveStatusInfo: InteractiveStatusInfo? = null, clearAll: Boolean = false)

    /**
     * 获取当前的课件页ID
     * @return 课件页ID
     */
    fun getCurrentPageId(): String?

    /**
     * 当前是否有最新事件没处理
     * @return false: 无最新事件，true: 有最新事件没处理
     */
    fun hasPendingEvent(): Boolean

    /**
     * 提交互动事件
     * @param pageId 当前课件页ID
     * @param event 需要提交的事件
     */
    fun submitInteractiveEvent(pageId: String, event: InteractiveEvent): Single<SubmitInteractiveEventResponse>?

    /**
     * 等待状态更新
     * @param timeout 等待多久，秒
     * @param callback 更新时为成功，超时时为失败
     */
    /** Live status may arrive out of order; when true, the order check is skipped. */
    fun isOrderCheckDisabled(): Boolean = false

    fun waitForStatus(targetStatus: String, targetStage: String?, timeout: Long, callback: (info: InteractiveStatusInfo?, error: Throwable?) -> Unit)
}
