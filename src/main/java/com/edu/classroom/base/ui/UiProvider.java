/*
 * Dagger factory for GestureHub with no dependencies. get() delegates to newInstance(), so every
 * call returns a new GestureHub, while create() hands out one shared factory instance. Each method
 * first consults PatchProxy and returns its result instead when that result reports isSupported.
 */
package com.edu.classroom.base.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class UiProvider implements Factory<GestureHub> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public GestureHub get() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050);
    if (result.isSupported) {
      return (GestureHub) result.result;
    }
    return newInstance();
  }

  public static UiProvider create() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4051);
    if (result.isSupported) {
      return (UiProvider) result.result;
    }
    // InstanceHolder is initialized by the JVM on first access, so the shared factory is built
    // lazily and exactly once without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static GestureHub newInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4052);
    if (result.isSupported) {
      return (GestureHub) result.result;
    }
    return new GestureHub();
  }

  private static final class InstanceHolder {
    private static final UiProvider INSTANCE = new UiProvider();

    private InstanceHolder() {
    }
  }
}
