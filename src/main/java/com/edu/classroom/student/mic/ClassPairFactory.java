/*
 * Supplies Dagger with a Pair of Integer and ViewHolderFactory. get() calls provide(), which reads
 * a UserInfoSource from its provider and passes it to the static provideWithUserInfo. That method
 * hands the source to the module provider and rejects a null result. Both methods first ask the
 * Robust PatchProxy for a redirect and, when it reports one as supported, return its result
 * unchanged.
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

/**
 * The pair comes from UserQualityItemModule.UserQualityItemProviders.provideQualityItem, not from
 * CompeteMicItemModule like the other mic factories.
 */
public final class ClassPairFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The provider is read on each provide() call rather than once in the constructor.
     */
    private Provider<UserInfoSource> userInfoManager;

    public ClassPairFactory(Provider<UserInfoSource> userInfoManager) {
        this.userInfoManager = userInfoManager;
    }

    @Override
    public Object get() {
        return provide();
    }

    public Pair<Integer, ViewHolderFactory> provide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17725);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        return provideWithUserInfo(userInfoManager.get());
    }

    public static Pair<Integer, ViewHolderFactory> provideWithUserInfo(UserInfoSource userInfoManager2) {
        Object[] objArr = {userInfoManager2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17727);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // Preconditions.checkNotNull throws NullPointerException with this message when
        // provideQualityItem returns null, so callers never receive a null pair.
        return Preconditions.checkNotNull(UserQualityItemModule.UserQualityItemProviders.provideQualityItem(userInfoManager2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
