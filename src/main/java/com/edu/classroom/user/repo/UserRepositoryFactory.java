/*
 * Dagger factory that builds a UserRepositoryImpl from a ServiceProvider and a base URL string,
 * both held as Providers. get() resolves each Provider at call time and passes the values to
 * newUserSession, so every get() creates a new repository from whatever the providers return then.
 * Unlike the decoder factories, create() returns a new factory per call rather than a shared one,
 * and each method yields to a Robust patch when PatchProxy reports one.
 */
package com.edu.classroom.user.repo;

import com.edu.classroom.base.network.ServiceProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepositoryImpl> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Stored unresolved; get() is the only place that asks it for a value.
   */
  private final Provider<ServiceProvider> networkProvider;
  private final Provider<String> baseUrlProvider;

  public UserRepositoryFactory(Provider<ServiceProvider> networkProvider, Provider<String> baseUrlProvider) {
    this.networkProvider = networkProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  public static UserRepositoryFactory create(Provider<ServiceProvider> networkProvider,
      Provider<String> baseUrlProvider) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkProvider, baseUrlProvider}, null, changeQuickRedirect, true, 23252);
    if (proxy.isSupported) {
      return (UserRepositoryFactory) proxy.result;
    }
    return new UserRepositoryFactory(networkProvider, baseUrlProvider);
  }

  public static UserRepositoryImpl newUserSession(ServiceProvider networkProvider, String baseUrl) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkProvider, baseUrl}, null, changeQuickRedirect, true, 23253);
    if (proxy.isSupported) {
      return (UserRepositoryImpl) proxy.result;
    }
    return new UserRepositoryImpl(networkProvider, baseUrl);
  }

  @Override
  public UserRepositoryImpl get() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23251);
    if (proxy.isSupported) {
      return (UserRepositoryImpl) proxy.result;
    }
    // Arguments are evaluated left to right, so the network provider is resolved before the base
    // URL provider.
    return newUserSession(this.networkProvider.get(), this.baseUrlProvider.get());
  }
}
