/*
 * A static injector that writes the given view-model factory straight into the fragment's field,
 * with no null check.
 */
package com.edu.classroom.signin.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel;

public final class LiveSignInFragmentMembers  {
  public static void injectViewModelFactory(LiveSignInFragment instance,
      ViewModelFactory<LiveSignInViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
