/*
 * Dagger factory that yields a Pair of an Integer and a ViewHolderFactory for group chat text
 * items. get() calls the instance provideChatInfo, which takes a ChatDataController from the
 * stored provider and hands it to the static overload. That overload calls
 * GroupChatTextItemModule.provideGroupChatTextItem directly, not through a Companion.
 */
package com.edu.classroom.im.ui.group.di;

import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.im.api.ChatDataController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

public final class GroupImPairFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<ChatDataController> imApi;

    public GroupImPairFactory() {
    }

    public GroupImPairFactory(Provider<ChatDataController> imApi) {
        this.imApi = imApi;
    }

    @Override
    public Object get() {
        return provideChatInfo();
    }

    public Pair<Integer, ViewHolderFactory> provideChatInfo() {
        // If PatchProxy reports the call as handled through changeQuickRedirect, its result is
        // returned as the pair and imApi is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10769);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        // The provider is read again on every call, so each call builds its own pair.
        return provideChatInfo(this.imApi.get());
    }

    public static Pair<Integer, ViewHolderFactory> provideChatInfo(ChatDataController chatDataController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatDataController}, null,
                changeQuickRedirect, true, 10771);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        // A null pair from the module triggers a NullPointerException carrying this message, so
        // callers never see null.
        return Preconditions.checkNotNull(GroupChatTextItemModule.provideGroupChatTextItem(chatDataController),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
