/*
 * Dagger factory that supplies CameraMicStateDecoder instances: create() returns one shared
 * factory from a lazily initialized holder, and get() delegates to createUserSession(), which
 * constructs a fresh decoder each time. Every method returns a Robust patch result instead when
 * PatchProxy reports the call as supported.
 */
package com.edu.classroom.user.decoder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class UserSessionFactory implements Factory<CameraMicStateDecoder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static UserSessionFactory create() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23241);
    if (proxy.isSupported) {
      return (UserSessionFactory) proxy.result;
    }
    return SingletonHolder.INSTANCE;
  }

  public static CameraMicStateDecoder createUserSession() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23242);
    if (proxy.isSupported) {
      return (CameraMicStateDecoder) proxy.result;
    }
    // Nothing is cached, so two get() calls yield two distinct decoders.
    return new CameraMicStateDecoder();
  }

  @Override
  public CameraMicStateDecoder get() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23240);
    if (proxy.isSupported) {
      return (CameraMicStateDecoder) proxy.result;
    }
    return createUserSession();
  }

  private static final class SingletonHolder {
    private static final UserSessionFactory INSTANCE = new UserSessionFactory();
  }
}
