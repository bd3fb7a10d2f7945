/*
 * Stores a ViewModelFactory for ReplayPrivateChatViewModel in a ReplayPrivateChatFragment's
 * viewModelFactory field and replaces any earlier value unchecked.
 */
package com.edu.classroom.private_chat.replay;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class ReplayPrivateChatInjector2 {
    public static void setViewModelFactory(ReplayPrivateChatFragment replayPrivateChatFragment, ViewModelFactory<ReplayPrivateChatViewModel> viewModelFactory) {
        replayPrivateChatFragment.viewModelFactory = viewModelFactory;
    }
}
