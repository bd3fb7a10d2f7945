/*
 * Dagger factory that yields a Pair of an Integer and a ViewHolderFactory for chat items. get()
 * delegates to the instance provideChatInfo, which reads a ChatDataController from the stored
 * provider and passes it to the static overload. That overload builds the pair through
 * ChatItemModule.Companion.provideImTextChatItem.
 */
package com.edu.classroom.im.ui.di;

import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.im.api.ChatDataController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

public final class ImPairFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<ChatDataController> imApi;

    public ImPairFactory() {
    }

    public ImPairFactory(Provider<ChatDataController> imApi) {
        this.imApi = imApi;
    }

    @Override
    public Object get() {
        return provideChatInfo();
    }

    public Pair<Integer, ViewHolderFactory> provideChatInfo() {
        // If PatchProxy reports this call as handled through changeQuickRedirect, its result is
        // returned as the pair and the provider is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10545);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        // A new get() on the provider happens on every call, so the pair is built again each time
        // this factory is asked.
        return provideChatInfo(this.imApi.get());
    }

    public static Pair<Integer, ViewHolderFactory> provideChatInfo(ChatDataController chatDataController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatDataController}, null,
                changeQuickRedirect, true, 10547);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        // Preconditions.checkNotNull throws a NullPointerException with the given message if the
        // module returns null, so callers never receive a null pair.
        return Preconditions.checkNotNull(ChatItemModule.Companion.provideImTextChatItem(chatDataController),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
