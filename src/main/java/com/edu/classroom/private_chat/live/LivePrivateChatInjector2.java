/*
 * Stores a ViewModelFactory for LivePrivateChatViewModel in a LivePrivateChatFragment's
 * viewModelFactory field and overwrites any earlier value without checks.
 */
package com.edu.classroom.private_chat.live;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class LivePrivateChatInjector2 {
    public static void setViewModelFactory(LivePrivateChatFragment livePrivateChatFragment, ViewModelFactory<LivePrivateChatViewModel> viewModelFactory) {
        livePrivateChatFragment.viewModelFactory = viewModelFactory;
    }
}
