/*
 * Dagger factory for ScopedListenerRegistry with no inputs. create() returns a single shared
 * factory, and get() builds a fresh registry through newInstance() on every call, so nothing here
 * caches the registry itself. Every method returns the PatchProxy result instead whenever that
 * result reports isSupported.
 */
package com.edu.classroom.base.ui.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class DiUiProvider implements Factory<ScopedListenerRegistry> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public ScopedListenerRegistry get() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4234);
    if (result.isSupported) {
      return (ScopedListenerRegistry) result.result;
    }
    return newInstance();
  }

  public static DiUiProvider create() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4235);
    if (result.isSupported) {
      return (DiUiProvider) result.result;
    }
    return InstanceHolder.INSTANCE;
  }

  public static ScopedListenerRegistry newInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4236);
    if (result.isSupported) {
      return (ScopedListenerRegistry) result.result;
    }
    return new ScopedListenerRegistry();
  }

  private static final class InstanceHolder {
    /**
     * Kept in a nested class so the instance is created only when create() first reads it, and
     * class initialization guarantees this happens once.
     */
    private static final DiUiProvider INSTANCE = new DiUiProvider();

    private InstanceHolder() {
    }
  }
}
