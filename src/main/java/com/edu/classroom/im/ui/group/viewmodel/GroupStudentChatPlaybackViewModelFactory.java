/*
 * Dagger factory for GroupStudentChatPlaybackViewModel, whose sole dependency is a
 * ChatDataController. Each provide() call reads the provider and passes the value to newInstance,
 * which runs the constructor, so every call returns a new view model. Before doing any work,
 * provide, create and newInstance each let PatchProxy return a result through changeQuickRedirect.
 */
package com.edu.classroom.im.ui.group.viewmodel;

import com.edu.classroom.im.api.ChatDataController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupStudentChatPlaybackViewModelFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This single provider is the only state, fixed at construction.
     */
    private final Provider<ChatDataController> imApi;

    @Override
    public Object get() {
        return provide();
    }

    public GroupStudentChatPlaybackViewModel provide() {
        // When the proxy reports the call as handled, its result is returned and the provider is
        // not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11090);
        if (result.isSupported) {
            return (GroupStudentChatPlaybackViewModel) result.result;
        }
        // get() and provide() both end here, with no caching between calls.
        return newInstance(this.imApi.get());
    }

    /**
     * Static entry point equivalent to the constructor unless the proxy supplies the factory.
     */
    public static GroupStudentChatPlaybackViewModelFactory create(Provider<ChatDataController> imApiProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imApiProvider}, null, changeQuickRedirect, true,
                11091);
        if (result.isSupported) {
            return (GroupStudentChatPlaybackViewModelFactory) result.result;
        }
        return new GroupStudentChatPlaybackViewModelFactory(imApiProvider);
    }

    /**
     * Builds the view model from an already resolved controller, for callers that hold no
     * provider.
     */
    public static GroupStudentChatPlaybackViewModel newInstance(ChatDataController chatDataController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatDataController}, null, changeQuickRedirect,
                true, 11092);
        if (result.isSupported) {
            return (GroupStudentChatPlaybackViewModel) result.result;
        }
        // This constructor call is skipped when the proxy has handled newInstance.
        return new GroupStudentChatPlaybackViewModel(chatDataController);
    }

    public GroupStudentChatPlaybackViewModelFactory(Provider<ChatDataController> imApiProvider) {
        this.imApi = imApiProvider;
    }
}
