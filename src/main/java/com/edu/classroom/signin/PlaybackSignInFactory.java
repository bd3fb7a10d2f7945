/*
 * Builds PlaybackSignIn objects for Dagger and takes the same four inputs as the live sign-in
 * factory: room id, sign-in data source, FSM subscriber and message dispatcher. The factory holds
 * unresolved providers. get() fetches one value from each provider and forwards them to
 * newInstance, and newInstance constructs the PlaybackSignIn. Before running its body, each method
 * passes its arguments to PatchProxy along with quickRedirect, and it returns the patched result
 * whenever isSupported is true.
 */
package com.edu.classroom.signin;

import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.signin.api.SignRemoteDataSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class PlaybackSignInFactory implements Factory<PlaybackSignIn> {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Providers are stored without calling get(), so building the factory fetches no dependency;
   * values are only obtained when get() runs.
   */
  private final javax.inject.Provider<java.lang.String> roomIdProvider;
  private final javax.inject.Provider<com.edu.classroom.signin.api.SignRemoteDataSource> apiProvider;
  private final javax.inject.Provider<com.edu.classroom.message.fsm.FsmSubscriber> fsmProvider;
  private final javax.inject.Provider<com.edu.classroom.message.MessageDispatcher> messageProvider;

  public PlaybackSignInFactory(javax.inject.Provider<java.lang.String> roomIdProvider,
      javax.inject.Provider<com.edu.classroom.signin.api.SignRemoteDataSource> apiProvider,
      javax.inject.Provider<com.edu.classroom.message.fsm.FsmSubscriber> fsmProvider,
      javax.inject.Provider<com.edu.classroom.message.MessageDispatcher> messageProvider) {
    this.roomIdProvider = roomIdProvider;
    this.apiProvider = apiProvider;
    this.fsmProvider = fsmProvider;
    this.messageProvider = messageProvider;
  }

  @Override
  public PlaybackSignIn get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17011);
    if(proxyResult.isSupported) {
        return (PlaybackSignIn)proxyResult.result;
    }
    // The values are passed positionally, so the order room id, data source, subscriber,
    // dispatcher must match newInstance's parameter list.
    return newInstance(roomIdProvider.get(), apiProvider.get(), fsmProvider.get(), messageProvider.get());
  }

  public static PlaybackSignInFactory create(
      javax.inject.Provider<java.lang.String> roomIdProvider,
      javax.inject.Provider<com.edu.classroom.signin.api.SignRemoteDataSource> apiProvider,
      javax.inject.Provider<com.edu.classroom.message.fsm.FsmSubscriber> fsmProvider,
      javax.inject.Provider<com.edu.classroom.message.MessageDispatcher> messageProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomIdProvider, apiProvider, fsmProvider, messageProvider}, null, quickRedirect, true, 17012);
    if(proxyResult.isSupported) {
          return (PlaybackSignInFactory)proxyResult.result;
      }
    return new PlaybackSignInFactory(roomIdProvider, apiProvider, fsmProvider, messageProvider);
  }

  public static PlaybackSignIn newInstance(String roomId,
      SignRemoteDataSource api, FsmSubscriber fsm, MessageDispatcher messageDispatcher) {
    // Both strings and service objects go into the proxy array exactly as received, so a patch
    // sees the real inputs, including any nulls.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId, api, fsm, messageDispatcher}, null, quickRedirect, true, 17013);
    if(proxyResult.isSupported) {
              return (PlaybackSignIn)proxyResult.result;
          }
    return new PlaybackSignIn(roomId, api, fsm, messageDispatcher);
  }
}
