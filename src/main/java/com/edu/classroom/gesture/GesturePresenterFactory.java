/*
 * Builds LiveGestureManagerImpl objects for dependency injection from six providers: message
 * dispatcher, FSM observable, gesture data source, RTC engine, quiz repository and sign manager.
 * create stores the providers in a new factory. get pulls one value from each provider in a fixed
 * order and hands them to newInstance, which calls the six-argument constructor. Every method
 * first offers the call to PatchProxy with the static patchRedirect, and returns the patch result
 * when isSupported is set.
 */
package com.edu.classroom.gesture;

import com.edu.classroom.gesture.di.GestureDataSource;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.fsm.FsmObservable;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.rtc.api.RtcEngine;
import com.edu.classroom.signin.manager.SignManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GesturePresenterFactory implements Factory<LiveGestureManagerImpl> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The constructor maps its parameters by position: provider to messageProvider, provider2 to
     * fsmProvider, and so on, ending with provider6 to signinProvider.
     */
    private final Provider<MessageDispatcher> messageProvider;
    private final Provider<FsmObservable> fsmProvider;
    private final Provider<GestureDataSource> gestureServiceProvider;
    private final Provider<RtcEngine> rtcProvider;
    private final Provider<QuizRepository> quizProvider;
    private final Provider<SignManager> signinProvider;

    /**
     * Each provider is stored as is, with no null check; a null one would fail only when get calls
     * it.
     */
    public GesturePresenterFactory(Provider<MessageDispatcher> provider, Provider<FsmObservable> provider2, Provider<GestureDataSource> provider3, Provider<RtcEngine> provider4, Provider<QuizRepository> provider5, Provider<SignManager> provider6) {
        this.messageProvider = provider;
        this.fsmProvider = provider2;
        this.gestureServiceProvider = provider3;
        this.rtcProvider = provider4;
        this.quizProvider = provider5;
        this.signinProvider = provider6;
    }

    @Override
    public LiveGestureManagerImpl get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10214);
        if (result.isSupported) {
            return (LiveGestureManagerImpl) result.result;
        }
        // Java evaluates arguments left to right, so the providers are queried from message
        // dispatcher through sign manager, once each per call. A patched call skips all six.
        return newInstance(this.messageProvider.get(), this.fsmProvider.get(), this.gestureServiceProvider.get(), this.rtcProvider.get(), this.quizProvider.get(), this.signinProvider.get());
    }

    public static GesturePresenterFactory create(Provider<MessageDispatcher> provider, Provider<FsmObservable> provider2, Provider<GestureDataSource> provider3, Provider<RtcEngine> provider4, Provider<QuizRepository> provider5, Provider<SignManager> provider6) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provider, provider2, provider3, provider4, provider5, provider6}, (Object) null, patchRedirect, true, 10215);
        if (result.isSupported) {
            return (GesturePresenterFactory) result.result;
        }
        // A fresh factory is made on every call; none is shared, unlike the no-argument factories.
        return new GesturePresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static LiveGestureManagerImpl newInstance(MessageDispatcher messageDispatcher, FsmObservable fsmObservable, GestureDataSource gestureDataSource, RtcEngine rtcEngine, QuizRepository quizRepository, SignManager signManager) {
        // The argument array repeats the parameters in declaration order, so a patch receives them
        // in the same sequence.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageDispatcher, fsmObservable, gestureDataSource, rtcEngine, quizRepository, signManager}, (Object) null, patchRedirect, true, 10216);
        if (result.isSupported) {
            return (LiveGestureManagerImpl) result.result;
        }
        // Each unpatched call builds a new manager, so any sharing must come from the providers'
        // scoping.
        return new LiveGestureManagerImpl(messageDispatcher, fsmObservable, gestureDataSource, rtcEngine, quizRepository, signManager);
    }
}
