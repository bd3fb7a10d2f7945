/*
 * Hosts a keynote (courseware) view and ties it to the shared CourseWareViewModel and to playback
 * events. onViewCreated attaches the view to the view model's interactor, registers it with the
 * courseware manager and turns its load callbacks into showLoading and showErrorPage.
 * onActivityCreated feeds each keynote page from the view model into the view and registers for
 * play, pause and seek events. onDestroyView removes both registrations. Subclasses supply the
 * layout and the view, and the page-lifecycle and alive-status calls are passed straight to that
 * view.
 */
package com.edu.classroom.courseware.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego.PageAliveControl
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import javax.inject.Inject

abstract class BaseCourseWareFragment : Fragment(), LegoPageLifecycle, PageAliveControl {

  private var firstShowPage: Boolean = true

  /**
   * Created on first access from the injected factory, so injection must happen before
   * onViewCreated reads it; otherwise the lateinit factory throws
   * UninitializedPropertyAccessException.
   */
  val viewModel: CourseWareViewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory)
      .get(CourseWareViewModel::class.java)
  }

  /**
   * Holds the courseware id of the last page shown; the loading state is forced only while it is
   * null or empty.
   */
  private var coursewareId: String? = ""
  @Inject
  lateinit var scene: Scene

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<CourseWareViewModel>

  @Inject
  lateinit var playStatusHandler: PlaybackListenerRegistry

  /**
   * Receives true when the courseware becomes visible and false while it loads or after an error.
   */
  var onCourseWareVisibleListener: LoadingStateListener? = null

  /**
   * Passes pause, play and seek events from the playback registry on to the keynote media player;
   * it is added in onActivityCreated and removed in onDestroyView.
   */
  private val playStatusWrapper = object : PlaybackListener2() {
    override fun onPause() {
      super.onPause()
      getKeynoteView()?.playMediaPlayer(false)
    }

    override fun onPlay() {
      super.onPlay()
      getKeynoteView()?.playMediaPlayer(true)
    }

    override fun onSeek(isActive: Boolean, time: Long) {
      super.onSeek(isActive, time)
      getKeynoteView()?.seekMediaPlayer(time)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // A layout id of 0 creates no view, so the fragment's view stays null.
    return if (findContentLayoutId() != 0) {
      inflater.inflate(findContentLayoutId(), container, false)
    } else {
      null
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Loading stays on until the keynote view reports progress.
    showLoading(true)
    getKeynoteView()?.run {
      attachContext(viewModel.interactor)
      viewModel.coursewareManager.addInteractiveListener(this)
      setKeynoteViewListener(object : KeynoteView.KeynoteViewListener {
        override fun onError(page: String?, errorCode: Int, exception: Throwable?) {
          showErrorPage(errorCode.toInt())
        }

        // Any progress callback counts as loaded: the loading state is cleared and the quality
        // monitor's pause mark is ended.
        override fun onProgress(page: String?, preload: Long, postLoad: Long) {
          showLoading(false)
          QualityMonitor.markPauseEnd()
        }

      })

    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Bound to the view lifecycle, so updates stop once the view is destroyed.
    viewModel.keynotePageLiveData.observe(viewLifecycleOwner, object : Observer<KeynotePage> {
      override fun onChanged(keynotePage: KeynotePage?) {
        // 课件id为空显示“加载中”状态，有课件id了不显示
        if (coursewareId.isNullOrEmpty()) {
          showLoading(true) // 显示"课件加载中"
        }
        // Assigned after the check. If the first page has id "a", the empty "" triggers loading
        // and then becomes "a", so later pages skip it.
        coursewareId = keynotePage?.coursewareId
        getKeynoteView()?.showKeynote(keynotePage, from = "data_change")
        firstShowPage = false
      }

    })
    playStatusHandler.addListener(playStatusWrapper)
  }

  open fun showLoading(isLoading: Boolean) {
    onCourseWareVisibleListener?.onLoadingStateChanged(!isLoading)
  }

  open fun showErrorPage(errorCode: Int) {
    onCourseWareVisibleListener?.onLoadingStateChanged(false)
  }

  /**
   * Undoes the registrations from onViewCreated and onActivityCreated, so neither the playback
   * registry nor the courseware manager keeps a reference to this view.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    Logger.d("CourseWareFragment", "onDestroyView")
    playStatusHandler.removeListener(playStatusWrapper)

    getKeynoteView()?.apply {
      setKeynoteViewListener(null)
      destroyView()
      viewModel.coursewareManager.removeInteractiveListener(this)
    }

  }

  abstract fun getKeynoteView(): KeynoteView?
  abstract fun findContentLayoutId(): Int

  override fun playMediaPlayer(play: Boolean) {
    getKeynoteView()?.playMediaPlayer(play)
  }

  override fun stopMediaPlayer() {
    getKeynoteView()?.stopMediaPlayer()
  }

  override fun updatePageAliveStatus(isForeground: Boolean, pauseIfPlaying: Boolean) {
    getKeynoteView()?.updatePageAliveStatus(isForeground)
  }
}
