/*
 * A static injector that assigns the playback view-model factory directly to the fragment's field,
 * with no validation.
 */
package com.edu.classroom.signin.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.signin.viewmodel.PlaybackSignInViewModel;

public final class PlaybackSignInFragmentMembers {
  public static void injectViewModelFactory(PlaybackSignInFragment instance,
      ViewModelFactory<PlaybackSignInViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
