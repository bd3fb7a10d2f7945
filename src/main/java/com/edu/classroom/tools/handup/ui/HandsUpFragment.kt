/*
 * Shows the raise-hand button and animates it from the state in HandsUpViewModel. When the setting
 * allows it, a tap disables the container, asks the view model to raise the hand and logs an
 * event. The view model's LiveData then drives the UI: an error re-enables the button and shows a
 * toast, true plays the show animation and false plays the hide animation. The hide animation
 * re-enables the button when it ends. Both animations share animatorSet, so each new one cancels
 * the one before it, and onDestroyView cancels whatever is still running.
 */
package com.edu.classroom.tools.handup.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.common.utility.n
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.ErrorToaster
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ClickAnimFrameLayout
import com.edu.classroom.tools.handup.api.HandUpSetting
import com.edu.classroom.tools.handup.ui.callback.HandsUpCallback
import com.edu.daliai.middle.R

import javax.inject.Inject

class HandsUpFragment : Fragment(R.layout.fragment_handup) {

    /**
     * Holds the running show or hide animation so that the next animation, or onDestroyView, can
     * cancel it part way through.
     */
    private var animatorSet: AnimatorSet? = null

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var handUpSetting: HandUpSetting

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HandsUpViewModel>

    /**
     * Built on first access, so the lateinit viewModelFactory must be injected before
     * onViewCreated first reads it.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HandsUpViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks up the HandsUpCallback reachable from this fragment's scope and registers the
        // fragment with it on every attach.
        ScopedComponentFinder.find(HandsUpCallback::class.java, this).bindFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the setting off no click listener is set and tapping does nothing, but the
        // observers below are still registered.
        if (handUpSetting.isEnabled())
            requireView().findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)
                ?.setOnClickListener {
                    // Block repeated taps until the request finishes
                    requireView().findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)
                        ?.setEnabled(false)
                    viewModel.raiseHand()
                    appLog.onEvent("sdkclass_raise_hand")
            }


        viewModel.requestingData.observe(viewLifecycleOwner, Observer {

        })

        // On error the container is enabled again; after a successful raise it stays disabled
        // until the hide animation ends.
        viewModel.errorData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)
                ?.setEnabled(true)
            ErrorToaster.showError(it)

        })

        // Each value starts its animation from fixed offsets, not from where the views are at that
        // moment.
        viewModel.showHandUpData.observe(viewLifecycleOwner, Observer {
            if (it) showHandUpAnimation() else hideHandUpAnimation()

        })

        requireView().findViewById<TextView>(R.id.tvHandUp)?.typeface =
            UiConfig.instance.fontSupport.getRegularTypeface()

    }

    override fun onDestroyView() {
        // Stops any running animation before the layout it moves is torn down.
        animatorSet?.cancel()
        super.onDestroyView()
    }

    private fun showHandUpAnimation() {
        view?.findViewById<ImageView>(R.id.ivHandUp)?.visibility = View.VISIBLE
        // The image moves from n.a(activity, 36f) to 0 while the text moves from 0 to
        // -n.a(activity, 32f), so both travel upward together.
        val ivoa = ObjectAnimator.ofFloat(
            view?.findViewById<ImageView>(R.id.ivHandUp),
            "translationY",
            n.a(activity, 36f),
            0f
        )
        val tvoa = ObjectAnimator.ofFloat(
            view?.findViewById<TextView>(R.id.tvHandUp),
            "translationY",
            0f,
            -n.a(activity, 32f)
        )
        // Cancelling first stops a show and a hide from driving the same translationY at once; the
        // new set then replaces the old reference.
        animatorSet?.cancel()
        animatorSet = AnimatorSet().apply {
            // The set's interpolator and 450 ms duration apply to both child animators.
            interpolator = ElasticOutInterpolator(1.25F)
            playTogether(
                ivoa, tvoa
            )
            duration = 450
        }
        animatorSet?.start()
    }

    private fun hideHandUpAnimation() {
        // Without an activity nothing runs, so the image stays visible and the container stays
        // disabled.
        if (activity != null) {
            val ivoa = ObjectAnimator.ofFloat(
                view?.findViewById<ImageView>(R.id.ivHandUp),
                "translationY",
                0f,
                n.a(activity, 36f)
            )
            // Only the end of the image animation hides the image and enables the container, so
            // this is the way back to a tappable button after a successful raise.
            ivoa.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    view?.findViewById<ImageView>(R.id.ivHandUp)?.visibility = View.GONE
                    view?.findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)
                        ?.setEnabled(true)
                }
            })
            // This mirrors the text offset of the show animation, bringing the text back to 0.
            val tvoa = ObjectAnimator.ofFloat(
                view?.findViewById<TextView>(R.id.tvHandUp),
                "translationY",
                -n.a(activity, 32f),
                0f
            )
            animatorSet?.cancel()
            animatorSet = AnimatorSet().apply {
                interpolator = ElasticOutInterpolator(1.25F)
                playTogether(
                    ivoa, tvoa
                )
                duration = 450
            }
            animatorSet?.start()
        }

    }
}
