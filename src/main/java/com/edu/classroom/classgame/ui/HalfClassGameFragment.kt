/*
 * Half-size class game variant that reports load progress through a single HalfCommonLoadingView
 * rather than separate error and loading overlays. BaseGameFragment calls onLoadGameStart,
 * onLoadGameTimeOut, onLoadGameComplete, onLoadGameNotSupport and endGame. Each of these hooks
 * switches the loading view between loading text, a result and dismissed, and toggles a timeout
 * placeholder. Both overlays are built lazily and attached to loadingViewContainer in
 * onViewCreated.
 */
package com.edu.classroom.classgame.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import com.edu.android.cocos.render.core.ViewFactory
import com.edu.classroom.anim.removeFromParent
import com.edu.classroom.base.ui.HalfCommonLoadingView
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.extension.setImageID
import com.edu.classroom.classgame.ui.inject.HalfClassGameInjector
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView

class HalfClassGameFragment : BaseGameFragment() {

    override fun onInject() {
        ScopedComponentFinder.find(HalfClassGameInjector::class.java, this)
                .inject(this)
    }

    override fun classType(): Int = 2

    /**
     * Starts dismissed; context!! throws if this is first read while the fragment has no context.
     */
    private val loadingView by lazy {
        HalfCommonLoadingView(context!!).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            dismiss()
        }
    }

    private val gameLoadTimeOutImg: SimpleDraweeView by lazy {
        return@lazy SimpleDraweeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setImageID(ResourceIds.Drawable2.classgame_load_timeout_placeholder_half)
            visibility = View.GONE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Detaching before adding again is needed because the lazy views survive view recreation,
        // and addView rejects a child that still has a parent.
        loadingView.removeFromParent()
        loadingViewContainer.addView(loadingView)
        gameLoadTimeOutImg.removeFromParent()
        loadingViewContainer.addView(gameLoadTimeOutImg)
    }

    override fun getViewFactory(): ViewFactory = HalfGameViewFactory(this)

    /**
     * This class is nested but not inner, so it holds the fragment explicitly. Each error view it
     * builds is a new HalfCommonLoadingView whose retry action dismisses that view and calls the
     * fragment's doRetry.
     */
    class HalfGameViewFactory(private val fragment: HalfClassGameFragment): ViewFactory {
        override fun newErrorView(parent: ViewGroup): View = HalfCommonLoadingView(fragment.context!!).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            showResult(false, "加载失败请重试") {
                dismiss()
                fragment.doRetry()
            }
        }

        override fun newNotSupportView(parent: ViewGroup): View {
            return SimpleDraweeView(fragment.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                setImageID(ResourceIds.Drawable2.classgame_not_support_half)
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }

    }

    override fun onLoadGameStart() {
        gameLoadTimeOutImg.visibility = View.GONE
        loadingView.showLoading("答题运动会加载中")
    }

    override fun onLoadGameTimeOut() {
        gameLoadTimeOutImg.visibility = View.VISIBLE
    }

    override fun onLoadGameComplete(success: Boolean) {
        // Unlike the full-size variant, completion hides the timeout placeholder whether or not
        // loading succeeded.
        gameLoadTimeOutImg.visibility = View.GONE
        if (success) {
            loadingView.showResult(true, null)
        } else {
            // The retry action dismisses the shared loading view before doRetry, so the next
            // onLoadGameStart shows loading text again.
            loadingView.showResult(false, "加载失败请重试") {
                loadingView.dismiss()
                doRetry()
            }
        }
    }

    /**
     * On unsupported devices this variant shows no failure result; it only dismisses the loading
     * view.
     */
    override fun onLoadGameNotSupport() {
        // 直接不显示
        loadingView.dismiss()
    }

    /**
     * Clears both overlays after the base cleanup, so no stale timeout image or result is left on
     * screen.
     */
    override fun endGame() {
        super.endGame()
        gameLoadTimeOutImg.visibility = View.GONE
        loadingView.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
