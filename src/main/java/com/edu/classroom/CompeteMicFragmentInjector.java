/*
 * Setters that hand CompeteMicFragment its dependencies. Each static method writes one value
 * straight into a field of the given fragment, so those fields must not be private and this class
 * must stay in the fragment's package. The setters can be called in any order and do no null
 * checks: whatever is passed, including null, is stored as is.
 */
package com.edu.classroom;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.core.Scene;
import com.edu.classroom.room.RoomContext;

import javax.inject.Named;

public final class CompeteMicFragmentInjector {
  @Named
  public static void setType(
      CompeteMicFragment instance, ClassroomType type) {
    instance.type = type;
  }

  public static void setScene(CompeteMicFragment instance, Scene scene) {
    instance.scene = scene;
  }

  public static void setViewModelFactory(CompeteMicFragment instance,
      ViewModelFactory<CompeteMicViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setAdapter(CompeteMicFragment instance, ViewItemAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void setRoomInfoManager(CompeteMicFragment instance, RoomContext roomInfoManager) {
    instance.roomInfoManager = roomInfoManager;
  }
}
