/*
 * Dagger factory for LiveInteractiveQuizViewModel. It holds six Providers, and each get() goes
 * through createViewModel(), which reads one value from every Provider and passes them to the
 * static provideViewModel() in constructor order. create() is the static entry point that wraps
 * the six Providers in a new factory. Each of these three methods first offers the call to
 * PatchProxy via the shared static redirect and returns that result when it is supported. View
 * models are built fresh every time, and the Providers' own scoping decides whether their
 * dependencies are shared.
 */
package com.edu.classroom.quiz.ui;

import com.edu.classroom.StageEventListener;
import com.edu.classroom.authorize.state.AuthStateProvider;
import com.edu.classroom.gesture.manager.GestureView;
import com.edu.classroom.message.fsm.FsmObservable;
import com.edu.classroom.quiz.api.QuizRepository;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveInteractiveQuizViewModelFactory implements Factory {
    /**
     * Static and shared across all instances, so a patch installed here affects every factory of
     * this class.
     */
    public static ChangeQuickRedirect redirect;
    private final Provider<AuthStateProvider> authorizeManagerProvider;
    private final Provider<GestureView> gestureManagerProvider;
    private final Provider<FsmObservable> groupStateManagerProvider;
    private final Provider<QuizRepository> quizApiProvider;
    private final Provider<String> roomIdProvider;
    private final Provider<StageEventListener> stateProvider;

    @Override
    public Object get() {
        return createViewModel();
    }

    public LiveInteractiveQuizViewModelFactory(Provider<String> roomIdProvider, Provider<QuizRepository> quizApiProvider, Provider<StageEventListener> stateProvider, Provider<FsmObservable> groupStateManagerProvider, Provider<AuthStateProvider> authorizeManagerProvider, Provider<GestureView> gestureManagerProvider) {
        this.roomIdProvider = roomIdProvider;
        this.quizApiProvider = quizApiProvider;
        this.stateProvider = stateProvider;
        this.groupStateManagerProvider = groupStateManagerProvider;
        this.authorizeManagerProvider = authorizeManagerProvider;
        this.gestureManagerProvider = gestureManagerProvider;
    }

    public LiveInteractiveQuizViewModel createViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 15405);
        if (result.isSupported) {
            return (LiveInteractiveQuizViewModel) result.result;
        }
        // The get() calls run left to right, so a Provider that throws stops the build before
        // later Providers are queried. All six parameter types differ, so arguments passed in the
        // wrong order would not compile.
        return provideViewModel(this.roomIdProvider.get(), this.quizApiProvider.get(), this.stateProvider.get(), this.groupStateManagerProvider.get(), this.authorizeManagerProvider.get(), this.gestureManagerProvider.get());
    }

    public static LiveInteractiveQuizViewModelFactory create(Provider<String> roomIdProvider, Provider<QuizRepository> quizApiProvider, Provider<StageEventListener> stateProvider, Provider<FsmObservable> groupStateManagerProvider, Provider<AuthStateProvider> authorizeManagerProvider, Provider<GestureView> gestureManagerProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomIdProvider, quizApiProvider, stateProvider, groupStateManagerProvider, authorizeManagerProvider, gestureManagerProvider}, null, redirect, true, 15406);
        if (result.isSupported) {
            return (LiveInteractiveQuizViewModelFactory) result.result;
        }
        return new LiveInteractiveQuizViewModelFactory(roomIdProvider, quizApiProvider, stateProvider, groupStateManagerProvider, authorizeManagerProvider, gestureManagerProvider);
    }

    public static LiveInteractiveQuizViewModel provideViewModel(String roomId, QuizRepository repo2, StageEventListener stageEventListener, FsmObservable groupStateManager, AuthStateProvider authorizeManager, GestureView gestureManager) {
        // Being static, this runs without a factory instance, so the patch check is given null as
        // its target object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, repo2, stageEventListener, groupStateManager, authorizeManager, gestureManager}, null, redirect, true, 15407);
        if (result.isSupported) {
            return (LiveInteractiveQuizViewModel) result.result;
        }
        return new LiveInteractiveQuizViewModel(roomId, repo2, stageEventListener, groupStateManager, authorizeManager, gestureManager);
    }
}
