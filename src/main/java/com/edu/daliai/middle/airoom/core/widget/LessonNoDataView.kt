/*
 * Provides a full-cover overlay that switches between a loading layout with a Lottie animation and
 * an error layout, with a back button and an optional refresh button. Child views are reached
 * through getChildView, which stores each lookup after the first. The back button ends the room
 * through the AiDispatcherVM scoped to the fragment tagged "classroom_fragment"; without that
 * fragment, the callback stays null and back only runs any caller block. showRefresh installs a
 * RefreshClickListener, which checks the network before calling showLoading and the caller's
 * block. Hiding or detaching pauses the animation, and becoming visible asks a MaskHostProvider
 * host to hide its mask.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.MaskHostProvider
import com.edu.daliai.middle.airoom.core.R
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.common.bsframework.net.NetworkHelper
import com.edu.daliai.middle.common.tools.external.dpToPxCompat
import com.edu.daliai.middle.common.tools.external.isFullScreen
import com.edu.daliai.middle.common.tools.external.showToastRes
import com.edu.daliai.middle.common.tools.view.ActivityUtils
import com.edu.daliai.middle.common.tools.view.findActivity

class LessonNoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first use; the layout is inflated once, so cached view references stay valid for
     * the view's life.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var animationState = 0
    private var callback: AiRoomRetryView? = null

    var reason = "network"

    // Looks up a child view by id, caching the result.
    fun getChildView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(id) {
            findViewById(id)
        }
    }

    init {
        inflate(context, R.layout.core_lesson_view_no_data, this)
        // Swallow clicks on this overlay
        setOnClickListener { }

        // Default back action; setBackClickBlock replaces this listener rather than adding to it.
        getChildView(R.id.no_data_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.finish(FinishReason.Error)
            }
        })
        // Runs during construction, so the context must resolve to an Activity; the !! in
        // applyBackMargin throws otherwise.
        applyBackMargin()
        ((ActivityUtils.findActivity(context) as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag("classroom_fragment"))?.let {
            // Resolved once at construction; ViewModelProvider on the fragment returns that
            // fragment's own AiDispatcherVM instance, so finish reaches the same dispatcher the
            // fragment uses.
            callback = ViewModelProvider(it)[AiDispatcherVM::class.java]
        }
    }

    private fun applyBackMargin() {
        // Only in full-screen mode is the back icon pushed 50dp in from the left; otherwise the
        // layout's margin is kept.
        if (this.findActivity()!!.isFullScreen()) {
            val backImg = getChildView(R.id.no_data_iv_back)
            val margin = backImg.layoutParams as ViewGroup.MarginLayoutParams
            margin.leftMargin = context.dpToPxCompat(50f).toInt()
            backImg.layoutParams = margin
        }
    }

    fun setBackClickBlock(block: () -> Unit) {
        // The caller's block runs before the room is finished with FinishReason.Error.
        getChildView(R.id.no_data_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                block()
                callback?.finish(FinishReason.Error)
            }
        })
    }

    fun showRefresh(
        hideBackButton: Boolean = false,
        showBackButton: Boolean = false,
        block: () -> Unit
    ) {
        val refreshView = getChildView(R.id.no_data_refresh_iv) as TextView
        // The two back-button flags are stored in the listener and applied only when refresh is
        // clicked; each call replaces the previous listener.
        refreshView.setOnClickListener(
            RefreshClickListener(
                refreshView,
                this,
                showBackButton,
                hideBackButton,
                block
            )
        )
        refreshView.visibility = View.VISIBLE
    }

    fun showLoading(reason: String? = null, showBackButton: Boolean = true, hideBackButton: Boolean = false) {
        getChildView(R.id.loading_layout).visibility = View.VISIBLE
        getChildView(R.id.error_layout).visibility = View.GONE

        (getChildView(R.id.err_loading_view) as LottieAnimationView).playAnimation()
        // The back button shows only when showBackButton is true and hideBackButton is false, e.g.
        // (true, false) shows it and (true, true) hides it.
        if (showBackButton && !hideBackButton) {
            getChildView(R.id.no_data_iv_back).visibility = View.VISIBLE
        } else {
            getChildView(R.id.no_data_iv_back).visibility = View.GONE
        }
    }

    fun showError(reasons: String = "network", showBackButton: Boolean = true) {
        // The toast is only a notice; the error layout is shown either way.
        if (!NetworkHelper.isNetworkAvailable()) {
            showToastRes(context, R.string.core_network_not_available)
        }
        getChildView(R.id.loading_layout).visibility = View.GONE
        getChildView(R.id.error_layout).visibility = View.VISIBLE

        (getChildView(R.id.err_loading_view) as LottieAnimationView).pauseAnimation()
        getChildView(R.id.no_data_iv_back).visibility =
            if (showBackButton) View.VISIBLE else View.GONE
    }

    fun showNoData(reason: String? = null) {
        // Reuses the loading layout with the back button visible, on a transparent background.
        showLoading(reason, true)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Both INVISIBLE and GONE pause the animation; only VISIBLE asks the host to hide its
        // mask, and only when the context implements MaskHostProvider.
        if (visibility != View.VISIBLE) {
            animationState = 0
            (getChildView(R.id.err_loading_view) as LottieAnimationView).pauseAnimation()
        } else {
            (context as? MaskHostProvider)?.getMaskHost()?.requestHideMask()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pauses the animation so it does not keep running once the view is off the window.
        animationState = 0
        (getChildView(R.id.err_loading_view) as LottieAnimationView).pauseAnimation()
    }

    fun isErrorShown(): Boolean {
        // Checks only the error layout, so this can be true while the whole overlay is hidden.
        return getChildView(R.id.error_layout).visibility == View.VISIBLE
    }
}
