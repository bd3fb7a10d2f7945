/*
 * Injection entry point the fragment finds through ScopedComponentFinder during onAttach.
 */
package com.edu.classroom.private_chat.replay

interface ReplayPrivateChatInjector {
  fun inject(fragment: ReplayPrivateChatFragment)
}
