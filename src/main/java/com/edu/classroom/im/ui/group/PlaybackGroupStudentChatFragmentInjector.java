/*
 * Members-injection helpers for PlaybackGroupStudentChatFragment. Each static method assigns one
 * value to a fragment field without any check.
 */
package com.edu.classroom.im.ui.group;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModel;

public final class PlaybackGroupStudentChatFragmentInjector {
    /**
     * The fragment's adapter field is set to the given ViewItemAdapter.
     */
    public static void injectAdapter(PlaybackGroupStudentChatFragment playbackGroupStudentChatFragment, ViewItemAdapter viewItemAdapter) {
        playbackGroupStudentChatFragment.adapter = viewItemAdapter;
    }

    public static void injectViewModelFactory(PlaybackGroupStudentChatFragment playbackGroupStudentChatFragment, ViewModelFactory<GroupStudentChatPlaybackViewModel> viewModelFactory) {
        playbackGroupStudentChatFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The fragment field named logger receives an EventSink.
     */
    public static void injectLogger(PlaybackGroupStudentChatFragment playbackGroupStudentChatFragment, EventSink eventSink) {
        playbackGroupStudentChatFragment.logger = eventSink;
    }
}
