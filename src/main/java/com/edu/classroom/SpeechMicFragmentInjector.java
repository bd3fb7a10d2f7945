/*
 * Stores the SpeechViewModel factory in SpeechMicFragment's package-visible field, with no null
 * check or ordering requirement.
 */
package com.edu.classroom;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class SpeechMicFragmentInjector {
  public static void setViewModelFactory(SpeechMicFragment instance,
      ViewModelFactory<SpeechViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
