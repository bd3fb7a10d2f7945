/*
 * Static setters that store a HalfFollowViewModel factory and an event logger into a
 * HalfAudioFollowFragment's fields. They overwrite earlier values and do no null checks.
 */
package com.edu.classroom.follow.ui.half;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModel;

/**
 * MembersInjector 的静态注入工具类
 **/
public final class HalfAudioFollowFragmentInjector {
    public static void injectAudioViewModelFactory(HalfAudioFollowFragment audioFollowFragment, ViewModelFactory<HalfFollowViewModel> viewModelFactory) {
        audioFollowFragment.audioViewModelFactory = viewModelFactory;
    }

    public static void injectLogger(HalfAudioFollowFragment audioFollowFragment, EventSink logger) {
        audioFollowFragment.logger = logger;
    }
}
