/*
 * Static injectors that write the room id and the gesture hub directly into SignInFragment's
 * fields; each call sets exactly one field.
 */
package com.edu.classroom.signin.ui;

import com.edu.classroom.base.ui.GestureHub;

import javax.inject.Named;

public final class SignInFragmentMembers {
  @Named
  public static void injectRoomId(SignInFragment instance, String roomId) {
    instance.roomId = roomId;
  }

  public static void injectGestureDetectHelper(SignInFragment instance,
      GestureHub gestureDetectHelper) {
    instance.gestureDetectHelper = gestureDetectHelper;
  }
}
