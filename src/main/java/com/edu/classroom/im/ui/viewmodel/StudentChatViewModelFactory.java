/*
 * Produces StudentChatViewModel instances from a ChatDataController and an EventSink logger. get()
 * calls createViewModel, which reads both providers and passes the results to newInstance, and
 * newInstance runs the constructor. The static create builds the factory itself. createViewModel,
 * create and newInstance each check PatchProxy with the static changeQuickRedirect first, and they
 * return the redirect's result, skipping the normal body, when it is marked supported.
 */
package com.edu.classroom.im.ui.viewmodel;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.im.api.ChatDataController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentChatViewModelFactory implements Factory<StudentChatViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<ChatDataController> chatApiProvider;
    private final Provider<EventSink> loggerProvider;

    /**
     * Keeps the providers unread. The controller and the logger are fetched only when a view model
     * is built.
     */
    public StudentChatViewModelFactory(Provider<ChatDataController> chatApiProvider, Provider<EventSink> loggerProvider) {
        this.chatApiProvider = chatApiProvider;
        this.loggerProvider = loggerProvider;
    }

    public StudentChatViewModel createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12571);
        if (proxy.isSupported) {
            return (StudentChatViewModel) proxy.result;
        }
        // The chat controller is fetched before the logger, with one get() each per view model
        // built.
        return newInstance(this.chatApiProvider.get(), this.loggerProvider.get());
    }

    public static StudentChatViewModelFactory create(Provider<ChatDataController> chatApiProvider, Provider<EventSink> loggerProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chatApiProvider, loggerProvider}, null, changeQuickRedirect, true, 12572);
        if (proxy.isSupported) {
            return (StudentChatViewModelFactory) proxy.result;
        }
        return new StudentChatViewModelFactory(chatApiProvider, loggerProvider);
    }

    /**
     * Takes resolved instances rather than providers, so it can build a view model without any
     * factory instance.
     */
    public static StudentChatViewModel newInstance(ChatDataController chatApi, EventSink logger) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chatApi, logger}, null, changeQuickRedirect, true, 12573);
        if (proxy.isSupported) {
            return (StudentChatViewModel) proxy.result;
        }
        return new StudentChatViewModel(chatApi, logger);
    }

    @Override // javax.inject.Provider
    public StudentChatViewModel get() {
        return createViewModel();
    }
}
