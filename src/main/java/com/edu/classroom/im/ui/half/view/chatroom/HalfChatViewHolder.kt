/*
 * Binds one chat message into a feed row and drives the row's opacity from a ChatAlphaController's
 * LiveData. The holder observes that LiveData with observeForever, re-adding itself when the row
 * attaches to a window and removing itself on detach, so off-screen rows stop receiving frames. On
 * bind it builds the message text through DefaultChatStyle, then fades the row in and schedules a
 * fade-out. A touch drops the item's own controller so the row follows the shared instance.
 */
package com.edu.classroom.im.ui.half.view.chatroom

import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.edu.classroom.base.ui.allfeed.BaseFeedViewHolder
import com.edu.classroom.im.ui.DrawableLeftTextView
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState
import com.edu.classroom.im.ui.utils.DefaultChatStyle
import com.edu.daliai.middle.ResourceIds

class HalfChatViewHolder(view: View) : BaseFeedViewHolder<HalfChatViewItem>(view),
  Observer<Float> {

  override fun onChanged(t: Float?) {
    rootView.alpha = t!!
    // Only a fade that reaches exactly 0 reports the root view to a registered ViewHideListener.
    if (t == 0F) {
      getController(ViewHideListener::class.java)?.onHidden(rootView)
    }
  }

  private var touchListener: ((View, MotionEvent?) -> Unit)? = null
  /**
   * Current source, tracked so the holder can unsubscribe before switching and resubscribe on
   * attach.
   */
  private var alphaLiveData: LiveData<Float>? = null
  private val rootView = view
  private val contentTv: DrawableLeftTextView by lazy {
    rootView.findViewById<DrawableLeftTextView>(ResourceIds.id.content)
  }

  init {
    rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        alphaLiveData?.observeForever(this@HalfChatViewHolder)
      }

      override fun onViewDetachedFromWindow(v: View) {
        alphaLiveData?.removeObserver(this@HalfChatViewHolder)
      }
    })
  }

  /**
   * Rows stay visible for 5000 ms while the emoji panel is hidden and for 3000 ms otherwise.
   */
  private fun getAutoHideDelay(): Long {
    val panelState = getController(EmojiPanelState::class.java)
    return if (panelState.emojiPanel.value == PanelState.HIDED) {
      5000L
    } else {
      3000L
    }
  }

  //绑定 alpha live data
  override fun bindItem(item: HalfChatViewItem) {
    //清除 alpha , 恢复初始显示
    touchListener = { _, _ ->
      item.alphaController = null
      updateAlphaObserver(item)
    }
    // Each bind replaces the handler, so a touch affects the item bound most recently.
    getController(TouchListener::class.java).setTouchHandler(touchListener!!)

    updateAlphaObserver(item)
    // Removing before observing again leaves exactly one registration of this holder on the
    // source.
    alphaLiveData?.removeObserver(this)
    alphaLiveData = item.getAlphaControllerOrDefault().alpha
    alphaLiveData?.observeForever(this)

    val chatItem = item.chatItem
    val sb = SpannableStringBuilder()
    val chatStyle = DefaultChatStyle
    val context = rootView.context
    // Each style writes into the same builder in this order.
    with(chatStyle) {
      //加上 role
      applyRoleStyle(sb, chatItem, context)
      //加上 honor
      applyHonorStyle(sb, chatItem, context)
      //加上 name
      applyNameStyle(sb, chatItem, context)
      //把表情换成 span
      applyEmojiSpans(sb, chatItem, context)
      //at 人
      applyAtMentionStyle(sb, chatItem, context)
    }
    contentTv.text = sb
    //如果之前淡出了（比如在第一次 bind 的时候）,现在重新淡入
    item.alphaController?.fadeIn()
    item.alphaController?.fadeOut(getAutoHideDelay())
  }

  /**
   * 更新 live data
   */
  private fun updateAlphaObserver(item: HalfChatViewItem) {
    // Returns early when already observing the right source, avoiding a needless remove and add.
    if (alphaLiveData == item.getAlphaControllerOrDefault().alpha) {
      return
    }
    alphaLiveData?.removeObserver(this)
    alphaLiveData = item.getAlphaControllerOrDefault().alpha
    alphaLiveData?.observeForever(this)
  }

}
