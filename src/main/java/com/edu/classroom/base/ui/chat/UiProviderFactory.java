package com.edu.classroom.base.ui.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new EmojiManager on each get().
 */
public final class UiProviderFactory implements Factory<EmojiManager> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<Context> contextProvider;

  public UiProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmojiManager get() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4337);
    if (result.isSupported) {
      return (EmojiManager) result.result;
    }
    // The Context is pulled from the provider on every call, not captured at construction. Each
    // EmojiManager therefore gets whatever the provider yields at that moment.
    return newInstance(contextProvider.get());
  }

  /**
   * The no-argument factories return a shared instance, but this one returns a new one per call
   * because it wraps a caller-supplied provider.
   */
  public static UiProviderFactory create(Provider<Context> contextProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{contextProvider}, null, changeQuickRedirect, true, 4338);
    if (result.isSupported) {
      return (UiProviderFactory) result.result;
    }
    return new UiProviderFactory(contextProvider);
  }

  public static EmojiManager newInstance(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4339);
    if (result.isSupported) {
      return (EmojiManager) result.result;
    }
    return new EmojiManager(context);
  }
}
