/*
 * Builds QuizViewModel objects for a Dagger graph in the same two stages as QuizPresenterFactory,
 * but from seven providers and without a PlaybackListenerRegistry. newInstance runs the
 * constructor with the String and StimulateSubscriber values, and createViewModel then fills the
 * five BaseQuizManager fields through QuizFragmentInjector. create and the constructor only store
 * the providers. The providers are resolved on each get, which returns a new view model unless
 * PatchProxy.proxy with the static redirect supplies a result.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareService;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.quiz.repo.QuizRepository;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuizViewModelFactory implements Factory<QuizViewModel> {
    public static ChangeQuickRedirect redirect;
    private final Provider<CoursewareService> coursewareApiProvider;
    private final Provider<FsmSubscriber> fsmHandlerProvider;
    private final Provider<MessageDispatcher> messageDispatcherProvider;
    private final Provider<PageDataService> pageApiProvider;
    private final Provider<QuizRepository> repositoryProvider;
    private final Provider<StimulateSubscriber> stimulateProvider;
    /**
     * Supplies the value that is handed to the QuizViewModel constructor as roomId.
     */
    private final Provider<String> stringProvider;

    @Override
    public QuizViewModel get() {
        return createViewModel();
    }

    /**
     * The parameter order is the same as in QuizPresenterFactory without its last parameter.
     */
    public QuizViewModelFactory(Provider<String> stringProvider, Provider<StimulateSubscriber> stimulateProvider, Provider<FsmSubscriber> fsmHandlerProvider, Provider<QuizRepository> repositoryProvider, Provider<CoursewareService> coursewareApiProvider, Provider<MessageDispatcher> messageDispatcherProvider, Provider<PageDataService> pageApiProvider) {
        this.stringProvider = stringProvider;
        this.stimulateProvider = stimulateProvider;
        this.fsmHandlerProvider = fsmHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.coursewareApiProvider = coursewareApiProvider;
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.pageApiProvider = pageApiProvider;
    }

    public QuizViewModel createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 15124);
        // When the redirect handles the call, none of the setters below run on the returned
        // object.
        if (proxy.isSupported) {
            return (QuizViewModel) proxy.result;
        }
        // The constructor runs before any setter, so inside it the five injected fields have no
        // values yet.
        QuizViewModel viewModel = newInstance(this.stringProvider.get(), this.stimulateProvider.get());
        // Each of these five providers is called exactly once per view model. The setters write
        // distinct fields, so their order among themselves does not matter.
        QuizFragmentInjector.setFsmHandler(viewModel, this.fsmHandlerProvider.get());
        QuizFragmentInjector.setQuizRepository(viewModel, this.repositoryProvider.get());
        QuizFragmentInjector.setCoursewareApi(viewModel, this.coursewareApiProvider.get());
        QuizFragmentInjector.setMessageDispatcher(viewModel, this.messageDispatcherProvider.get());
        QuizFragmentInjector.setPageApi(viewModel, this.pageApiProvider.get());
        // No event field is set here, unlike on the presenter built by QuizPresenterFactory.
        return viewModel;
    }

    public static QuizViewModelFactory create(Provider<String> stringProvider, Provider<StimulateSubscriber> stimulateProvider, Provider<FsmSubscriber> fsmHandlerProvider, Provider<QuizRepository> repositoryProvider, Provider<CoursewareService> coursewareApiProvider, Provider<MessageDispatcher> messageDispatcherProvider, Provider<PageDataService> pageApiProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringProvider, stimulateProvider, fsmHandlerProvider, repositoryProvider, coursewareApiProvider, messageDispatcherProvider, pageApiProvider}, null, redirect, true, 15125);
        return proxy.isSupported ? (QuizViewModelFactory) proxy.result : new QuizViewModelFactory(stringProvider, stimulateProvider, fsmHandlerProvider, repositoryProvider, coursewareApiProvider, messageDispatcherProvider, pageApiProvider);
    }

    public static QuizViewModel newInstance(String roomId, StimulateSubscriber stimulateSubscriber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId, stimulateSubscriber}, null, redirect, true, 15126);
        return proxy.isSupported ? (QuizViewModel) proxy.result : new QuizViewModel(roomId, stimulateSubscriber);
    }
}
