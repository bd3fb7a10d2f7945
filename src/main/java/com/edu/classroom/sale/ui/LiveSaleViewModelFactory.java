/*
 * Builds LiveSaleViewModel objects for Dagger from a stored FsmSubscriber provider. get() pulls a
 * subscriber from that provider and hands it to newInstance, while create() and newInstance() are
 * static entry points that need no factory instance. Each method first asks PatchProxy whether a
 * replacement is registered on quickRedirect, and if so returns that result without running its
 * own body.
 */
package com.edu.classroom.sale.ui;

import com.edu.classroom.message.fsm.FsmSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveSaleViewModelFactory implements Factory<LiveSaleViewModel> {
  public static ChangeQuickRedirect quickRedirect;
  private final Provider<FsmSubscriber> fsmProvider;

  public LiveSaleViewModelFactory(Provider<FsmSubscriber> fsmProvider) {
    this.fsmProvider = fsmProvider;
  }

  @Override
  public LiveSaleViewModel get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17005);
    if(proxyResult.isSupported) {
        return (LiveSaleViewModel)proxyResult.result;
    }
    // The provider is resolved on every call and a new view model is constructed each time, so
    // nothing is cached here.
    return newInstance(fsmProvider.get());
  }

  public static LiveSaleViewModelFactory create(Provider<FsmSubscriber> fsmProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fsmProvider}, null, quickRedirect, true, 17006);
    if(proxyResult.isSupported) {
          return (LiveSaleViewModelFactory)proxyResult.result;
      }
    return new LiveSaleViewModelFactory(fsmProvider);
  }

  public static LiveSaleViewModel newInstance(FsmSubscriber fsm) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fsm}, null, quickRedirect, true, 17007);
    if(proxyResult.isSupported) {
              return (LiveSaleViewModel)proxyResult.result;
          }
    return new LiveSaleViewModel(fsm);
  }
}
