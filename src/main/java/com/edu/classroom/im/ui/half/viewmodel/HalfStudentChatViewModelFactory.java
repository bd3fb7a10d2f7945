/*
 * Dagger factory for HalfStudentChatViewModel, built from a ChatDataController, a QuizController,
 * a Scene, a RoomContext and a ChatVisibilityViewModel. get() resolves the five providers and
 * forwards the objects to newInstance, which calls the view model's constructor, and create()
 * builds the factory itself. The last provider has the type ChatDependenciesFactory produces, so
 * if such a factory is passed in, each get() here also builds a fresh ChatVisibilityViewModel.
 * Each method checks PatchProxy first and returns a patched result when one is supported.
 */
package com.edu.classroom.im.ui.half.viewmodel;

import com.edu.classroom.core.Scene;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.room.RoomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HalfStudentChatViewModelFactory implements Factory<HalfStudentChatViewModel> {
  // Robust hot-fix redirect; calls are dispatched to a patch when it is set.
  public static ChangeQuickRedirect patchRedirect;

  private final Provider<ChatDataController> imApi;

  private final Provider<QuizController> quizDependency;

  private final Provider<Scene> scene;

  private final Provider<RoomContext> roomDependency;

  private final Provider<ChatVisibilityViewModel> dependenciesProvider;

  public HalfStudentChatViewModelFactory(Provider<ChatDataController> imApi,
      Provider<QuizController> quizDependency, Provider<Scene> scene,
      Provider<RoomContext> roomDependency,
      Provider<ChatVisibilityViewModel> dependenciesProvider) {
    // The providers are only stored here; none is invoked until get().
    this.imApi = imApi;
    this.quizDependency = quizDependency;
    this.scene = scene;
    this.roomDependency = roomDependency;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public HalfStudentChatViewModel get() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11839);
    // A supported patch result replaces the whole body, so none of the five providers is queried.
    if (result.isSupported) {
      return (HalfStudentChatViewModel) result.result;
    }
    // Providers are queried left to right: imApi, quizDependency, scene, roomDependency, then
    // dependenciesProvider. If any of them throws, the later ones are not called and no view model
    // is built.
    return newInstance(imApi.get(), quizDependency.get(), scene.get(), roomDependency.get(), dependenciesProvider.get());
  }

  public static HalfStudentChatViewModelFactory create(Provider<ChatDataController> imApi,
      Provider<QuizController> quizDependency, Provider<Scene> scene,
      Provider<RoomContext> roomDependency,
      Provider<ChatVisibilityViewModel> dependenciesProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{imApi, quizDependency, scene, roomDependency, dependenciesProvider}, null, patchRedirect, true, 11840);
    if (result.isSupported) {
      return (HalfStudentChatViewModelFactory) result.result;
    }
    return new HalfStudentChatViewModelFactory(imApi, quizDependency, scene, roomDependency, dependenciesProvider);
  }

  public static HalfStudentChatViewModel newInstance(ChatDataController imApi,
      QuizController quizDependency, Scene scene, RoomContext roomDependency,
      ChatVisibilityViewModel dependencies) {
    // Static form: null receiver and static flag true, with the five arguments in parameter order.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{imApi, quizDependency, scene, roomDependency, dependencies}, null, patchRedirect, true, 11841);
    if (result.isSupported) {
      return (HalfStudentChatViewModel) result.result;
    }
    // Nothing is checked or cached here, so every call returns a new HalfStudentChatViewModel
    // unless a patch answered above.
    return new HalfStudentChatViewModel(imApi, quizDependency, scene, roomDependency, dependencies);
  }
}
