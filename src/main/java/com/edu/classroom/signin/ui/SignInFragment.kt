/*
 * Shows a full-screen sign-in overlay whose visibility follows sign-in state pushed from a view
 * model that subclasses provide. onActivityCreated builds the view model and registers state,
 * exception and response callbacks under SignType.SignNormal. An uncommitted state either submits
 * at once for SignGroupAuto or inflates the sign-in card; any other state tears it down. The
 * button submits through the view model, success hides the overlay, and failures are counted so
 * the third one in a row hides the card. The fields signInType, continuousErrorCount and the view
 * references are shared across these callbacks.
 */
package com.edu.classroom.signin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.common.utility.n
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.subscribeCompletable
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.extension.animateDialogSimple
import com.edu.classroom.base.ui.extension.fadeIn
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.signin.api.SignLogger
import com.edu.classroom.signin.state.SignState
import com.edu.classroom.signin.state.SignInTypeWrapper
import com.edu.classroom.signin.viewmodel.SignInViewModel
import com.edu.daliai.middle.R
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named

/**
 * Subclasses must supply createViewModel and may override isPlayback and onSignInSuccess.
 */
abstract class SignInFragment : Fragment() {

    @Inject
    @Named
    lateinit var roomId: String

    @Inject
    lateinit var gestureDetectHelper: GestureHub

    private lateinit var viewModel: SignInViewModel
    lateinit var rootView: ViewGroup
    /**
     * Set only when an uncommitted state arrives; the button's submit uses it, and responses and
     * errors are ignored while it is SignGroupPhoto.
     */
    private var signInType: SignType? = null

    /**
     * Cleared, not disposed, in onDestroyView, so it can still take new subscriptions if the view
     * is recreated.
     */
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Reset only by a handled success; because it is compared with == 3, only the third straight
     * failure hides the layout, and later failures do not hide it again.
     */
    private var continuousErrorCount = 0

    open val isPlayback: Boolean = false

    // region ui refer
    private var signInBg: RelativeLayout? = null
    private var signInLayout: RelativeLayout? = null
    private var loadingView: ButtonLoadingView? = null
    private var signInTips: TextView? = null
    private var signInBtn: TextView? = null
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment has no context; this bare container has its children swapped by
        // the show and hide methods.
        rootView = FrameLayout(context!!)
        rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = createViewModel()
        // The lambdas are kept in fields before registering, so the !! calls below cannot fail.
        initSignCallback = { initFragment(it) }
        initSignErrorCallback = { onError(it) }
        initSignResponseCallback = { onSignInSuccess(it) }
        viewModel.addStateCallback(SignType.SignNormal, initSignCallback!!)
        viewModel.addExceptionCallback(SignType.SignNormal, initSignErrorCallback!!)
        viewModel.addResponseCallback(SignType.SignNormal, initSignResponseCallback!!)
    }

    private var initSignCallback: ((SignInTypeWrapper?) -> Unit)? = null
    private var initSignResponseCallback: ((SubmitSignResponse) -> Unit)? = null
    private var initSignErrorCallback: ((Throwable) -> Unit)? = null

    private fun initFragment(wrapper: SignInTypeWrapper?) {
        SignLogger.i("receive_sign_state_in_ui: $wrapper")
        when (wrapper?.signState) {
            SignState.SIGN_UNCOMMITTED -> {
                // Stored before branching so the later button submit and the success and error
                // filters see the same type.
                signInType = wrapper?.signType
                if (wrapper?.signType == SignType.SignGroupAuto) {
                    // Submits with no photo straight away and shows no UI for this type.
                    viewModel.submitSignPhoto(null, wrapper?.signType)
                } else {
                    showSignInView()
                }
            }
            else -> {
                // Covers every other state, including a null wrapper, whose signState is then
                // null.
                hideSignInView()
            }
        }
    }

    private fun hideSignInView() {
        loadingView?.visibility = View.GONE
        loadingView?.stopAnimation()
        signInLayout?.visibility = View.GONE
        this.signInBg?.animate()?.cancel()
        // References are nulled after removal so later callbacks reach them only through safe
        // calls and do nothing.
        rootView.removeAllViews()
        signInBg = null
        signInLayout = null
        loadingView = null
        signInBtn = null
        signInTips = null
    }

    private fun showSignInView() {
        // Callbacks may arrive after detach; inflating would need a context.
        if (context == null) {
            SignLogger.e("context is null, sign show interrupt")
            return
        }
        // Inflated without a parent; layout params are supplied on addView instead.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_sign_in, null) as RelativeLayout
        signInLayout = view
        // Clears any earlier card so repeated uncommitted states do not stack layouts.
        rootView.removeAllViews()
        rootView.addView(signInLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        signInLayout?.visibility = View.VISIBLE
        // Returning true consumes every touch on the card after forwarding it to
        // gestureDetectHelper.
        signInLayout?.setOnTouchListener { _, event ->
            gestureDetectHelper.dispatchTouchEvent(event)
            true
        }
        loadingView = rootView.findViewById<ButtonLoadingView>(R.id.btn_sign_loading)
        loadingView?.visibility = View.GONE
        loadingView?.stopAnimation()
        signInTips = rootView.findViewById<TextView>(R.id.signin_tips)
        signInTips?.text = resources.getString(R.string.signin_tips)
        signInBtn = rootView.findViewById<TextView>(R.id.sign_in_btn)
        signInBtn?.setOnClickListener {
            // Rapid repeat taps are dropped so only one submission starts.
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            loadingView?.visibility = View.VISIBLE
            // Stopping first makes a second tap restart the loading animation rather than layer on
            // a running one.
            loadingView?.stopAnimation()
            loadingView?.startAnimation()
            viewModel.submitSignPhoto(null, signInType)
        }
        signInBg = rootView.findViewById<RelativeLayout>(R.id.signin_bg)

        // Animate the sign-in card in, then restore the background's alpha and scale
        Completable.mergeArray(
                Completable.create {
                    // Looks the background up through the fragment's view, which is rootView, so
                    // it finds the same view as signInBg.
                    animateDialogSimple(this@SignInFragment.view?.findViewById<RelativeLayout>(R.id.signin_bg), null)
                    it.onComplete()
                },
                signInBg?.fadeIn(180))
                .doOnSubscribe {
                    signInTips?.visibility = View.VISIBLE
                }
                .doOnComplete {
                    // Runs once both the dialog animation and the 180 ms fade have completed,
                    // leaving the background fully opaque at normal scale.
                    signInBg?.alpha = 1f
                    signInBg?.scaleX = 1f
                    signInBg?.scaleY = 1f
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable(disposable)
    }

    open fun onSignInSuccess(response: SubmitSignResponse) {
        // Group-photo responses leave the overlay and the error count untouched.
        if (signInType == SignType.SignGroupPhoto) {
            return
        }
        continuousErrorCount = 0
        hideSignInView()
    }

    private fun onError(throwable: Throwable) {
        if (signInType == SignType.SignGroupPhoto) {
            return
        }
        continuousErrorCount++
        view?.findViewById<ButtonLoadingView>(R.id.btn_sign_loading)?.visibility = View.GONE
        view?.findViewById<ButtonLoadingView>(R.id.btn_sign_loading)?.stopAnimation()

        // Server-side rejections and all other failures get different messages.
        if (throwable is ApiServerException) {
            n.a(context, R.string.signin_fail)
        } else 
            n.a(context, R.string.network_error)

        // Give up showing the sign-in layout after three failures in a row
        if (continuousErrorCount == 3) {
            // Only hides the card; it stays attached until a success or a non-uncommitted state
            // removes it.
            view?.findViewById<RelativeLayout>(R.id.signin_layout)?.visibility = View.GONE
        }
    }

    abstract fun createViewModel(): SignInViewModel

    override fun onDestroyView() {
        // Pending view animation is cancelled before subscriptions are cleared and the view goes
        // away.
        view?.findViewById<RelativeLayout>(R.id.signin_bg)?.animate()?.cancel()
        disposable.clear()
        super.onDestroyView()
    }
}
