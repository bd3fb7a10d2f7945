/*
 * Static field injectors for PhotoSignInFragment. Each method writes one dependency directly into
 * the matching fragment field: room id, RTC engine, event sink, view-model factory or gesture hub.
 * None of them checks for null. The calls can run in any order, since each one sets a different
 * field.
 */
package com.edu.classroom.signin.ui;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.GestureHub;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.rtc.api.RtcEngine;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel;

import javax.inject.Named;

public final class PhotoSignInFragmentMembers   {
  @Named
  public static void injectRoomId(PhotoSignInFragment instance, String roomId) {
    instance.roomId = roomId;
  }

  public static void injectRtcManager(PhotoSignInFragment instance, RtcEngine rtcManager) {
    instance.rtcManager = rtcManager;
  }

  public static void injectAppLog(PhotoSignInFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }

  public static void injectViewModelFactory(PhotoSignInFragment instance,
      ViewModelFactory<LiveSignInViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGestureDetectHelper(PhotoSignInFragment instance,
      GestureHub gestureDetectHelper) {
    instance.gestureDetectHelper = gestureDetectHelper;
  }
}
