/*
 * Turns incoming link-mic state fields into view-model status changes, and shows a link-mic
 * fragment when the status becomes FsmApply. onReceiveField decodes the payload and maps the field
 * status to a LinkMicStatus. It records the data and posts the new status to the activity-scoped
 * LinkMicViewModel. A forever observer on that view model's status calls handleStatus, which swaps
 * a new LinkMicFragment into the host's container resId. Call setContext before onReceiveField,
 * because fragment and vm are lateinit. removeContext detaches the observer, which is otherwise
 * not bound to any lifecycle.
 */
package com.edu.daliai.middle.linkmic

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.linkmic.ILinkMicObserver
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.room.FsmField
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.linkmic.idl.LinkMicData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.wire.ProtoAdapter
import org.json.JSONObject
import java.lang.ref.WeakReference

class LinkMicObserver : ILinkMicObserver {
    /**
     * Container view id used by handleStatus; it stays 0 until setLayoutId is called.
     */
    private var resId: Int = 0
    private lateinit var fragment: WeakReference<BaseFragment>
    private lateinit var vm: WeakReference<LinkMicViewModel>
    /**
     * Kept so the same observer instance can later be removed from the status live data.
     */
    private var observerRef: Observer<LinkMicStatus>? = null

    override fun setContext(frag: BaseFragment) {
        // When PatchProxy reports the call as supported, each such method returns at once and
        // skips its own body.
        if (PatchProxy.proxy(arrayOf<Any>(frag), this, changeQuickRedirect, false, 30992).isSupported) {
            return
        }
        this.fragment = WeakReference(frag)
        this.vm =
            WeakReference(ViewModelProvider(frag.requireActivity())[LinkMicViewModel::class.java])
        // Removes the earlier observer from the current view model's status, so repeated calls
        // leave one registration there.
        if (observerRef != null) {
            vm.get()?.linkMicStatusData?.removeObserver(observerRef!!)
        }
        observerRef = Observer {
            handleStatus(it)
        }
        // observeForever ignores the fragment lifecycle, so the observer stays registered until
        // removeContext runs.
        vm.get()!!.linkMicStatusData.observeForever(observerRef!!)
    }

    override fun removeContext() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30993).isSupported) {
            return
        }
        observerRef?.let {
            vm.get()?.linkMicStatusData?.removeObserver(it)
        }
    }

    override fun setLayoutId(resId: Int) {
        this.resId = resId
    }


    override fun configLinkMic(
        appId: String,
        businessId: String,
        token: String,
        channel: String,
        uid: String
    ) {
        if (PatchProxy.proxy(arrayOf(appId, businessId, token, channel, uid), this, changeQuickRedirect, false, 30994).isSupported) {
            return
        }
        LinkMicHelper.init(appId, businessId, token, channel, uid)
    }

    private fun handleStatus(status: LinkMicStatus?) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 30998).isSupported) {
            return
        }
        when (status) {
            LinkMicStatus.FsmApply -> {
                // A fresh fragment is built for every FsmApply delivery. If
                // RepelManager.registerComponent returns false for it, nothing is shown.
                LinkMicFragment().let {
                    if (!RepelManager.registerComponent(
                            it
                        )
                    ) {
                        return
                    }
                    // The view model's current data is stored under the key "LinkMicData" and may
                    // be null.
                    it.arguments = Bundle().apply {
                        putParcelable(
                            LinkMicData::class.simpleName,
                            vm.get()?.linkMicData
                        )
                    }
                    // The transaction runs synchronously and is allowed after state save; if the
                    // host fragment is gone, the chain does nothing.
                    fragment.get()?.childFragmentManager?.beginTransaction()
                        ?.replace(resId, it)
                        ?.commitNowAllowingStateLoss()
                }
            }

            else -> {
            }

        }
    }

    override fun onReceiveField(data: FsmField) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 30995).isSupported) {
            return
        }
        val linkMicData = ProtoAdapter.get(LinkMicData::class.java).decode(data.data)
        Logger2.debug("zx-linkmic", "receive-linkmic-$linkMicData")
        // Connecting and Connected both map to FsmApply, so a switch between those two counts as
        // no change below.
        val statusToPost = when (data.field_status) {
            FsmFieldStatus.FsmFieldStatusLinkMicStatusClosed -> LinkMicStatus.FsmClose
            FsmFieldStatus.FsmFieldStatusLinkMicStatusConnecting -> LinkMicStatus.FsmApply
            FsmFieldStatus.FsmFieldStatusLinkMicStatusConnected -> LinkMicStatus.FsmApply
            else -> LinkMicStatus.Unknown
        }

        // Each early return logs the intended status and the reason the field was dropped.
        if (fragment.get() == null) {
            LessonTracker.tracker.logInfo("linkmic_msg_receive", LinkMicTags,JSONObject(mapOf("newStatus" to statusToPost.toString(), "return" to "fragment null")))
            return
        }
        if (vm.get() == null) {
            LessonTracker.tracker.logInfo("linkmic_msg_receive", LinkMicTags,JSONObject(mapOf("newStatus" to statusToPost.toString(), "return" to "vm null")))
            return
        }

        // Compared with the status last posted, which the live data shows only once delivered.
        if (statusToPost == vm.get()!!.postedStatus) {
            LessonTracker.tracker.logInfo("linkmic_msg_receive", LinkMicTags,JSONObject(mapOf("newStatus" to statusToPost.toString(), "return" to "equal currentStatus")))
            return
        }
        LessonTracker.tracker.logInfo("linkmic_msg_receive", LinkMicTags,JSONObject(mapOf("changeStatusTo" to statusToPost.toString())))

        // Example: postedStatus is FsmClose and linkMicId is "a"; an FsmApply field with id "b"
        // stores and posts it, but with id "a" it is ignored. An FsmApply arriving while the
        // posted status is LocalOpen or Unknown is also ignored. FsmClose is always applied once
        // it differs from postedStatus. Unknown is never posted.
        vm.get()!!.apply {
            when (statusToPost) {
                LinkMicStatus.FsmClose -> {
                    this.linkMicId = linkMicData.link_mic_id
                    this.linkMicData = linkMicData
                    this.postLinkMicStatus(statusToPost)
                }

                LinkMicStatus.FsmApply -> {
                    // 已关闭状态或同步本地被关闭时, 收到Apply 表示服务端重新发起新的连麦 这里关键决策  来回切换时linkMicId相同, 走同步被关闭时
                    if ((postedStatus == LinkMicStatus.FsmClose ||
                                postedStatus == LinkMicStatus.LocalClose) &&
                        linkMicData.link_mic_id != linkMicId
                    ) {
                        this.linkMicId = linkMicData.link_mic_id
                        this.linkMicData = linkMicData
                        this.postLinkMicStatus(statusToPost)
                    }
                }

                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Consulted by every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
