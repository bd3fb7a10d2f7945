/*
 * Dagger factory for GroupStudentChatViewModel. It holds ten providers given at construction. Each
 * provide() call reads every provider once and passes the values to newInstance, which runs the
 * view-model constructor, so every call yields a new view model. Both static methods and provide()
 * first give PatchProxy a chance to supply the result through changeQuickRedirect.
 */
package com.edu.classroom.im.ui.group;

import android.content.Context;

import com.edu.classroom.asr.AsrEngine;
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.im.ui.group.viewmodel.GroupChatStatusViewModel;
import com.edu.classroom.message.fsm.FsmObservable;
import com.edu.classroom.message.MessageHost;
import com.edu.classroom.MicFsmManager;
import com.edu.classroom.room.RoomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupStudentChatViewModelFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are declared alphabetically, but the constructor, create and newInstance all
     * take them in the order classId, room, imApi, context, asr, micFsmManager, messageManager,
     * messageFsm, baseUiDependency, chatViewModelDependency.
     */
    private final Provider<AsrEngine> asr;
    /**
     * The field named baseUiDependency supplies the LifecycleListenerRegistry argument.
     */
    private final Provider<LifecycleListenerRegistry> baseUiDependency;
    /**
     * The field named chatViewModelDependency supplies a GroupChatStatusViewModel, which
     * GroupChatBizViewModelFactory in this document can build.
     */
    private final Provider<GroupChatStatusViewModel> chatViewModelDependency;
    /**
     * The class id is supplied as a plain String provider.
     */
    private final Provider<String> classId;
    private final Provider<Context> context;
    private final Provider<ChatDataController> imApi;
    private final Provider<MicFsmManager> micFsmManager;
    private final Provider<FsmObservable> messageFsm;
    private final Provider<MessageHost> messageManager;
    private final Provider<RoomContext> room;

    @Override
    public Object get() {
        // get() returns provide() with no caching, so scoping is left to whoever holds this
        // factory.
        return provide();
    }

    public GroupStudentChatViewModel provide() {
        // A result handled through changeQuickRedirect is returned as the view model without
        // touching any provider.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10635);
        if (result.isSupported) {
            return (GroupStudentChatViewModel) result.result;
        }
        // The providers are read in constructor-argument order. Any exception from one of them
        // stops creation before the view model is built.
        return newInstance(this.classId.get(), this.room.get(), this.imApi.get(), this.context.get(), this.asr.get(),
                this.micFsmManager.get(), this.messageManager.get(), this.messageFsm.get(),
                this.baseUiDependency.get(), this.chatViewModelDependency.get());
    }

    /**
     * Static entry point that matches the constructor's argument order. Because all ten provider
     * types differ, the compiler rejects a call that swaps two arguments.
     */
    public static GroupStudentChatViewModelFactory create(Provider<String> classIdProvider, Provider<RoomContext> roomProvider, Provider<ChatDataController> imApiProvider, Provider<Context> contextProvider, Provider<AsrEngine> asrProvider, Provider<MicFsmManager> micFsmManagerProvider, Provider<MessageHost> messageManagerProvider, Provider<FsmObservable> messageFsmProvider, Provider<LifecycleListenerRegistry> baseUiDependencyProvider, Provider<GroupChatStatusViewModel> chatViewModelDependencyProvider) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{classIdProvider, roomProvider, imApiProvider, contextProvider, asrProvider,
                        micFsmManagerProvider, messageManagerProvider, messageFsmProvider,
                        baseUiDependencyProvider, chatViewModelDependencyProvider}, null,
                changeQuickRedirect, true, 10636);
        // When the proxy handles create, its returned factory is used and no new instance is made.
        if (result.isSupported) {
            return (GroupStudentChatViewModelFactory) result.result;
        }
        return new GroupStudentChatViewModelFactory(classIdProvider, roomProvider, imApiProvider, contextProvider,
                asrProvider, micFsmManagerProvider, messageManagerProvider,
                messageFsmProvider, baseUiDependencyProvider, chatViewModelDependencyProvider);
    }

    /**
     * Builds the view model directly from already resolved values. provide() uses this, and it can
     * also be called without any providers.
     */
    public static GroupStudentChatViewModel newInstance(String classId, RoomContext roomContext, ChatDataController chatDataController, Context context, AsrEngine asrEngine, MicFsmManager micFsmManager, MessageHost messageHost, FsmObservable fsmObservable, LifecycleListenerRegistry lifecycleListenerRegistry, GroupChatStatusViewModel groupChatStatusViewModel) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{classId, roomContext, chatDataController, context, asrEngine,
                        micFsmManager, messageHost, fsmObservable, lifecycleListenerRegistry,
                        groupChatStatusViewModel}, null, changeQuickRedirect, true, 10637);
        // A handled proxy call replaces construction entirely, so the GroupStudentChatViewModel
        // constructor does not run.
        if (result.isSupported) {
            return (GroupStudentChatViewModel) result.result;
        }
        return new GroupStudentChatViewModel(classId, roomContext, chatDataController, context,
                asrEngine, micFsmManager, messageHost, fsmObservable, lifecycleListenerRegistry,
                groupChatStatusViewModel);
    }

    /**
     * Each provider is stored unchanged. They are only read later, in provide().
     */
    public GroupStudentChatViewModelFactory(Provider<String> classIdProvider, Provider<RoomContext> roomProvider, Provider<ChatDataController> imApiProvider, Provider<Context> contextProvider, Provider<AsrEngine> asrProvider, Provider<MicFsmManager> micFsmManagerProvider, Provider<MessageHost> messageManagerProvider, Provider<FsmObservable> messageFsmProvider, Provider<LifecycleListenerRegistry> baseUiDependencyProvider, Provider<GroupChatStatusViewModel> chatViewModelDependencyProvider) {
        this.classId = classIdProvider;
        this.room = roomProvider;
        this.imApi = imApiProvider;
        this.context = contextProvider;
        this.asr = asrProvider;
        this.micFsmManager = micFsmManagerProvider;
        this.messageManager = messageManagerProvider;
        this.messageFsm = messageFsmProvider;
        this.baseUiDependency = baseUiDependencyProvider;
        this.chatViewModelDependency = chatViewModelDependencyProvider;
    }
}
