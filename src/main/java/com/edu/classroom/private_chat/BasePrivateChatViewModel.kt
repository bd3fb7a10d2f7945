/*
 * Bridges a PrivateChatProvider to the UI. Construction connects the provider and registers a
 * listener that pushes each incoming message into a LiveData, and onCleared releases the provider.
 * The current user is passed through from the provider unchanged. Each method first asks
 * PatchProxy whether a patch handles the call, and skips its own body when isSupported is set.
 */
package com.edu.classroom.private_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.user.api.UserStateStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

open class BasePrivateChatViewModel @Inject constructor(val privateChatProvider: PrivateChatProvider) :
  DisposableViewModel() {

  companion object {
    // Robust hot-patch hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

  }

  private val messages = MutableLiveData<PrivateChatMessage>()
  val liveMessages: LiveData<PrivateChatMessage> = messages

  private val messageListener = object : PrivateChatMessageListener {
    override fun onMessage(message: PrivateChatMessage) {
      if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 14882).isSupported) {
        return
      }
      // Assigning value dispatches synchronously and must happen on the main thread; an observer
      // that is inactive at that moment later sees only the latest message.
      messages.value = message
    }
  }

  /**
   * The provider is connected before the listener is attached, and both happen as soon as the
   * ViewModel is built.
   */
  init {
    privateChatProvider.connect()
    privateChatProvider.addListener(messageListener)
  }

  fun getCurrentUser(): LiveData<UserStateStore> {
    val robustLiveData = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14880)
    if (robustLiveData.isSupported) {
      return robustLiveData.result as LiveData<UserStateStore>
    }

    return privateChatProvider.currentUser
  }

  override fun onCleared() {
    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14881).isSupported) {
      return
    }

    super.onCleared()
    privateChatProvider.release()
  }
}
