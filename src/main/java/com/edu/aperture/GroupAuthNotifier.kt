/*
 * Fans out group authorization updates from GroupAuthSource to listeners registered per user and
 * scene. The subscription starts when the object is constructed. Each update is stored before it
 * is pushed to every current listener, so a listener registered later is handed the latest value
 * at once. release drops the listeners and ends the subscription.
 */
package com.edu.aperture

import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.GroupAuthListener
import com.edu.classroom.authorize.state.GroupAuthSource
import com.edu.classroom.base.rx.subscribeObservable
import edu.drariza.common.GroupAuth
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GroupAuthNotifier @Inject constructor(private val authorizeManager: GroupAuthSource) :
    ClassroomDependencies {

    private val disposables = CompositeDisposable()

    /**
     * Keyed by scene and user id, so registering the same pair again replaces the earlier
     * listener.
     */
    private val listeners = hashMapOf<String, ListenerEntry>()

    private var authInfo: GroupAuth? = null

    init {
        subscribeAuth()
    }

    private fun subscribeAuth() {
        authorizeManager.observeGroupAuth().subscribeObservable(disposables) {
            authInfo = it
            dispatchAuth(it)
        }
    }

    private fun dispatchAuth(auth: GroupAuth) {
        listeners.values.forEach { entry -> entry.listener.onGroupAuthChanged(auth) }
    }

    override fun registerAuthListener(userId: String, scene: String, listener: GroupAuthListener) {
        listeners[buildKey(userId, scene)] = ListenerEntry(userId, listener)
        // Replays the last stored value, if one has arrived, so a late registrant does not wait
        // for the next update.
        authInfo?.let { listener.onGroupAuthChanged(it) }
    }

    override fun unregisterAuthListener(userId: String, scene: String) {
        listeners.remove(buildKey(userId, scene))
    }

    /**
     * Removes listeners but keeps the subscription, so authInfo keeps tracking updates for later
     * registrants.
     */
    fun clearListeners() {
        listeners.clear()
    }

    override fun release() {
        clearListeners()
        disposables.dispose()
    }


    class ListenerEntry(private val uId: String, val listener: GroupAuthListener) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListenerEntry) return false
            if (uId != other.uId) return false
            if (listener != other.listener) return false
            return true
        }

        override fun hashCode(): Int {
            var result = uId.hashCode()
            result = 31 * result + listener.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnAuthChange(uId=$uId, listener=$listener)"
        }
    }

    /**
     * Puts the second argument (the scene at every call) first, e.g. user "42" in scene "quiz"
     * gives "quiz_42".
     */
    private fun buildKey(userId: String, key: String): String {
        return "${key}_${userId}"
    }
}
