/*
 * A whiteboard toolbar that follows three inputs: doodle enable changes, group board authorization
 * and its own visibility. setBoardAction installs a listener that shows or hides the toolbar, and
 * dismisses the settings popup when it hides. setFunAuthManager subscribes to auth changes for the
 * current user and either applies the granted paint color or resets the paint settings. Becoming
 * visible measures the shrink area's width once, after layout. Any other visibility runs the
 * shrink animation with show=false and deselects the eraser icon.
 */
package com.edu.classroom.board

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.GroupAuthListener
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.ui.view.board.PaintTagView
import com.edu.classroom.base.utils.ColorUtils
import com.edu.classroom.doodle.api.DoodleEventListener
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.daliai.middle.R
import edu.drariza.board.ActionType
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.GroupAuth
import kotlin.math.absoluteValue

class BoardPaintToolbar protected constructor() : LinearLayout(null) {

    /**
     * When true, an auth update that carries a color leaves mPaintColor unchanged. Losing board
     * auth sets it back to false.
     */
    var mSetPaintColor = false

    private var boardAction: DoodleSettingsListener? = null

    private var appLog: EventSink? = null

    private var boardManager: BoardObserver? = null

    private var funAuthManager: ClassroomDependencies? = null

    private var shrinkDialog: BoardSettingsPopup? = null

    /**
     * Set to false by collapse right after the shrink animation starts.
     */
    private var expanded: Boolean = false

    /**
     * Width of ll_shrink_area, 0 until the task posted by measureShrinkWidth runs. While it is 0,
     * collapse does nothing. Once it is positive it is never measured again.
     */
    private var shrinkWidth: Int = 0

    /**
     * Kept so that each animateShrink call cancels the previous shrink animation before starting a
     * new one.
     */
    private var shrinkAnimator: ValueAnimatorBuilder.AnimatorHandle? = null

    /**
     * Color string granted with board auth. It is set to an empty string when the paint settings
     * are reset.
     */
    var mPaintColor: String? = null

    // Start and end values of the shrink animation for one direction.
    inner class ShrinkAnimConfig(show: Boolean, width: Float) {

        val shiftX: Float

        val contentWidth: Float

        val alpha: Float

        val iconScale: Float

        val rotationFrom: Float

        val rotationTo: Float

        /**
         * Worked example with width 200: show=true gives translation 0→200, alpha 1 and icon
         * rotation 0→180. show=false gives translation 200→0, alpha 0 and rotation 180→0.
         */
        init {
            if (show) {
                shiftX = 0f
                contentWidth = width
                alpha = 1f
                iconScale = 0f
                rotationFrom = 0f
                rotationTo = 180f
            } else {
                shiftX = width
                contentWidth = 0f
                alpha = 0f
                iconScale = 1f
                rotationFrom = 180f
                rotationTo = 0f
            }
        }
    }

    fun setBoardAction(action: DoodleSettingsListener) {
        // The listener is installed on the action before the action is stored. onAction only
        // delegates to the interface's default.
        action.setTool(object : DoodleEventListener {
            override fun onAction(actionType: ActionType, isExplainMode: Boolean) {
                super.onAction(actionType, isExplainMode)
            }

            override fun onEnabledChanged(doodleEnable: Boolean) {
                // This assignment goes through the overridden setVisibility, so GONE also triggers
                // collapse.
                visibility = if (doodleEnable) View.VISIBLE else View.GONE
                if (visibility == View.GONE) {
                    shrinkDialog?.takeIf { it.isShowing }?.dismiss()
                }
            }
        })
        boardAction = action
    }

    /**
     * With a board action, the icons change only when checkPermission(isEnable) returns true.
     * Without one, they change unconditionally.
     */
    private fun setEraseEnable(isEnable: Boolean) {
        val action = boardAction
        if (action != null) {
            if (action.checkPermission(isEnable)) {
                updateToolIcons(isEnable)
            }
        } else {
            updateToolIcons(isEnable)
        }
    }

    private fun updateToolIcons(isEnable: Boolean) {
        // The paint and erase icons are selected as opposites: isEnable true selects iv_erase and
        // deselects iv_paint_line. Missing views are skipped.
        findViewById<ImageView>(R.id.iv_paint_line)?.isSelected = !isEnable
        findViewById<ImageView>(R.id.iv_erase)?.isSelected = isEnable
    }

    fun setAppLog(appLog: EventSink) {
        this.appLog = appLog
    }

    fun setBoardManager(boardManager: BoardObserver) {
        this.boardManager = boardManager
    }

    fun setFunAuthManager(funAuthManager: ClassroomDependencies) {
        this.funAuthManager = funAuthManager
        // The cast throws if the provider returns something other than a String.
        val userId = ClassroomConfig2.instance.accountInfo.userIdProvider() as String
        this.funAuthManager?.registerAuthListener(userId, "init", object : GroupAuthListener {
            override fun onGroupAuthChanged(result: GroupAuth) {
                // auth is the user's entry in the group auth, and map is the board-type entry
                // inside it.
                val auth = result?.UserAuthMap?.get(userId)
                val map = result?.UserAuthMap?.get(userId)?.AuthMap?.get(AuthType.AuthTypeBoard.value)
                if (map != null) {
                    // On full auth, a non-null color is applied only if mSetPaintColor is false
                    // and the string is non-empty. The method then returns either way, which skips
                    // the reset at the end.
                    if (map.auth_status == AuthStatus.AuthStatusFullAuth) {
                        val color = auth?.AuthMap?.get(AuthType.AuthTypeBoard.value)?.extra?.color
                        if (color != null) {
                            if (!mSetPaintColor && !TextUtils.isEmpty(color)) {
                                mPaintColor = color
                                boardAction?.setStrokeWidth(ColorUtils.parseColor(color))
                                applyPaintColor()
                            }
                            return
                        }
                    } else {
                        // Any status other than full auth clears the color and the popup settings.
                        // With a board action, it also sets the scale to the first stroke size and
                        // returns.
                        mPaintColor = ""
                        mSetPaintColor = false
                        shrinkDialog?.resetSettings()
                        val action = boardAction
                        if (action != null) {
                            action.setScale(BoardSettingsView.getStrokeSizes()[0].toFloat())
                            return
                        }
                    }
                }

                // No usable board auth: fall back to the default paint settings.
                mPaintColor = ""
                mSetPaintColor = false
                shrinkDialog?.resetSettings()
                // Reached in three cases: the user or board entry is missing, full auth carries a
                // null color, or the non-full branch ran without a board action (which repeats
                // that reset).
                if (boardAction != null) {
                    boardAction?.setScale(BoardSettingsView.getStrokeSizes()[0].toFloat())
                }
            }
        })

    }

    /**
     * Only called right after mPaintColor was set to a non-empty string. Pushes the parsed color
     * to the auth color tag, then redraws.
     */
    private fun applyPaintColor() {
        mPaintColor?.let {
            findViewById<PaintTagView>(R.id.iv_func_auth_color).setPaintColor(ColorUtils.parseColor(it))
            invalidate()
        }
    }


    private fun animateShrink(toExpand: Boolean) {
        // If any of the three views is missing, the method returns without animating.
        val shrinkArea = findViewById<View>(R.id.view_left) ?: return
        val shrinkLayout = findViewById<LinearLayout>(R.id.ll_shrink_area) ?: return
        val shrinkIcon = findViewById<ImageView>(R.id.iv_shrink) ?: return
        val width = shrinkWidth.toFloat()
        val config = createAnimConfig(toExpand, width)
        shrinkAnimator?.cancel()
        shrinkAnimator = AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    setTargets(listOf(shrinkArea))
                    // The content width follows the translation of the left view.
                    animateTranslationX(floatArrayOf(config.shiftX, config.contentWidth)) {
                        (it as? Float)?.let { translationX ->
                            setViewWidth(shrinkLayout, (width - translationX.absoluteValue).toInt().coerceAtLeast(0))
                        }
                    }
                    setInterpolator(ElasticOutInterpolator(2.95f))
                    setDuration(420L)
                }
                addAnimation {
                    setTargets(listOf(shrinkLayout))
                    // The fade starts from the current alpha, so an interrupted animation does not
                    // jump.
                    animateAlpha(shrinkLayout.alpha, config.alpha)
                    setInterpolator(LinearInterpolator())
                    setDuration(120L)
                }
                addAnimation {
                    setTargets(listOf(shrinkIcon))
                    animateRotation(floatArrayOf(config.rotationFrom, config.rotationTo))
                    setInterpolator(ElasticOutInterpolator(2.16f))
                    setDuration(300L)
                }
            }
            setOnEnd {
                // Snaps to the exact final values once the animation ends. The width is width
                // minus contentWidth: 0 for show=true and the full width for show=false.
                setViewWidth(shrinkLayout, (width - config.contentWidth).toInt())
                shrinkLayout.alpha = config.alpha
                shrinkIcon.rotation = config.rotationTo
            }
        }.start()
    }

    private fun createAnimConfig(show: Boolean, width: Float): ShrinkAnimConfig {
        return ShrinkAnimConfig(show, width)
    }

    private fun measureShrinkWidth() {
        if (shrinkWidth > 0) {
            return
        }
        // The measurement is posted so it runs after layout. If the view is missing, the width
        // stays 0, so a later VISIBLE call measures again.
        post {
            val shrinkLayout = findViewById<LinearLayout>(R.id.ll_shrink_area)
            shrinkWidth = shrinkLayout?.measuredWidth ?: 0
        }
    }

    private fun collapse() {
        // Without a measured width, nothing happens: no animation, no expanded change, no icon
        // change.
        if (shrinkWidth <= 0) {
            return
        }
        animateShrink(false)
        expanded = false
        setEraseEnable(false)
    }

    /**
     * The toolbar's own visibility drives the shrink area, so both setBoardAction's listener and
     * direct callers reach measureShrinkWidth or collapse.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            measureShrinkWidth()
        } else {
            collapse()
        }
    }


    private fun setViewWidth(view: View, width: Int) {
        // Reassigning layoutParams, rather than only mutating them, makes the view request a new
        // layout with the new width.
        view.layoutParams = view.layoutParams.apply {
            this.width = width
        }
    }

    fun setViewTouchAnim(view: View) {
        // Dims the view to 0.6 on press and restores it to 1 on release. Returning false lets the
        // view still handle its clicks.
        view.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        animateAlpha(view, 1f, 0.6f)
                    }

                    MotionEvent.ACTION_UP -> {
                        animateAlpha(view, 0.6f, 1f)
                    }
                }
                return false
            }
        })
    }

    private fun animateAlpha(target: View, from: Float, to: Float) {
        // No handle is kept, so each 80 ms fade runs independently and later calls do not cancel
        // it.
        AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    setTargets(listOf(target))
                    animateAlpha(from, to)
                    setInterpolator(LinearInterpolator())
                    setDuration(80L)
                }
            }
        }.start()
    }
}
