/*
 * Callback that receives each incoming channel message as an untyped object.
 */
package com.edu.daliai.middle.airoom.core.channel.watcher

interface MsgWatcher {
    fun onMessage(msg: Any)
}
