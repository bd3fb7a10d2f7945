/*
 * Dagger factory for UserQualityViewModel. get() resolves the ApertureProvider, UserStreamStore
 * and RoomContext providers and hands them to newUserQualityViewModel, which calls the
 * constructor. No field injection follows. The create() method only wraps the providers. Before
 * its own logic, each public method consults the Robust PatchProxy hook and returns the patched
 * result if isSupported is set.
 */
package com.edu.classroom;

import com.edu.classroom.room.RoomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class UserQualityViewModelFactory implements Factory {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final javax.inject.Provider<ApertureProvider> dataSourceProvider;

  /**
   * Source of the UserStreamStore, passed as the second constructor argument.
   */
  private final javax.inject.Provider<UserStreamStore> userDataSourceProvider;

  private final javax.inject.Provider<RoomContext> roomInfoManagerProvider;

  public UserQualityViewModelFactory(javax.inject.Provider<ApertureProvider> dataSourceProvider,
      javax.inject.Provider<UserStreamStore> userDataSourceProvider,
      javax.inject.Provider<RoomContext> roomInfoManagerProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.roomInfoManagerProvider = roomInfoManagerProvider;
  }

  @Override
  public UserQualityViewModel get() {
    // If a patch reports a result, it is cast and returned, and no providers are touched.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2610);
    if (result.isSupported) {
      return (UserQualityViewModel) result.result;
    }

    // The argument order must match the constructor: ApertureProvider, UserStreamStore, then
    // RoomContext. Swapping the two data sources would not compile only because their types
    // differ.
    return newUserQualityViewModel(dataSourceProvider.get(), userDataSourceProvider.get(), roomInfoManagerProvider.get());
  }

  public static UserQualityViewModelFactory create(
      javax.inject.Provider<ApertureProvider> dataSourceProvider,
      javax.inject.Provider<UserStreamStore> userDataSourceProvider,
      javax.inject.Provider<RoomContext> roomInfoManagerProvider) {
    // Passes null as the hook target because create() is static.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSourceProvider, userDataSourceProvider, roomInfoManagerProvider}, null, changeQuickRedirect, true, 2611);
    if (result.isSupported) {
      return (UserQualityViewModelFactory) result.result;
    }

    return new UserQualityViewModelFactory(dataSourceProvider, userDataSourceProvider, roomInfoManagerProvider);
  }

  /**
   * Calls the constructor with the three values unchanged and in the same order; nulls are passed
   * through.
   */
  public static UserQualityViewModel newUserQualityViewModel(ApertureProvider dataSource,
      UserStreamStore userDataSource, RoomContext roomInfoManager) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSource, userDataSource, roomInfoManager}, null, changeQuickRedirect, true, 2612);
    if (result.isSupported) {
      return (UserQualityViewModel) result.result;
    }

    return new UserQualityViewModel(dataSource, userDataSource, roomInfoManager);
  }
}
