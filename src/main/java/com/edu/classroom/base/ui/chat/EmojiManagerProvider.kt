package com.edu.classroom.base.ui.chat

/**
 * 提供 [EmojiManager] 的接口
 */
interface EmojiManagerProvider {

  /**
   * Gives access to the EmojiManager shared by the implementing component.
   */
  fun getEmojiManager(): EmojiManager
}
