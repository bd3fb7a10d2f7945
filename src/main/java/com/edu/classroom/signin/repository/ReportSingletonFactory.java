/*
 * Supplies SignRepositoryImpl objects to Dagger without needing any inputs. get() forwards to
 * provideReport(), which constructs a new repository on every call, so sharing happens only at the
 * factory level. The one factory instance sits in a lazily loaded holder class. Each method can be
 * short-circuited when PatchProxy reports a supported patch.
 */
package com.edu.classroom.signin.repository;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class ReportSingletonFactory implements Factory<SignRepositoryImpl> {
  public static ChangeQuickRedirect quickRedirect;

  @Override
  public SignRepositoryImpl get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17081);
    if(proxyResult.isSupported) {
        return (SignRepositoryImpl)proxyResult.result;
    }
    return provideReport();
  }

  public static ReportSingletonFactory getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 17082);
    if(proxyResult.isSupported) {
          return (ReportSingletonFactory)proxyResult.result;
      }
    return ReportHolder.INSTANCE;
  }

  public static SignRepositoryImpl provideReport() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 17083);
    if(proxyResult.isSupported) {
              return (SignRepositoryImpl)proxyResult.result;
          }
    return new SignRepositoryImpl();
  }

  /**
   * The JVM runs this class's initialiser once, when getInstance() first touches it, so INSTANCE
   * is built on demand.
   */
  private static final class ReportHolder {
    private static final ReportSingletonFactory INSTANCE = new ReportSingletonFactory();
  }
}
