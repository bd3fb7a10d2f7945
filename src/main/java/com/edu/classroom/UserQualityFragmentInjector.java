/*
 * Setters that put the UserQualityViewModel factory and the quality list adapter into
 * UserQualityFragment's package-visible fields. The two setters are independent and store null
 * unchecked.
 */
package com.edu.classroom;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class UserQualityFragmentInjector {
  public static void setViewModelFactory(UserQualityFragment instance,
      ViewModelFactory<UserQualityViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setQualityAdapter(UserQualityFragment instance,
      ViewItemAdapter qualityAdapter) {
    instance.qualityAdapter = qualityAdapter;
  }
}
