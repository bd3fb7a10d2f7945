/*
 * Replay-mode private chat screen: onAttach injects the factory, the lazy viewModel is built from
 * it on first use, and initView hides the camera-switch and audio-status controls after base
 * setup.
 */
package com.edu.classroom.private_chat.replay

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.private_chat.BasePrivateChatFragment
import com.edu.classroom.private_chat.PrivateChatView
import com.edu.daliai.middle.ResourceIds
import javax.inject.Inject

class ReplayPrivateChatFragment : BasePrivateChatFragment() {


  @Inject
  lateinit var viewModelFactory: ViewModelFactory<ReplayPrivateChatViewModel>

  override val viewModel: ReplayPrivateChatViewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory).get(ReplayPrivateChatViewModel::class.java)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so viewModelFactory is assigned before anything
    // resolves the lazy viewModel, which would fail on an uninitialized lateinit.
    ScopedComponentFinder.find(ReplayPrivateChatInjector::class.java, this).inject(this)
    super.onAttach(context)
  }

  override fun initView() {
    super.initView()
    // Replay mode has no live camera or audio to control.
    privateChatView?.run {
      canShowSwitchCameraBtn = false
      canShowAudioStatusView = false
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Looked up on every access and null whenever the fragment has no view, hence the safe call in
   * initView.
   */
  private val privateChatView: PrivateChatView?
    get() = view?.findViewById(ResourceIds.id.private_chat_view)
}
