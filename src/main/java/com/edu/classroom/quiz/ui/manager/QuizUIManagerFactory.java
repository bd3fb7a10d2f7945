/*
 * Dagger factory for QuizControllerImpl, which takes no dependencies. create() returns one lazily
 * built shared factory, while get() and newQuizUIManager() still construct a new controller on
 * every call via provideQuizUIManager(). Each of the three methods first checks PatchProxy through
 * the static redirect.
 */
package com.edu.classroom.quiz.ui.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;

public final class QuizUIManagerFactory implements Factory {
    public static ChangeQuickRedirect redirect;

    // Holds the shared factory instance, created on first access.
    private static final class SingletonHolder {
        private static final QuizUIManagerFactory instance = new QuizUIManagerFactory();
    }

    @Override
    public Object get() {
        return newQuizUIManager();
    }

    public QuizControllerImpl newQuizUIManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 15482);
        if (result.isSupported) {
            return (QuizControllerImpl) result.result;
        }
        return provideQuizUIManager();
    }

    public static QuizUIManagerFactory create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 15483);
        if (result.isSupported) {
            return (QuizUIManagerFactory) result.result;
        }
        // The holder's class initialization runs once per class loader, so concurrent first
        // callers all receive the same instance without explicit locking.
        return SingletonHolder.instance;
    }

    public static QuizControllerImpl provideQuizUIManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 15484);
        if (result.isSupported) {
            return (QuizControllerImpl) result.result;
        }
        return new QuizControllerImpl();
    }
}
