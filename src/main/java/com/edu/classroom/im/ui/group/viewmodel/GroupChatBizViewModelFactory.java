/*
 * Dagger factory that, despite its name, produces GroupChatStatusViewModel. It holds seven
 * providers. Each provide() call reads all seven once and passes them to newInstance, so every
 * call returns a new view model. Each method first lets PatchProxy supply the result through
 * changeQuickRedirect.
 */
package com.edu.classroom.im.ui.group.viewmodel;

import com.edu.classroom.MicFsmManager;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.classvideo.api.ClassVideoViewState;
import com.edu.classroom.envelope.manager.EnvelopeManager;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.quiz.api.QuizRepository;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupChatBizViewModelFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declaration order differs from the argument order used by the constructor, create and
     * newInstance: quizManager, classVideoApi, classGameApi, micFsmManager, envelopeManager,
     * imApi, followManager.
     */
    private final Provider<ClassVideoViewState> classVideoApi;
    /**
     * The field named classGameApi supplies the ClassGameService argument.
     */
    private final Provider<ClassGameService> classGameApi;
    private final Provider<EnvelopeManager> envelopeManager;
    /**
     * The field named followManager supplies a FollowPresenter.
     */
    private final Provider<FollowPresenter> followManager;
    private final Provider<ChatDataController> imApi;
    private final Provider<MicFsmManager> micFsmManager;
    private final Provider<QuizRepository> quizManager;

    @Override
    public Object get() {
        // get() simply returns provide(), with no caching here.
        return provide();
    }

    public GroupChatStatusViewModel provide() {
        // A result handled through changeQuickRedirect is returned as the view model before any
        // provider is read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11067);
        if (result.isSupported) {
            return (GroupChatStatusViewModel) result.result;
        }
        // The providers are read in argument order. An exception from any of them aborts creation.
        return newInstance(this.quizManager.get(), this.classVideoApi.get(), this.classGameApi.get(),
                this.micFsmManager.get(), this.envelopeManager.get(), this.imApi.get(),
                this.followManager.get());
    }

    /**
     * Static entry point taking providers in constructor order. Since all seven provider types
     * differ, a swapped argument fails to compile.
     */
    public static GroupChatBizViewModelFactory create(Provider<QuizRepository> quizManagerProvider, Provider<ClassVideoViewState> classVideoApiProvider, Provider<ClassGameService> classGameApiProvider, Provider<MicFsmManager> micFsmManagerProvider, Provider<EnvelopeManager> envelopeManagerProvider, Provider<ChatDataController> imApiProvider, Provider<FollowPresenter> followManagerProvider) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{quizManagerProvider, classVideoApiProvider, classGameApiProvider, micFsmManagerProvider,
                        envelopeManagerProvider, imApiProvider, followManagerProvider}, null,
                changeQuickRedirect, true, 11068);
        // A handled proxy call returns its own factory in place of a new one.
        if (result.isSupported) {
            return (GroupChatBizViewModelFactory) result.result;
        }
        return new GroupChatBizViewModelFactory(quizManagerProvider, classVideoApiProvider, classGameApiProvider,
                micFsmManagerProvider, envelopeManagerProvider, imApiProvider, followManagerProvider);
    }

    /**
     * Creates the view model from already resolved values. provide() delegates here.
     */
    public static GroupChatStatusViewModel newInstance(QuizRepository quizRepository, ClassVideoViewState classVideoViewState, ClassGameService classGameService, MicFsmManager micFsmManager, EnvelopeManager envelopeManager, ChatDataController chatDataController, FollowPresenter followPresenter) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{quizRepository, classVideoViewState, classGameService,
                        micFsmManager, envelopeManager, chatDataController, followPresenter},
                null, changeQuickRedirect, true, 11069);
        // When handled, the GroupChatStatusViewModel constructor is not run.
        if (result.isSupported) {
            return (GroupChatStatusViewModel) result.result;
        }
        return new GroupChatStatusViewModel(quizRepository, classVideoViewState, classGameService,
                micFsmManager, envelopeManager, chatDataController, followPresenter);
    }

    /**
     * The providers are stored as given and read only in provide().
     */
    public GroupChatBizViewModelFactory(Provider<QuizRepository> quizManagerProvider, Provider<ClassVideoViewState> classVideoApiProvider, Provider<ClassGameService> classGameApiProvider, Provider<MicFsmManager> micFsmManagerProvider, Provider<EnvelopeManager> envelopeManagerProvider, Provider<ChatDataController> imApiProvider, Provider<FollowPresenter> followManagerProvider) {
        this.quizManager = quizManagerProvider;
        this.classVideoApi = classVideoApiProvider;
        this.classGameApi = classGameApiProvider;
        this.micFsmManager = micFsmManagerProvider;
        this.envelopeManager = envelopeManagerProvider;
        this.imApi = imApiProvider;
        this.followManager = followManagerProvider;
    }
}
