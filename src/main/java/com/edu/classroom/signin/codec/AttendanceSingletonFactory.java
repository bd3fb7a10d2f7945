/*
 * Supplies SignFsmDecoder objects to Dagger without needing any inputs. get() delegates to
 * provideAttendance(), which constructs a new decoder on every call. The factory itself is a
 * single shared instance that a nested holder class creates lazily. Each method can be replaced at
 * runtime when PatchProxy reports a supported patch.
 */
package com.edu.classroom.signin.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class AttendanceSingletonFactory implements Factory<SignFsmDecoder> {
  public static ChangeQuickRedirect quickRedirect;
  @Override
  public SignFsmDecoder get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17061);
    if(proxyResult.isSupported) {
        return (SignFsmDecoder)proxyResult.result;
    }
    return provideAttendance();
  }

  public static AttendanceSingletonFactory getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 17062);
    if(proxyResult.isSupported) {
          return (AttendanceSingletonFactory)proxyResult.result;
      }
    return AttendanceHolder.INSTANCE;
  }

  public static SignFsmDecoder provideAttendance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 17063);
    if(proxyResult.isSupported) {
              return (SignFsmDecoder)proxyResult.result;
          }
    return new SignFsmDecoder();
  }

  /**
   * The JVM initialises this holder once, on the first getInstance() call, so INSTANCE is created
   * lazily without explicit locking.
   */
  private static final class AttendanceHolder {
    private static final AttendanceSingletonFactory INSTANCE = new AttendanceSingletonFactory();
  }
}
