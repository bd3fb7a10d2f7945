/*
 * Static setters that store two values into fields of EVHalfLiveMaskFragment: a view-model factory
 * typed to EVHalfLiveMaskViewModel, and an envelope manager. Each is a plain field write with no
 * checks, so the two can be called in either order.
 */
package com.edu.classroom.teach.component.mask.half.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.envelope.manager.EnvelopeManager;
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfLiveMaskViewModel;

public final class EVHalfLiveMaskInjector {

    public static void injectViewModelFactory(EVHalfLiveMaskFragment instance, ViewModelFactory<EVHalfLiveMaskViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEnvelopeUiManager(EVHalfLiveMaskFragment instance, EnvelopeManager envelopeUiManager) {
        instance.envelopeUiManager = envelopeUiManager;
    }
}
