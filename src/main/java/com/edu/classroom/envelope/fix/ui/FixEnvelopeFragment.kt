/*
 * Shows a red-envelope overlay driven by FixEnvelopeViewModel, and lets the user open it and see
 * the received amount. The ViewModel's state LiveData adds the envelope layout when the state is
 * UNRECEIVED and removes it when the state is OFF. Its result LiveData feeds the receive outcome
 * back. One LottieAnimationView plays successive frame ranges: an intro, an idle loop with a timed
 * notice sound, then an opening segment that ends in a loop. The shared disposable holds the
 * pending notice-sound timer, and each stage change or teardown disposes it first.
 */
package com.edu.classroom.envelope.fix.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.TextDelegate
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.classroom.envelope.api.EnvelopeSendParams
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStateData
import com.edu.classroom.envelope.fix.animation.EnvelopeAnimationHelper
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.envelope.fix.viewmodel.FixEnvelopeViewModel
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.envelope.EnvelopeReceiveResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Dependencies must be injected before any other lifecycle step, because viewModelFactory and
 * gestureDetectHelper are used from onActivityCreated onward.
 */
class FixEnvelopeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FixEnvelopeViewModel>
    @Inject
    lateinit var gestureDetectHelper: GestureHub
    private lateinit var viewModel: FixEnvelopeViewModel

    /**
     * These view references are set only while an envelope is shown, and closeEnvelope clears
     * them, so every use goes through a safe call.
     */
    private var mEnvelopeLayout: ConstraintLayout? = null
    private var mClickView: View? = null
    private var mLottieView: LottieAnimationView? = null
    private var mCloseBtn: ImageView? = null
    /**
     * This is the pending notice-sound timer, with at most one live at a time; each place that
     * starts or stops a stage disposes it first.
     */
    private var disposable: Disposable? = null
    /**
     * This is created for the current envelope's Lottie view and reused by handleReceiveSuccess to
     * set the amount texts. closeEnvelope does not clear it.
     */
    private var textDelegate: TextDelegate? = null
    /**
     * This is an empty container set in onCreateView; showEnvelope and closeEnvelope touch it, so
     * neither may run before the view exists.
     */
    private lateinit var mRootView: ViewGroup

    override fun onAttach(context: Context) {
        // When the redirect reports the call as supported, it has handled it and the rest of the
        // method is skipped. Every method in this file starts this way.
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 9263).isSupported) {
            return
        }

        // Injection runs before super.onAttach, so the fields are ready for anything the
        // superclass call triggers.
        ScopedComponentFinder.find(FixEnvelopeComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 9264)
        if (proxy.isSupported) {
            return proxy.result as View
        }

        // The root is a bare FrameLayout, and the envelope layout is added to it and removed from
        // it on demand.
        mRootView = FrameLayout(context!!)
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 9265).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FixEnvelopeViewModel::class.java)

        // The ViewModel is registered as a lifecycle observer, so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        // Observing with viewLifecycleOwner stops the callbacks once the view is destroyed, so
        // mRootView is always initialised when they run.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onReceiveEnvelopeInfo(it)
        })

        viewModel.result.observe(viewLifecycleOwner, Observer {
            receiveEnvelope(it)
        })
    }

    private fun onReceiveEnvelopeInfo(stateData: EnvelopeStateData) {
        if (PatchProxy.proxy(arrayOf(stateData), this, changeQuickRedirect, false, 9266).isSupported) {
            return
        }
        // Other states are ignored here, so a state change other than UNRECEIVED or OFF leaves the
        // overlay as it is.
        when (stateData.state) {
            EnvelopeState.UNRECEIVED -> showEnvelope(stateData)
            EnvelopeState.OFF -> closeEnvelope(false)
            else -> {
            }
        }
    }

    /**
     * A failed Result, or a successful one holding null, is only logged and changes nothing on
     * screen.
     */
    private fun receiveEnvelope(result: Result<EnvelopeReceiveResponse>) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 9267).isSupported) {
            return
        }
        EnvelopeLogger.i("fix_envelope_fragment receive envelope ${result.isSuccess}")
        if (result.isSuccess) {
            result.getOrNull()?.apply {
                handleReceiveSuccess(this, textDelegate)
            }
        }
    }

    private fun showEnvelope(stateData: EnvelopeStateData) {
        if (PatchProxy.proxy(arrayOf(stateData), this, changeQuickRedirect, false, 9268).isSupported) {
            return
        }
        EnvelopeLogger.i("fix_envelope_fragment show envelope")
        // The layout is inflated with attachToRoot set to false so its layout params come from
        // mRootView; it is added explicitly further down.
        mEnvelopeLayout = LayoutInflater.from(context).inflate(R.layout.teach_fix_envelope_fragment, mRootView, false) as ConstraintLayout
        // Returning true consumes every touch on the overlay, and each one is forwarded to the
        // gesture hub instead.
        mEnvelopeLayout?.setOnTouchListener { _, event ->
            gestureDetectHelper.dispatchTouchEvent(event)
            EnvelopeLogger.i("fix_envelope_fragment mEnvelopeLayout onTouch")
            true
        }
        mClickView = mEnvelopeLayout?.findViewById(R.id.clickAreaView)
        // A click only asks the ViewModel to open the envelope; the outcome arrives later through
        // result and receiveEnvelope.
        mClickView?.setOnClickListener {
            viewModel.openEnvelope()
            EnvelopeLogger.i("fix_envelope_fragment mClickView onClick")
        }
        mLottieView = mEnvelopeLayout?.findViewById(R.id.lottieView)
        mCloseBtn = mEnvelopeLayout?.findViewById(R.id.closeBtn)
        // The close button stays hidden until a receive succeeds.
        mCloseBtn?.visibility = View.GONE
        mCloseBtn?.setOnClickListener {
            closeEnvelope(true)
        }
        mRootView.addView(mEnvelopeLayout)
        viewModel.setEnvelopeVisible(true)
        showEnvelopLottie(stateData.data)
        SoundPlayer.getInstance().play(R.raw.envelope_show_audio)
        EnvelopeLogger.logRedEnvelopeActualShow()
    }

    /**
     * closeByUser is passed straight to the ViewModel. This is true for the close button, and
     * false for the OFF state and for a failed receive.
     */
    private fun closeEnvelope(closeByUser: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (closeByUser) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 9269).isSupported) {
            return
        }
        EnvelopeLogger.i("fix_envelope_fragment close envelope $closeByUser")
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        viewModel.setEnvelopeVisible(false)
        viewModel.closeEnvelope(closeByUser)
        // Listeners are removed before the cancel, so no stage listener reacts to the cancel and
        // starts another segment.
        mLottieView?.removeAllAnimatorListeners()
        mLottieView?.cancelAnimation()
        // This removes every child of the root, not only the envelope layout.
        mRootView.removeAllViews()
        mEnvelopeLayout = null
        mLottieView = null
        mClickView = null
        mCloseBtn = null
    }

    /**
     * The animation runs in two stages. Frames 0 to 85 play once, and when they end, frames 86 to
     * 370 loop forever.
     */
    private fun showEnvelopLottie(envelopeSendParams: EnvelopeSendParams) {
        if (PatchProxy.proxy(arrayOf(envelopeSendParams), this, changeQuickRedirect, false, 9270).isSupported) {
            return
        }
        // The TextDelegate is created only if the Lottie view was found; otherwise the previous
        // delegate, possibly null, is passed on.
        mLottieView?.apply {
            textDelegate = TextDelegate(this)
        }
        EnvelopeAnimationHelper.setupAnimation(context, envelopeSendParams, mLottieView, textDelegate)
        mLottieView?.visibility = View.VISIBLE
        // Earlier listeners are cleared, so only the chain set up below drives the stages.
        mLottieView?.removeAllAnimatorListeners()
        // Play the intro segment once, then loop the idle segment with a notice sound per loop
        mLottieView?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9287).isSupported) {
                    return
                }

                mLottieView?.removeAllAnimatorListeners()
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9286).isSupported) {
                    return
                }

                mLottieView?.apply {
                    removeAllAnimatorListeners()
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9288).isSupported) {
                                return
                            }

                            playNoticeSound()
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9289).isSupported) {
                                return
                            }

                            playNoticeSound()
                        }
                    })
                    // The idle listener is attached before playAnimation, so its onAnimationStart
                    // fires for the first pass as well as for each repeat.
                    setMinAndMaxFrame(86, 370)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
            }
        })
        mLottieView?.setMinAndMaxFrame(0, 85)
        mLottieView?.repeatCount = 0
        mLottieView?.playAnimation()
    }

    /**
     * The sound plays 3440 ms after the call unless the next call comes first. That call disposes
     * the old timer, so at most one sound is pending.
     */
    private fun playNoticeSound() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9271).isSupported) {
            return
        }
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        // The timer is observed on the main thread, so NoticeSoundConsumer plays the sound there.
        disposable = Observable.timer(3440L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(NoticeSoundConsumer)
    }

    private fun handleReceiveSuccess(receiveResponse: EnvelopeReceiveResponse, textDelegate: TextDelegate?) {
        if (PatchProxy.proxy(arrayOf<Any?>(receiveResponse, textDelegate), this, changeQuickRedirect, false, 9272).isSupported) {
            return
        }
        // Only an explicit receive_success of true counts as success; false, null, or a missing
        // receive info all take the failure branch.
        if (receiveResponse.user_envelope_receive_info?.receive_success == true) {
            mClickView?.setOnClickListener(null)
            // The click listener is removed so the envelope cannot be opened twice. Touches on the
            // area go to the gesture hub instead.
            mClickView?.setOnTouchListener { _, event ->
                EnvelopeLogger.i("fix_envelope_fragment mClickView onTouch")
                gestureDetectHelper.dispatchTouchEvent(event)
                true
            }

            mLottieView?.apply {
                if (disposable != null && disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
                cancelAnimation()
                removeAllAnimatorListeners()
                // The amount defaults to 0. For example, a null receive_amount passes 0 to
                // setCountdownTexts, while a non-null one is converted with toInt.
                var amount = 0
                if (receiveResponse.user_envelope_receive_info?.receive_amount != null) {
                    amount = receiveResponse.user_envelope_receive_info?.receive_amount!!.toInt()
                }
                EnvelopeAnimationHelper.setCountdownTexts(amount, textDelegate)
                addAnimatorListener(OpenAnimationEndListener(this))
                // Frames 371 to 864 play once; OpenAnimationEndListener then loops frames 639 to
                // 864.
                setMinAndMaxFrame(371, 864)
                repeatCount = 0
                playAnimation()
                SoundPlayer.getInstance().play(R.raw.envelope_open_audio)
            }
        } else {
            if (receiveResponse.user_envelope_receive_info == null) {
                EnvelopeLogger.e("fix_envelope_fragment: receive envelope fail: receive info is null")
            } else {
                EnvelopeLogger.e("fix_envelope_fragment: receive envelope fail " + receiveResponse.user_envelope_receive_info?.receive_copy)
            }
            // A null receive_copy shows an empty toast text. The overlay is then closed as not
            // done by the user.
            UIUtils.displayToast(context, receiveResponse.user_envelope_receive_info?.receive_copy ?: "")
            closeEnvelope(false)
            return
        }
        // This is reached only on success, because the failure branch returns before it.
        mCloseBtn?.visibility = View.VISIBLE
    }

    /**
     * Only the timer and the animation are stopped here. The view references stay set until
     * closeEnvelope runs or the fragment is released.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9273).isSupported) {
            return
        }
        super.onDestroyView()
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        mLottieView?.removeAllAnimatorListeners()
        mLottieView?.cancelAnimation()
    }

    // After the opening segment, loop its final part
    private class OpenAnimationEndListener(private val lottieView: LottieAnimationView) : AnimatorListenerAdapter() {
        /**
         * Listeners are cleared first, so this end callback does not fire again when the looping
         * playback is later cancelled.
         */
        override fun onAnimationEnd(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 9282).isSupported) {
                return
            }

            lottieView.removeAllAnimatorListeners()
            lottieView.setMinAndMaxFrame(639, 864)
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.playAnimation()
        }
    }

    /**
     * A single object serves every timer; it holds no reference to the fragment.
     */
    private object NoticeSoundConsumer : Consumer<Long> {
        override fun accept(t: Long?) {
            if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 9285).isSupported) {
                return
            }

            SoundPlayer.getInstance().play(R.raw.envelope_notice_audio)
        }

    }

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
