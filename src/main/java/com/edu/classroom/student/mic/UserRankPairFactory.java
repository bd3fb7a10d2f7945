/*
 * Provides the video item pair from CompeteMicItemModule, built from a UserInfoSource. provide()
 * gets the source from its injected provider and passes it to the static provideWithUserInfo,
 * which calls createVideoItem and rejects null. Before doing its own work, each of these methods
 * returns any result from a supported Robust PatchProxy redirect.
 */
package com.edu.classroom.student.mic;

import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.user.api.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

public final class UserRankPairFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is non-final and read on each provide() call; a null provider here fails with
     * NullPointerException at that call, not at construction.
     */
    private Provider<UserInfoSource> userInfoManager;

    public UserRankPairFactory(Provider<UserInfoSource> userInfoManager) {
        this.userInfoManager = userInfoManager;
    }

    @Override
    public Object get() {
        return provide();
    }

    public Pair<Integer, ViewHolderFactory> provide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17721);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        return provideWithUserInfo(userInfoManager.get());
    }

    public static Pair<Integer, ViewHolderFactory> provideWithUserInfo(UserInfoSource userInfoManager2) {
        Object[] objArr = {userInfoManager2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17723);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // Checks the value returned by createVideoItem; a null throws NullPointerException with
        // the message shown.
        return Preconditions.checkNotNull(CompeteMicItemModule.CompeteMicItemProviders.createVideoItem(userInfoManager2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
