/*
 * Builds LiveSurveyViewModel instances from a SurveyManager and a String room id as a Dagger
 * Factory. create wraps the two providers, get resolves both on each call, and provideViewModel
 * does the construction. Each of these three methods first offers the call to PatchProxy and
 * returns the proxy result instead whenever isSupported is true.
 */
package com.edu.classroom.survey.ui;

import com.edu.survery.api.manager.SurveyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveSurveyViewModelFactory implements Factory<LiveSurveyViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<SurveyManager> managerProvider;
    /**
     * The String this provider yields is passed to provideViewModel as roomId.
     */
    private final Provider<String> stringProvider;

    public LiveSurveyViewModelFactory(Provider<SurveyManager> managerProvider, Provider<String> stringProvider) {
        this.managerProvider = managerProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public LiveSurveyViewModel get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18024);
        if (proxy.isSupported) {
            return (LiveSurveyViewModel) proxy.result;
        }
        // Both providers are read on every call, and each unpatched call constructs a new
        // LiveSurveyViewModel.
        return provideViewModel(this.managerProvider.get(), this.stringProvider.get());
    }

    public static LiveSurveyViewModelFactory create(Provider<SurveyManager> managerProvider, Provider<String> stringProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{managerProvider, stringProvider}, null, changeQuickRedirect, true, 18025);
        if (proxy.isSupported) {
            return (LiveSurveyViewModelFactory) proxy.result;
        }
        return new LiveSurveyViewModelFactory(managerProvider, stringProvider);
    }

    public static LiveSurveyViewModel provideViewModel(SurveyManager surveyManager, String roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surveyManager, roomId}, null, changeQuickRedirect, true, 18026);
        return proxy.isSupported ? (LiveSurveyViewModel) proxy.result : new LiveSurveyViewModel(surveyManager, roomId);
    }
}
