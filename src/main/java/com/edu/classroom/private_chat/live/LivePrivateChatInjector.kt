/*
 * Contract for supplying dependencies to a LivePrivateChatFragment.
 */
package com.edu.classroom.private_chat.live

interface LivePrivateChatInjector {
    fun inject(fragment: LivePrivateChatFragment)
}
