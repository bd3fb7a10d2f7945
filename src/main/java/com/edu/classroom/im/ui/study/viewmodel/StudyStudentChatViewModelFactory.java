/*
 * Creates a StudyStudentChatViewModel from eight dependencies: a String key, a RoomContext, a
 * ChatDataController, an Android Context, an AsrEngine, a MicFsmManager, a MessageHost and an
 * EmojiManagerProvider. get() delegates to createViewModel, which reads each provider once and
 * passes the values to newInstance, and newInstance calls the constructor. The static create
 * builds the factory from the same eight providers. createViewModel, create and newInstance each
 * first consult PatchProxy with the static patchRedirect field and return its result instead when
 * it is marked supported.
 */
package com.edu.classroom.im.ui.study.viewmodel;

import android.content.Context;

import com.edu.classroom.MicFsmManager;
import com.edu.classroom.asr.AsrEngine;
import com.edu.classroom.base.ui.chat.EmojiManagerProvider;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.message.MessageHost;
import com.edu.classroom.room.RoomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudyStudentChatViewModelFactory implements Factory<StudyStudentChatViewModel> {
    /**
     * Static, so all instances share it, and it is passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final Provider<AsrEngine> asrProvider;
    private final Provider<ChatDataController> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MicFsmManager> configProvider;
    private final Provider<String> keyProvider;
    private final Provider<MessageHost> messageProvider;
    private final Provider<RoomContext> roomProvider;
    private final Provider<EmojiManagerProvider> uiProvider;

    public StudyStudentChatViewModel createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12014);
        if (proxy.isSupported) {
            return (StudyStudentChatViewModel) proxy.result;
        }
        // Each provider is read once per call, left to right by Java's argument evaluation order.
        // Whether the same objects come back each time depends on the providers, not on this
        // factory.
        return newInstance(this.keyProvider.get(), this.roomProvider.get(), this.apiProvider.get(), this.contextProvider.get(), this.asrProvider.get(), this.configProvider.get(), this.messageProvider.get(), this.uiProvider.get());
    }

    /**
     * Only stores the providers. Nothing is fetched until createViewModel runs, so dependencies
     * are resolved per view model rather than at factory construction.
     */
    public StudyStudentChatViewModelFactory(Provider<String> keyProvider, Provider<RoomContext> roomProvider, Provider<ChatDataController> apiProvider, Provider<Context> contextProvider, Provider<AsrEngine> asrProvider, Provider<MicFsmManager> configProvider, Provider<MessageHost> messageProvider, Provider<EmojiManagerProvider> uiProvider) {
        this.keyProvider = keyProvider;
        this.roomProvider = roomProvider;
        this.apiProvider = apiProvider;
        this.contextProvider = contextProvider;
        this.asrProvider = asrProvider;
        this.configProvider = configProvider;
        this.messageProvider = messageProvider;
        this.uiProvider = uiProvider;
    }

    public static StudyStudentChatViewModelFactory create(Provider<String> keyProvider, Provider<RoomContext> roomProvider, Provider<ChatDataController> apiProvider, Provider<Context> contextProvider, Provider<AsrEngine> asrProvider, Provider<MicFsmManager> configProvider, Provider<MessageHost> messageProvider, Provider<EmojiManagerProvider> uiProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyProvider, roomProvider, apiProvider, contextProvider, asrProvider, configProvider, messageProvider, uiProvider}, null, patchRedirect, true, 12015);
        if (proxy.isSupported) {
            return (StudyStudentChatViewModelFactory) proxy.result;
        }
        return new StudyStudentChatViewModelFactory(keyProvider, roomProvider, apiProvider, contextProvider, asrProvider, configProvider, messageProvider, uiProvider);
    }

    /**
     * The argument order is key, room, api, context, asr, config, message, ui, which is also the
     * order in which the StudyStudentChatViewModel constructor receives them.
     */
    public static StudyStudentChatViewModel newInstance(String key, RoomContext room, ChatDataController api, Context context, AsrEngine asr, MicFsmManager config, MessageHost message, EmojiManagerProvider ui) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, room, api, context, asr, config, message, ui}, null, patchRedirect, true, 12016);
        if (proxy.isSupported) {
            return (StudyStudentChatViewModel) proxy.result;
        }
        return new StudyStudentChatViewModel(key, room, api, context, asr, config, message, ui);
    }

    /**
     * This is the Provider entry point. It builds a new view model on each call unless the
     * redirect supplies a result.
     */
    @Override // javax.inject.Provider
    public StudyStudentChatViewModel get() {
        return createViewModel();
    }
}
