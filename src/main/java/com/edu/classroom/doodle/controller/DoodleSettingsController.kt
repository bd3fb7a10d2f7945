/*
 * Keeps doodle settings and enabled state for a DoodleEventListener and forwards user actions to
 * it. setTool(SendBridge) must run before checkPermission, because sendBridge is lateinit. Scale
 * and colour are written into the shared DoodleConfig.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.api.DoodleEventListener
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.doodle.api.host.SendBridge
import com.edu.classroom.doodle.model.DoodleConfig
import edu.drariza.board.ActionType

/**
 * 涂鸦设置 —— 颜色 / 缩放 / 可用状态 / 动作分发。
 */
class DoodleSettingsController : DoodleSettingsListener {

  private lateinit var sendBridge: SendBridge
  private var enabled: Boolean = false
  private var listener: DoodleEventListener? = null

  fun setTool(bridge: SendBridge) {
    sendBridge = bridge
    enabled = bridge.getDrawState().isEnabled()
  }

  /**
   * In read-only mode this refuses without touching the draw state.
   */
  override fun checkPermission(enabled: Boolean): Boolean {
    // 只读状态下不允许修改
    if (sendBridge.isReadOnly()) {
      return false
    }
    sendBridge.getDrawState().setEnabled(enabled)
    return true
  }

  override fun setTool(listener: DoodleEventListener) {
    this.listener = listener
    // Pushes the current enabled state at once so a newly attached listener starts in sync.
    listener.onEnabledChanged(this.enabled)
  }

  override fun setScale(scale: Float) {
    if (scale <= 0f) {
      return
    }
    DoodleConfig.get().scale = scale
  }

  override fun setStrokeWidth(size: Int) {
    // The integer is stored as a colour string through toHexColor.
    DoodleConfig.get().color = size.toHexColor()
  }

  fun dispatchAction(actionType: ActionType, enable: Boolean) {
    listener?.onAction(actionType, enable)
  }

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
    listener?.onEnabledChanged(enabled)
  }

  /**
   * Keeps the low 24 bits as six uppercase hex digits, for example 0x1FF0000 becomes "FF0000".
   */
  private fun Int.toHexColor(): String = String.format("%06X", this and 0xFFFFFF)
}
