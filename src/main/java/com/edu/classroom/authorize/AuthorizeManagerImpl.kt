/*
 * Turns "auth_data" messages from an FsmSubscriber into a stream of GroupAuth values for the room
 * given as roomId. The subscription is made once, from the constructor. Each non-null message
 * passes through the static dispatchAuthData into updateGroupAuth, which picks this room's entry
 * and emits it on a PublishSubject. observeGroupAuth exposes that subject as a plain Observable,
 * so subscribers see only values emitted after they subscribe. Every method first calls
 * PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.edu.classroom.authorize

import com.edu.classroom.authorize.state.GroupAuthSource
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.common.AuthData
import edu.drariza.common.GroupAuth
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

class AuthorizeManagerImpl @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val fsmManager: FsmSubscriber
) : GroupAuthSource {

    private val tag = "AuthorizeManager"
    /**
     * Created lazily on first use; a PublishSubject keeps no last value, so an emission made while
     * nobody subscribes is lost.
     */
    private val groupAuthPublisher by lazy { PublishSubject.create<GroupAuth>() }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun dispatchAuthData(
            authorizeManagerImpl: AuthorizeManagerImpl,
            data: AuthData
        ) {
            if (PatchProxy.proxy(arrayOf(authorizeManagerImpl, data), null, changeQuickRedirect, true, 2790).isSupported) {
                return
            }
            authorizeManagerImpl.updateGroupAuth(data)
        }
    }

    init {
        registerAuthListener()
    }

    private fun registerAuthListener() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2787).isSupported) {
            return
        }
        // The tag field is passed as the subscriber name, and the lambda receives each "auth_data"
        // update.
        fsmManager.subscribe(tag, "auth_data") { it: CommonFieldData<AuthData>? ->
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2792).isSupported) {
                return@subscribe
            }
            // A null message is skipped, so nothing is emitted for it.
            it?.apply {
                dispatchAuthData(this@AuthorizeManagerImpl, it.data)
            }
        }
    }

    private fun updateGroupAuth(data: AuthData) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 2788).isSupported) {
            return
        }
        // Falls back to an empty auth when this room has no entry
        val groupAuth = data.GroupAuthMap[roomId] ?: GroupAuth.Builder().build()
        groupAuthPublisher.onNext(groupAuth)
    }

    override fun observeGroupAuth(): Observable<GroupAuth> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2789)
        if (result.isSupported) {
            // When the proxy call is supported, its result is returned as the stream instead of
            // the subject.
            return result.result as Observable<GroupAuth>
        }
        return groupAuthPublisher.hide()
    }
}
