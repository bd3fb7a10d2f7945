/*
 * Builds LiveSignIn objects for Dagger from four providers: room id, sign-in remote data source,
 * FSM subscriber and message dispatcher. The constructor only stores the providers. get() resolves
 * all four and passes them in that order to newInstance, which calls the LiveSignIn constructor.
 * create() wraps the same providers in a new factory. Every method first checks PatchProxy through
 * quickRedirect and returns the patched result when one is supported.
 */
package com.edu.classroom.signin;

import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.signin.api.SignRemoteDataSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveSignInFactory implements Factory<LiveSignIn> {
  public static ChangeQuickRedirect quickRedirect;
  private final Provider<String> roomIdProvider;

  private final Provider<SignRemoteDataSource> apiProvider;

  private final Provider<FsmSubscriber> fsmProvider;

  private final Provider<MessageDispatcher> messageProvider;

  public LiveSignInFactory(
      Provider<String> roomIdProvider,
      Provider<SignRemoteDataSource> apiProvider,
      Provider<FsmSubscriber> fsmProvider,
      Provider<MessageDispatcher> messageProvider) {
    this.roomIdProvider = roomIdProvider;
    this.apiProvider = apiProvider;
    this.fsmProvider = fsmProvider;
    this.messageProvider = messageProvider;
  }

  @Override
  public LiveSignIn get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17008);
    if(proxyResult.isSupported) {
        return (LiveSignIn)proxyResult.result;
    }
    // Each call resolves every provider again, so each LiveSignIn receives whatever instances the
    // providers return at that moment.
    return newInstance(roomIdProvider.get(), apiProvider.get(), fsmProvider.get(), messageProvider.get());
  }

  public static LiveSignInFactory create(Provider<String >roomId,
      Provider<SignRemoteDataSource> api,
      Provider<FsmSubscriber> fsm,
      Provider<MessageDispatcher> messageDispatcherProvider) {
    // The argument array keeps the parameter order, so a patch receives the four providers in the
    // same positions the constructor takes them.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId, api, fsm, messageDispatcherProvider}, null, quickRedirect, true, 17009);
    if(proxyResult.isSupported) {
          return (LiveSignInFactory)proxyResult.result;
      }
    return new LiveSignInFactory(roomId, api, fsm, messageDispatcherProvider);
  }

  public static LiveSignIn newInstance(
      String roomId,
      SignRemoteDataSource api,
      FsmSubscriber fsm,
      MessageDispatcher messageDispatcher) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId, api, fsm, messageDispatcher}, null, quickRedirect, true, 17010);
    if(proxyResult.isSupported) {
              return (LiveSignIn)proxyResult.result;
          }
    return new LiveSignIn(roomId, api, fsm, messageDispatcher);
  }
}
