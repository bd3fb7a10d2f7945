/*
 * Concrete courseware fragment. It is injected on attach, inflates course_ware_fragment and looks
 * up its keynote view by id. It replaces the base loading and error states with an overlay made of
 * a Lottie animation, a failure image, a retry button and a tip text. The retry button reloads the
 * keynote through the view model and refreshes the view.
 */
package com.edu.classroom.courseware.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.daliai.middle.R

class CourseWareFragment : BaseCourseWareFragment() {

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection in onAttach runs before onViewCreated, where the base class first reads the lazily
    // built viewModel.
    ScopedComponentFinder.find(CourseWareFragmentInjector::class.java, this).inject(this)
  }

  override fun findContentLayoutId(): Int {
    return R.layout.course_ware_fragment
  }

  /**
   * Returns null before the view exists and after it is destroyed, which turns the base class's
   * calls into no-ops.
   */
  override fun getKeynoteView(): KeynoteView? {
    return view?.findViewById(R.id.keynoteView)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The retry button is visible only after showErrorPage.
    view.findViewById<TextView>(R.id.keynote_retry).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        refresh()
      }
    })
  }

  override fun showLoading(isLoading: Boolean) {
    // The base method runs first so the listener is notified, and then the overlay is switched.
    super.showLoading(isLoading)
    if (isLoading) {
      getKeynoteView()?.visibility = View.INVISIBLE
      view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.visibility = View.VISIBLE
      view?.findViewById<ImageView>(R.id.keynote_load_fail)?.visibility = View.GONE
      view?.findViewById<TextView>(R.id.keynote_retry)?.visibility = View.GONE
      view?.findViewById<TextView>(R.id.keynote_load_tip)?.visibility = View.VISIBLE
      view?.findViewById<TextView>(R.id.keynote_load_tip)?.text = "课件加载中"
    } else {
      view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.visibility = View.GONE
      view?.findViewById<ImageView>(R.id.keynote_load_fail)?.visibility = View.GONE
      view?.findViewById<TextView>(R.id.keynote_retry)?.visibility = View.GONE
      view?.findViewById<TextView>(R.id.keynote_load_tip)?.visibility = View.GONE
    }
  }

  private fun refresh() {
    viewModel.reloadKeynote()
    // The loading overlay stays on until the keynote view's next progress callback reaches the
    // base class's onProgress.
    showLoading(true)
    view?.findViewById<KeynoteView>(R.id.keynoteView)?.refresh()
  }

  /**
   * Does not call super, so onCourseWareVisibleListener gets no notification from this path.
   */
  override fun showErrorPage(errorCode: Int) {
    getKeynoteView()?.visibility = View.INVISIBLE
    view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.visibility = View.GONE
    view?.findViewById<ImageView>(R.id.keynote_load_fail)?.visibility = View.VISIBLE
    view?.findViewById<TextView>(R.id.keynote_retry)?.visibility = View.VISIBLE
    view?.findViewById<TextView>(R.id.keynote_load_tip)?.visibility = View.VISIBLE
    view?.findViewById<TextView>(R.id.keynote_load_tip)?.text = "课件加载失败，请重试"
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
