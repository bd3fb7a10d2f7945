/*
 * Builds PlaybackInteractiveQuizViewModel objects for Dagger in two stages. createViewModel()
 * passes the repository, listener registry and player to the static provideViewModel(), then sets
 * the QuizApiService and QuizController through PlaybackInteractiveQuizViewModelInjector. create()
 * wraps five Providers in a new factory, and get() only calls createViewModel(). Each of these
 * three methods hands the call to PatchProxy through the static redirect when PatchProxy reports
 * it supported.
 */
package com.edu.classroom.quiz.ui;

import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.quiz.api.apiservice.QuizApiService;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackInteractiveQuizViewModelFactory implements Factory {
    public static ChangeQuickRedirect redirect;
    /**
     * Despite its name, this Provider yields the ClassroomPlayer passed as the constructor's third
     * argument.
     */
    private final Provider<ClassroomPlayer> apertureProvider;
    private final Provider<QuizApiService> apiServiceProvider;
    /**
     * Supplies a PlaybackListenerRegistry, which provideViewModel receives as its appLog
     * parameter.
     */
    private final Provider<PlaybackListenerRegistry> appLogProvider;
    private final Provider<QuizRepository> quizApiProvider;
    private final Provider<QuizController> uiManagerProvider;

    @Override
    public Object get() {
        return createViewModel();
    }

    public PlaybackInteractiveQuizViewModelFactory(Provider<QuizRepository> quizApiProvider, Provider<PlaybackListenerRegistry> appLogProvider, Provider<ClassroomPlayer> apertureProvider, Provider<QuizApiService> apiServiceProvider, Provider<QuizController> uiManagerProvider) {
        this.quizApiProvider = quizApiProvider;
        this.appLogProvider = appLogProvider;
        this.apertureProvider = apertureProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.uiManagerProvider = uiManagerProvider;
    }

    public PlaybackInteractiveQuizViewModel createViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 15455);
        if (result.isSupported) {
            return (PlaybackInteractiveQuizViewModel) result.result;
        }
        // Only three dependencies go through the constructor and the other two are assigned
        // afterwards, so while the constructor runs, messageProvider and uiManager still hold
        // whatever the constructor leaves in them.
        PlaybackInteractiveQuizViewModel instance = provideViewModel(this.quizApiProvider.get(), this.appLogProvider.get(), this.apertureProvider.get());
        // Field injection has to follow construction. A caller that uses the static
        // provideViewModel() alone gets a view model these two setters have not touched.
        PlaybackInteractiveQuizViewModelInjector.injectApiService(instance, this.apiServiceProvider.get());
        PlaybackInteractiveQuizViewModelInjector.injectUiManager(instance, this.uiManagerProvider.get());
        return instance;
    }

    public static PlaybackInteractiveQuizViewModelFactory create(Provider<QuizRepository> quizApiProvider, Provider<PlaybackListenerRegistry> appLogProvider, Provider<ClassroomPlayer> apertureProvider, Provider<QuizApiService> apiServiceProvider, Provider<QuizController> uiManagerProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{quizApiProvider, appLogProvider, apertureProvider, apiServiceProvider, uiManagerProvider}, null, redirect, true, 15456);
        if (result.isSupported) {
            return (PlaybackInteractiveQuizViewModelFactory) result.result;
        }
        return new PlaybackInteractiveQuizViewModelFactory(quizApiProvider, appLogProvider, apertureProvider, apiServiceProvider, uiManagerProvider);
    }

    public static PlaybackInteractiveQuizViewModel provideViewModel(QuizRepository repo2, PlaybackListenerRegistry appLog, ClassroomPlayer classroomPlayer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{repo2, appLog, classroomPlayer}, null, redirect, true, 15457);
        if (result.isSupported) {
            return (PlaybackInteractiveQuizViewModel) result.result;
        }
        return new PlaybackInteractiveQuizViewModel(repo2, appLog, classroomPlayer);
    }
}
