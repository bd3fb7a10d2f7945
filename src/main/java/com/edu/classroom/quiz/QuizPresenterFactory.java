/*
 * Builds QuizPresenter objects for a Dagger graph from eight providers. Each presenter is made in
 * two stages. First, newInstance runs the constructor with the String and StimulateSubscriber
 * values. Then createPresenter fills in the remaining fields through QuizFragmentInjector and
 * QuizPresenterInjector. create and the constructor only store the providers, so nothing is
 * resolved until get, and each get produces a new presenter. Each method first lets
 * PatchProxy.proxy with the static redirect return a result in place of its own body.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareService;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.quiz.repo.QuizRepository;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuizPresenterFactory implements Factory<QuizPresenter> {
    public static ChangeQuickRedirect redirect;
    private final Provider<CoursewareService> coursewareApiProvider;
    private final Provider<PlaybackListenerRegistry> eventProvider;
    private final Provider<FsmSubscriber> fsmHandlerProvider;
    private final Provider<MessageDispatcher> messageDispatcherProvider;
    private final Provider<PageDataService> pageApiProvider;
    private final Provider<QuizRepository> repositoryProvider;
    private final Provider<StimulateSubscriber> stimulateProvider;
    /**
     * Supplies the value that is passed to the QuizPresenter constructor as roomId.
     */
    private final Provider<String> stringProvider;

    @Override
    public QuizPresenter get() {
        return createPresenter();
    }

    /**
     * The parameters come in this order: the two constructor values, then the five BaseQuizManager
     * fields, then the PlaybackListenerRegistry.
     */
    public QuizPresenterFactory(Provider<String> stringProvider, Provider<StimulateSubscriber> stimulateProvider, Provider<FsmSubscriber> fsmHandlerProvider, Provider<QuizRepository> repositoryProvider, Provider<CoursewareService> coursewareApiProvider, Provider<MessageDispatcher> messageDispatcherProvider, Provider<PageDataService> pageApiProvider, Provider<PlaybackListenerRegistry> eventProvider) {
        this.stringProvider = stringProvider;
        this.stimulateProvider = stimulateProvider;
        this.fsmHandlerProvider = fsmHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.coursewareApiProvider = coursewareApiProvider;
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.pageApiProvider = pageApiProvider;
        this.eventProvider = eventProvider;
    }

    public QuizPresenter createPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 15140);
        // A redirected call returns its result as is and skips every injection step below.
        if (proxy.isSupported) {
            return (QuizPresenter) proxy.result;
        }
        // The constructor runs first, so while it runs, none of the fields set afterwards have
        // values yet.
        QuizPresenter presenter = newInstance(this.stringProvider.get(), this.stimulateProvider.get());
        // Each provider is resolved once here for each presenter. These five setters write
        // distinct fields by plain assignment, so their order among themselves does not change the
        // result.
        QuizFragmentInjector.setFsmHandler(presenter, this.fsmHandlerProvider.get());
        QuizFragmentInjector.setQuizRepository(presenter, this.repositoryProvider.get());
        QuizFragmentInjector.setCoursewareApi(presenter, this.coursewareApiProvider.get());
        QuizFragmentInjector.setMessageDispatcher(presenter, this.messageDispatcherProvider.get());
        QuizFragmentInjector.setPageApi(presenter, this.pageApiProvider.get());
        // The PlaybackListenerRegistry goes into QuizPresenter's own event field, which
        // QuizViewModelFactory never sets.
        QuizPresenterInjector.setEvent(presenter, this.eventProvider.get());
        return presenter;
    }

    /**
     * The arguments keep the same order as the constructor.
     */
    public static QuizPresenterFactory create(Provider<String> stringProvider, Provider<StimulateSubscriber> stimulateProvider, Provider<FsmSubscriber> fsmHandlerProvider, Provider<QuizRepository> repositoryProvider, Provider<CoursewareService> coursewareApiProvider, Provider<MessageDispatcher> messageDispatcherProvider, Provider<PageDataService> pageApiProvider, Provider<PlaybackListenerRegistry> eventProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringProvider, stimulateProvider, fsmHandlerProvider, repositoryProvider, coursewareApiProvider, messageDispatcherProvider, pageApiProvider, eventProvider}, null, redirect, true, 15141);
        return proxy.isSupported ? (QuizPresenterFactory) proxy.result : new QuizPresenterFactory(stringProvider, stimulateProvider, fsmHandlerProvider, repositoryProvider, coursewareApiProvider, messageDispatcherProvider, pageApiProvider, eventProvider);
    }

    public static QuizPresenter newInstance(String roomId, StimulateSubscriber stimulateSubscriber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId, stimulateSubscriber}, null, redirect, true, 15142);
        return proxy.isSupported ? (QuizPresenter) proxy.result : new QuizPresenter(roomId, stimulateSubscriber);
    }
}
