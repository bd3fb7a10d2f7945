/*
 * Setters that write the scene, view-model factory, adapter and room context straight into
 * CompeteMicHalfFragment's package-visible fields. Nothing is checked. Unlike the
 * CompeteMicFragment setters, this class has no ClassroomType setter, so this fragment never gets
 * a type from here.
 */
package com.edu.classroom;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.core.Scene;
import com.edu.classroom.room.RoomContext;

public final class CompeteMicHalfFragmentInjector {
  public static void setScene(CompeteMicHalfFragment instance, Scene scene) {
    instance.scene = scene;
  }

  public static void setViewModelFactory(CompeteMicHalfFragment instance,
      ViewModelFactory<CompeteMicViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setAdapter(CompeteMicHalfFragment instance, ViewItemAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void setRoomInfoManager(CompeteMicHalfFragment instance,
      RoomContext roomInfoManager) {
    instance.roomInfoManager = roomInfoManager;
  }
}
