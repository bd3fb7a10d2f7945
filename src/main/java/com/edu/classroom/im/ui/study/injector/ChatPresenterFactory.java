/*
 * Builds a StudentChatEmojiManager around an EmojiManager taken from a provider, once per get()
 * call. get() goes through newPresenter, which pulls the EmojiManager and hands it to the static
 * create overload that calls the constructor. The other create overload builds the factory itself.
 * newPresenter and both create methods first ask PatchProxy, using the shared static redirect, and
 * return the redirect's result when it reports support.
 */
package com.edu.classroom.im.ui.study.injector;

import com.edu.classroom.base.ui.chat.EmojiManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<StudentChatEmojiManager> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<EmojiManager> presenterProvider;

    public ChatPresenterFactory(Provider<EmojiManager> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public StudentChatEmojiManager newPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11968);
        if (proxy.isSupported) {
            return (StudentChatEmojiManager) proxy.result;
        }
        // Overload resolution picks create(EmojiManager) here because the provider's get() returns
        // EmojiManager, so this returns a manager, not a factory.
        return create(this.presenterProvider.get());
    }

    public static ChatPresenterFactory create(Provider<EmojiManager> presenterProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{presenterProvider}, null, changeQuickRedirect, true, 11969);
        if (proxy.isSupported) {
            return (ChatPresenterFactory) proxy.result;
        }
        return new ChatPresenterFactory(presenterProvider);
    }

    public static StudentChatEmojiManager create(EmojiManager presenter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{presenter}, null, changeQuickRedirect, true, 11970);
        if (proxy.isSupported) {
            return (StudentChatEmojiManager) proxy.result;
        }
        return new StudentChatEmojiManager(presenter);
    }

    @Override // javax.inject.Provider
    public StudentChatEmojiManager get() {
        return newPresenter();
    }
}
