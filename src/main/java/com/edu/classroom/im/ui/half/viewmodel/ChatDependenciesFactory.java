/*
 * Dagger factory that builds a ChatVisibilityViewModel from six injected dependencies. The
 * constructor only keeps the six Provider references. get() pulls one object from each provider
 * and hands them to newInstance, which calls the ChatVisibilityViewModel constructor, and create()
 * is the static way to make the factory. Every method first asks PatchProxy whether a patch takes
 * over and returns the patch's result if so. Because Factory extends Provider, an instance fits
 * any Provider<ChatVisibilityViewModel> parameter, such as dependenciesProvider in
 * HalfStudentChatViewModelFactory.
 */
package com.edu.classroom.im.ui.half.viewmodel;

import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.classvideo.api.ClassVideoViewState;
import com.edu.classroom.envelope.manager.EnvelopeManager;
import com.edu.classroom.im.ui.half.di.ChatCallbackHolder;
import com.edu.classroom.MicFsmManager;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatDependenciesFactory implements Factory<ChatVisibilityViewModel> {
  // Robust hot-fix redirect; calls are dispatched to a patch when it is set.
  public static ChangeQuickRedirect patchRedirect;

  private final Provider<ChatCallbackHolder> imDependency;

  private final Provider<QuizController> quizDependency;

  private final Provider<ClassVideoViewState> classVideoDependency;

  private final Provider<ClassGameService> classGameDependency;

  private final Provider<MicFsmManager> roomDependency;

  private final Provider<EnvelopeManager> envelopeDependency;

  /**
   * The constructor stores the providers without calling them, so no dependency is obtained until
   * get() runs.
   */
  public ChatDependenciesFactory(Provider<ChatCallbackHolder> imDependency,
      Provider<QuizController> quizDependency, Provider<ClassVideoViewState> classVideoDependency,
      Provider<ClassGameService> classGameDependency, Provider<MicFsmManager> roomDependency,
      Provider<EnvelopeManager> envelopeDependency) {
    this.imDependency = imDependency;
    this.quizDependency = quizDependency;
    this.classVideoDependency = classVideoDependency;
    this.classGameDependency = classGameDependency;
    this.roomDependency = roomDependency;
    this.envelopeDependency = envelopeDependency;
  }

  @Override
  public ChatVisibilityViewModel get() {
    // This is an instance call: an empty argument array, this as receiver and false for the static
    // flag. The static methods below pass null and true instead.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11801);
    // When a patch handles the call, its result is cast and returned, and no provider is touched.
    if (result.isSupported) {
      return (ChatVisibilityViewModel) result.result;
    }
    // Arguments are evaluated left to right, so the providers are queried in the order im, quiz,
    // classVideo, classGame, room, envelope. If one throws, the later ones are not called. Each
    // call builds a new ChatVisibilityViewModel; whether the six dependencies are shared between
    // calls depends on the providers themselves.
    return newInstance(imDependency.get(), quizDependency.get(), classVideoDependency.get(), classGameDependency.get(), roomDependency.get(), envelopeDependency.get());
  }

  public static ChatDependenciesFactory create(Provider<ChatCallbackHolder> imDependency,
      Provider<QuizController> quizDependency, Provider<ClassVideoViewState> classVideoDependency,
      Provider<ClassGameService> classGameDependency, Provider<MicFsmManager> roomDependency,
      Provider<EnvelopeManager> envelopeDependency) {
    // All six providers are packed into the argument array in constructor order, with a null
    // receiver and the static flag true.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{imDependency, quizDependency, classVideoDependency, classGameDependency, roomDependency, envelopeDependency}, null, patchRedirect, true, 11802);
    if (result.isSupported) {
      return (ChatDependenciesFactory) result.result;
    }
    return new ChatDependenciesFactory(imDependency, quizDependency, classVideoDependency, classGameDependency, roomDependency, envelopeDependency);
  }

  public static ChatVisibilityViewModel newInstance(ChatCallbackHolder imDependency,
      QuizController quizDependency, ClassVideoViewState classVideoDependency,
      ClassGameService classGameDependency, MicFsmManager roomDependency,
      EnvelopeManager envelopeDependency) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{imDependency, quizDependency, classVideoDependency, classGameDependency, roomDependency, envelopeDependency}, null, patchRedirect, true, 11803);
    if (result.isSupported) {
      return (ChatVisibilityViewModel) result.result;
    }
    // No argument is checked here, so a null reaches the ChatVisibilityViewModel constructor
    // unchanged. Every call returns a new object unless the patch check above answered.
    return new ChatVisibilityViewModel(imDependency, quizDependency, classVideoDependency, classGameDependency, roomDependency, envelopeDependency);
  }
}
