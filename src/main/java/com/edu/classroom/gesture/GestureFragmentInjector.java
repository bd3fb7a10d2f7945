/*
 * Static setters that put a GestureViewModel factory and an event logger into a GestureFragment's
 * fields, replacing earlier values without null checks.
 */
package com.edu.classroom.gesture;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.gesture.viewmodel.GestureViewModel;

public final class GestureFragmentInjector {
    public static void injectViewModelFactory(GestureFragment gestureFragment, ViewModelFactory<GestureViewModel> viewModelFactory) {
        gestureFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectLogger(GestureFragment gestureFragment, EventSink logger) {
        gestureFragment.logger = logger;
    }
}
