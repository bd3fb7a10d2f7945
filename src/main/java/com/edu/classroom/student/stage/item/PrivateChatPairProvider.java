/*
 * Supplies Dagger with a Pair of Integer and ViewHolderFactory by resolving a UserInfoSource and a
 * PrivateChatProvider and passing them to the static providePair. get() and provide() take the
 * same path, and the static method can also be used without an instance. provide() and providePair
 * each check the Robust PatchProxy first and return its result when it reports one as supported.
 */
package com.edu.classroom.student.stage.item;

import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.private_chat.PrivateChatProvider;
import com.edu.classroom.user.api.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * Takes the same two inputs as PrivateChatPairFactory but builds its pair with provideEmptyItem
 * instead of provideUserItem.
 */
public final class PrivateChatPairProvider implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<PrivateChatProvider> privateChatManager;
    /**
     * Both provider fields are non-final and set only in the constructor; each is read once per
     * provide() call.
     */
    private Provider<UserInfoSource> userInfoManager;

    public PrivateChatPairProvider(Provider<PrivateChatProvider> privateChatManager, Provider<UserInfoSource> userInfoManager) {
        this.privateChatManager = privateChatManager;
        this.userInfoManager = userInfoManager;
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * Resolves the providers in user info, then private chat order, matching providePair's
     * parameters rather than the constructor's.
     */
    public Pair<Integer, ViewHolderFactory> provide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 18010);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        return providePair(this.userInfoManager.get(), this.privateChatManager.get());
    }

    /**
     * Public and static, so it can build the pair from values that are already resolved.
     */
    public static Pair<Integer, ViewHolderFactory> providePair(UserInfoSource userInfoSource, PrivateChatProvider privateChatProvider) {
        Object[] objArr = {userInfoSource, privateChatProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18012);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // A null pair from provideEmptyItem throws NullPointerException with this message instead
        // of being returned.
        return Preconditions.checkNotNull(StageItemModule.StageItemProviders.provideEmptyItem(userInfoSource, privateChatProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
