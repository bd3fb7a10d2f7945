/*
 * Dagger factory that produces ViewModelFactory instances from a Provider of the view model type.
 * Each get() wraps the provider in a new DoubleCheck lazy, so the view model is not created when
 * the factory is built, and each returned ViewModelFactory gets its own lazy handle.
 */
package com.edu.classroom.base.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactoryProvider<VM extends ViewModel> implements Factory<ViewModelFactory<VM>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  private Provider<VM> viewModelProvider;

  public ViewModelFactoryProvider(Provider<VM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelFactory<VM> get() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4758);
    if (result.isSupported) {
      return (ViewModelFactory<VM>) result.result;
    }
    return create(DoubleCheck.lazy(viewModelProvider));
  }

  /**
   * Accepts a Lazy directly, so callers that already hold their own Lazy can skip the provider
   * wrapping done in get().
   */
  public static <VM extends ViewModel> ViewModelFactory<VM> create(Lazy<VM> vmProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{vmProvider}, null, changeQuickRedirect, true, 4760);
    if (result.isSupported) {
      return (ViewModelFactory<VM>) result.result;
    }
    return new ViewModelFactory<>(vmProvider);
  }
}
