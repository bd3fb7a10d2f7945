/*
 * Compares each chat list with the previous call's list and reports one WallState; the stored list
 * is overwritten on every call, so results depend on call order.
 */
package com.edu.classroom.im.ui.chatwall

import edu.drariza.chat.ChatItem

class WallDiffer {
  sealed class WallState {
    class Added(val chatList: List<ChatItem>) : WallState()
    class Removed(val chatList: List<ChatItem>) : WallState()
    class Replaced(val chatList: List<ChatItem>) : WallState()
    object Cleared : WallState()
    object Unchanged : WallState()
  }

  private var previousChats = mutableListOf<ChatItem>()

  fun diff(list: List<ChatItem>?): WallState {
    if (list == null || list.isEmpty()) {
      previousChats.clear()

      return WallState.Cleared
    }

    // Set operations rely on ChatItem equality and drop duplicates: previous [a,b] and new [b,c]
    // give added {c} and removed {a}.
    val sameChats = list intersect previousChats
    val addedChats = list subtract sameChats
    val removedChats = previousChats subtract sameChats
    previousChats = list.toMutableList()

    return when {
      // The example above lands here and returns the whole new list rather than the difference.
      addedChats.isNotEmpty() && removedChats.isNotEmpty() -> WallState.Replaced(list)
      addedChats.isNotEmpty() -> WallState.Added(addedChats.toList())
      removedChats.isNotEmpty() -> WallState.Removed(removedChats.toList())
      else -> WallState.Unchanged
    }
  }
}
