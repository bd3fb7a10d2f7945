/*
 * Transparent host of the more menu, driven by the step on the activity-scoped
 * AIRoomMoreViewModel. Creating the view starts observing the step and sets MORE, which shows the
 * drawer. FEEDBACK takes a screenshot and shows the feedback panel, and NONE removes this host.
 * Each panel must be accepted by RepelManager before it replaces the one in more_stub. The
 * screenshot of the lesson fragment's view is saved as WEBP, uploaded, and its store URI and the
 * view size go to the view model on the main thread. A failure sends an empty URI and a size of
 * 0×0.
 */
package com.edu.daliai.middle.airoom.lesson.more

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.edu.daliai.middle.airoom.core.ViewShotHelper
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.imagex.ImageUploader
import com.ss.ttuploader.TTImageXInfo
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * 更多
 */

class AIRoomMoreFragment : Fragment(), RepelComponent {

  override fun getSelfType(): RepelType = RepelType.Tools

  /**
   * Assigned by onUploaded on the io thread before onShotSaved reads it, or by onShotFailed.
   */
  lateinit var feedbackShotInfo: String

  /**
   * Kept so that onDestroyView can cancel a screenshot or upload that is still running.
   */
  private var shotDisposable: Disposable? = null

  private val moreVM: AIRoomMoreViewModel by lazy {
    ViewModelProvider(requireActivity()).get(AIRoomMoreViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.lesson_fragment_ai_more_transparent, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tied to the view lifecycle, so updates stop when the view is destroyed. Setting MORE right
    // after observing makes the drawer appear.
    moreVM.step.observe(viewLifecycleOwner, this::handleStep)
    moreVM.setStep(MoreStep.MORE)
  }

  private fun handleStep(step: MoreStep?) {
    if (step == null) return
    when (step) {
      MoreStep.MORE -> {
        val drawerFragment = AIRoomMoreDrawerFragment()
        // If RepelManager refuses the panel, nothing is shown and the step stays MORE.
        if(!RepelManager.registerComponent(drawerFragment)) {
          return
        }
        // Runs at once and does not throw after the state is saved. replace swaps out whichever
        // panel is in more_stub.
        childFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.core_common_slide_in, R.anim.core_common_slide_out)
          .replace(R.id.more_stub, drawerFragment)
          .commitNowAllowingStateLoss()
      }
      MoreStep.FEEDBACK -> {
        // The capture starts before the feedback panel replaces the drawer, and it runs even if
        // registration below fails.
        getReportErrShotUri()
        val feedbackFragment = AIRoomMoreFeedbackFragment()
        if(!RepelManager.registerComponent(feedbackFragment)) {
          return
        }
        childFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.core_common_slide_in, R.anim.core_common_slide_out)
          .replace(R.id.more_stub, feedbackFragment)
          .commitNowAllowingStateLoss()
      }
      MoreStep.NONE -> {
        // A NONE that arrives while more_stub is empty does nothing, so a stale value seen when
        // observation starts can't remove the new host. Otherwise this host is removed together
        // with its child panels.
        childFragmentManager.findFragmentById(R.id.more_stub) ?: return
        parentFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.core_common_slide_in, R.anim.core_common_slide_out)
          .remove(this)
          .commitNowAllowingStateLoss()
      }
      else -> Unit
    }
  }

  override fun onDetach() {
    super.onDetach()
    RepelManager.unregisterComponent(this)
  }

  override fun onRepelResume() {
    //do nothing!!
  }

  override fun onRepelPause() {
    moreVM.setStep(MoreStep.NONE)
  }

  /**
   * 截取课程页面并上传，结果交给 ViewModel
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @SuppressLint("CheckResult")
  private fun getReportErrShotUri() {
    // With no parent, or no fragment in container_lesson, no shot is taken and the view model is
    // not updated.
    parentFragment?.childFragmentManager?.run {
      findFragmentById(R.id.container_lesson)?.let { lessonFragment ->
        shotDisposable = ViewShotHelper.shot(lessonFragment.requireView())
          .observeOn(Schedulers.io())
          .flatMap {
            // Saving and uploading run on the io thread, and the upload's Single becomes the next
            // result.
            saveAndUpload(lessonFragment, it)
          }
          .observeOn(Schedulers.io())
          .doOnSuccess {
            // Stores the URI before the switch to the main thread, so onShotSaved can read it.
            onUploaded(it)
          }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { onShotSaved(lessonFragment) },
            { onShotFailed(it) }
          )

      }
    }
  }

  private fun onUploaded(info: TTImageXInfo) {
    feedbackShotInfo = info.mStoreUri
  }

  private fun onShotFailed(e: Throwable) {
    // The empty URI and the 0×0 size tell the view model that there is no screenshot.
    feedbackShotInfo = ""
    moreVM.setImageInfo(feedbackShotInfo, 0, 0)
  }

  private fun onShotSaved(lessonFragment: Fragment) {
    // The size is read from the lesson view when the upload succeeds, not when it was captured.
    moreVM.setImageInfo(
      feedbackShotInfo,
      lessonFragment.requireView().width,
      lessonFragment.requireView().height
    )
  }

  private fun saveAndUpload(lessonFragment: Fragment, bitmap: Bitmap): SingleSource<out TTImageXInfo> {
    // The !! throws inside flatMap if the directory is unavailable, and the chain then ends in
    // onShotFailed.
    val shotDir = lessonFragment.requireView().context.getExternalFilesDir(FEEDBACK_SCREEN_SHOT_DIR)!!
    if (!shotDir.exists()) {
      shotDir.mkdirs()
    }
    // The file is named by the current time in milliseconds, for example 1700000000000.webp.
    val newImagePath = File(shotDir, "${System.currentTimeMillis()}.webp")
    FileOutputStream(newImagePath).use {
      // The copy is converted to RGB_565 (no alpha, 2 bytes per pixel), then compressed to WEBP at
      // quality 85.
      bitmap.copy(Bitmap.Config.RGB_565, true)?.compress(Bitmap.CompressFormat.WEBP, 85, it)
    }
    return ImageUploader(this).uploadImage(newImagePath.absolutePath)
  }

  override fun onDestroyView() {
    // Cancelling here stops pending callbacks from reaching the view model or calling requireView
    // after the view is gone.
    shotDisposable?.dispose()
    shotDisposable = null
    super.onDestroyView()
  }

  companion object {
    private const val FEEDBACK_SCREEN_SHOT_DIR = "feedback_screen_shot"
  }
}
