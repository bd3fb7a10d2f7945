/*
 * Contract for a private chat source: connect and release bracket its use, listeners receive
 * messages, and the current user and per-uid TextureViews are exposed as LiveData.
 */
package com.edu.classroom.private_chat

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.user.api.UserStateStore

interface PrivateChatProvider {

  fun connect()

  fun release()

  val currentUser: LiveData<UserStateStore>

  fun getTextureViewByUid(uid: String, isLocal: Boolean = false): LiveData<TextureView>

  fun addListener(listener: PrivateChatMessageListener)

  fun removeListener(listener: PrivateChatMessageListener)
}
