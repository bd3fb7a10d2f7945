/*
 * Shows the full-size class game's load failure, unsupported-device and load-timeout states over
 * the game area. BaseGameFragment drives loading through onLoadGameStart, onLoadGameTimeOut,
 * onLoadGameComplete and endGame, and each hook toggles two lazily built overlays that
 * onViewCreated adds to loadingViewContainer. The error overlay's retry button hides the overlay
 * and calls doRetry, which starts the cycle again.
 */
package com.edu.classroom.classgame.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import com.edu.android.cocos.render.core.ViewFactory
import com.edu.classroom.anim.removeFromParent
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.extension.setImageID
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView

class ClassGameFragment : BaseGameFragment() {

    override fun onInject() {
        ScopedComponentFinder.find(ClassGameInjector::class.java, this)
                .inject(this)
    }

    /**
     * Returns 1 for this full-size variant; the half-size variant returns 2.
     */
    override fun classType(): Int = 1

    override fun getViewFactory(): ViewFactory {
        return object : ViewFactory {
            /**
             * The factory's error view is blank, so a failure becomes visible through errorView,
             * which onLoadGameComplete shows.
             */
            override fun newErrorView(parent: ViewGroup): View = View(context)

            override fun newNotSupportView(parent: ViewGroup): View {
                return SimpleDraweeView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    setImageID(ResourceIds.Drawable2.classgame_not_support)
                    scaleType = ImageView.ScaleType.FIT_XY
                }
            }
        }
    }

    /**
     * Built once per fragment instance and starts hidden; context!! throws if this is first read
     * before the fragment is attached.
     */
    private val errorView: ClassGameErrorView by lazy {
        return@lazy ClassGameErrorView(context!!).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            hide()
        }
    }
    private val gameLoadOverTimeImg: SimpleDraweeView by lazy {
        return@lazy SimpleDraweeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setImageID(ResourceIds.Drawable2.classgame_load_timeout_placeholder)
            visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy views outlive view recreation, so they are detached from any old parent first,
        // because addView throws if the child already has a parent.
        errorView.removeFromParent()
        gameLoadOverTimeImg.removeFromParent()
        loadingViewContainer.addView(errorView)
        loadingViewContainer.addView(gameLoadOverTimeImg)
        errorView.apply {
            setTipsText("游戏加载失败，请重试")
            setRetryText("重试")
            setRetryListener {
                hide()
                doRetry()
            }
        }
    }

    /**
     * Resets both overlays so that a retry starts clean.
     */
    override fun onLoadGameStart() {
        errorView.hide()
        gameLoadOverTimeImg.visibility = View.GONE
    }

    override fun onLoadGameComplete(success: Boolean) {
        if (success) {
            errorView.hide()
        } else {
            errorView.show()
        }
    }

    /**
     * The placeholder stays visible until the next start or endGame, because onLoadGameComplete
     * never touches it.
     */
    override fun onLoadGameTimeOut() {
        gameLoadOverTimeImg.visibility = View.VISIBLE
    }


    override fun endGame() {
        super.endGame()
        errorView.hide()
        gameLoadOverTimeImg.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
