/*
 * Supplies SignStatisticHandler objects to Dagger without needing any inputs. get() calls
 * provideTracker(), which returns a newly constructed handler each time. Only the factory is
 * shared, as one instance that the nested holder creates on first access. Each method first checks
 * PatchProxy and returns a patched result if one is supported.
 */
package com.edu.classroom.signin.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class AttendanceTrackerFactory implements Factory<SignStatisticHandler> {
  public static ChangeQuickRedirect quickRedirect;
  @Override
  public SignStatisticHandler get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17066);
    if(proxyResult.isSupported) {
        return (SignStatisticHandler)proxyResult.result;
    }
    return provideTracker();
  }

  public static AttendanceTrackerFactory getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 17067);
    if(proxyResult.isSupported) {
          return (AttendanceTrackerFactory)proxyResult.result;
      }
    return TrackerHolder.INSTANCE;
  }

  public static SignStatisticHandler provideTracker() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 17068);
    if(proxyResult.isSupported) {
              return (SignStatisticHandler)proxyResult.result;
          }
    return new SignStatisticHandler();
  }

  /**
   * Class initialisation of this holder runs once, on the first reference from getInstance(),
   * which creates the shared factory lazily.
   */
  private static final class TrackerHolder {
    private static final AttendanceTrackerFactory INSTANCE = new AttendanceTrackerFactory();
  }
}
