/*
 * Static setters that write a room id, a view-model factory and an event logger straight into an
 * AudioFollowFragment's fields. Each takes the fragment first and overwrites whatever the field
 * held before.
 */
package com.edu.classroom.follow.ui;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModel;

import javax.inject.Named;

/**
 * MembersInjector 的静态注入工具类
 **/
public final class AudioFollowFragmentInjector {
    @Named
    public static void injectRoomId(AudioFollowFragment audioFollowFragment, String roomId) {
        // The value is stored as given, with no null or empty check.
        audioFollowFragment.roomId = roomId;
    }

    public static void injectAudioViewModelFactory(AudioFollowFragment audioFollowFragment, ViewModelFactory<AudioFollowViewModel> viewModelFactory) {
        audioFollowFragment.audioViewModelFactory = viewModelFactory;
    }

    public static void injectLogger(AudioFollowFragment audioFollowFragment, EventSink logger) {
        audioFollowFragment.logger = logger;
    }
}
