/*
 * Dagger factory that supplies StudentListDecoder instances: create() hands out one shared
 * factory, and get() delegates to createRoomState(), which builds a new decoder on every call.
 * Each method first asks the Robust PatchProxy whether a patch handles the call and, if so,
 * returns the patched result instead of running its own body.
 */
package com.edu.classroom.user.decoder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class RoomStateFactory implements Factory<StudentListDecoder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static RoomStateFactory create() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23246);
    if (proxy.isSupported) {
      return (RoomStateFactory) proxy.result;
    }
    // The holder class, and with it the single factory instance, is initialized by the JVM on the
    // first call that reaches this line.
    return SingletonHolder.INSTANCE;
  }

  public static StudentListDecoder createRoomState() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23247);
    if (proxy.isSupported) {
      return (StudentListDecoder) proxy.result;
    }
    return new StudentListDecoder();
  }

  @Override
  public StudentListDecoder get() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23245);
    if (proxy.isSupported) {
      return (StudentListDecoder) proxy.result;
    }
    return createRoomState();
  }

  private static final class SingletonHolder {
    private static final RoomStateFactory INSTANCE = new RoomStateFactory();
  }
}
