/*
 * Drives the show and hide animations of a gesture feedback layer: a teacher Lottie view,
 * per-group Lottie views keyed by id, a tips view, a large on-stage animation with a student view,
 * a prompt overlay, and the shrink and grow of a student panel. Views are handed in through the
 * setters and bindStudentView first, and every show method does nothing for a view that was never
 * set or has been collected. Show methods slide a view up over 300 ms and start its Lottie loop
 * when the slide ends, while hide methods cancel the loop and either fade over 80 ms or go
 * straight to GONE. showBigAnim schedules hideBigAnim itself, and the shrink/grow pair shares
 * saved sizes and the folding flag, so a shrink has to run before a grow.
 */
package com.edu.classroom.gesture.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.gesture.GestureAnimation
import com.edu.classroom.gesture.GesturePromptView
import com.edu.classroom.gesture.GroupAnimItem
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.viewmodel.AnimationData
import com.edu.daliai.middle.ResourceIds
import java.lang.ref.WeakReference

/**
 * 举手动画图层，屏幕反馈动画播放类
 */
internal class GestureAnimator {

    /**
     * 视图弱引用相关
     */
    var teacherAnimRef: WeakReference<LottieAnimationView>? = null
        private set

    // 分组头像与动画映射表
    private var groupAnimList: MutableList<GroupAnimItem<String, LottieAnimationView, Boolean>>? = null
    /**
     * Like the other view fields, this is held through a WeakReference so this class does not keep
     * the view alive, and each use reads get() and skips the work when it is null. groupAnimList,
     * by contrast, is the plain list the caller passes in.
     */
    private var tipsAnimRef: WeakReference<LottieAnimationView>? = null
    var bigAnimRef: WeakReference<LottieAnimationView>? = null
        private set
    var studentViewRef: WeakReference<View>? = null
        private set

    /**
     * Set by bindStudentView. showBigAnim asks it for the big animation view, and hideBigAnim
     * calls its clear() once the fade ends.
     */
    var callback: GestureAnimation? = null
        private set

    /**
     * 状态视图相关
     */
    var isBigAnimating: Boolean = false
    /**
     * Raised while the tips view slides in and lowered when the slide ends, so showTipAnim drops a
     * second call made during the 300 ms slide. isBigAnimating above stays true from showBigAnim
     * until hideBigAnim's fade ends.
     */
    var isTipsShowing: Boolean = false

    /**
     * 隐藏大动画时的动画集，对外暴露
     */
    var showAnimSet: AnimatorSet? = null
        private set

    /**
     * 动画相关
     */
    private val repeatCount = 100
    /**
     * Saved by expandStudentView when it starts shrinking. foldStudentView grows back to them and
     * resetStudentView restores them; they stay 0 until expandStudentView has run once.
     * repeatCount above is the Lottie repeat count given to the looping teacher, group and tips
     * views.
     */
    private var studentWidth: Int = 0
    private var studentHeight: Int = 0
    private var controlWidth: Int = 0
    private var controlHeight: Int = 0

    // 是否正在执行展开折叠动画
    private var folding = false

    fun setTeacherAnimView(teacherAnimView: LottieAnimationView) {
        teacherAnimRef = WeakReference(teacherAnimView)
    }

    /**
     * A null view gives a reference whose get() is null, so showBigAnim and hideBigAnim then skip
     * the student view.
     */
    fun bindStudentView(view: View?, listener: GestureAnimation) {
        callback = listener
        studentViewRef = WeakReference(view)
    }

    /**
     * The list reference is stored as given, so changes the caller later makes to that list are
     * seen by the group methods.
     */
    fun setGroupAnimList(groupAnimView: MutableList<GroupAnimItem<String, LottieAnimationView, Boolean>>) {
        groupAnimList = groupAnimView
    }

    fun setTipsAnimView(tipsAnimView: LottieAnimationView) {
        tipsAnimRef = WeakReference(tipsAnimView)
    }

    fun showTeacherAnim(data: AnimationData?) {
        GestureLog.d("show teacher anim")
        // Nothing happens if no teacher view is set, it was collected, or data is null. Visibility
        // and alpha are reset because hideTeacherAnim may have left the view GONE at alpha 0.
        teacherAnimRef?.get()?.let { view ->
            if (data != null) {
                view.visibility = View.VISIBLE
                view.alpha = 1f
                view.setAnimation(data.jsonFile)
                view.imageAssetsFolder = data.imagePath
                view.repeatCount = repeatCount
                // Slides the view from the translationY that n.a gives for 40f to 0 over 300 ms.
                // Lottie playback starts only in onAnimationEnd, so the loop begins once the view
                // has landed.
                val yAnim = ObjectAnimator.ofFloat(view, "translationY",
                        n.a(view.context, 40f), 0f)
                // PathInterpolator exists only from API 21; below that the animator keeps its
                // default interpolator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    yAnim.interpolator = PathInterpolator(0f, 0f, 0.58f, 1f)
                }
                yAnim.duration = 300
                yAnim.addListener(object : AnimatorListenerAdapter() {
                    @Override
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.playAnimation()
                    }
                })
                yAnim.start()
                // The sound starts together with the slide, not after it.
                SoundPlayer.getInstance().play(data.animResId)
            }
        }
    }

    /**
     * Every list item whose first equals id is animated, so duplicate ids all play, and an unknown
     * id does nothing. third is raised before the slide and cleared when it ends, so a second call
     * for the same id within those 300 ms skips that item. Audio plays once per matching item when
     * playAudio is true.
     */
    fun showGroupAnim(id: String, data: AnimationData?, playAudio: Boolean) {
        GestureLog.d("show group anim")
        groupAnimList?.let { list ->
            if (data != null) {
                list.forEach { groupAnimItem ->
                    GestureLog.d("first ${id == groupAnimItem.first} !third ${!groupAnimItem.third}")
                    if (id == groupAnimItem.first && !groupAnimItem.third) {
                        groupAnimItem.second.visibility = View.VISIBLE
                        groupAnimItem.second.alpha = 1f
                        groupAnimItem.third = true
                        groupAnimItem.second.setAnimation(data.jsonFile)
                        groupAnimItem.second.imageAssetsFolder = data.imagePath
                        groupAnimItem.second.repeatCount = repeatCount
                        val yAnim = ObjectAnimator.ofFloat(groupAnimItem.second, "translationY",
                                n.a(groupAnimItem.second.context, 40f), 0f)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            yAnim.interpolator = PathInterpolator(0f, 0f, 0.58f, 1f)
                        }
                        yAnim.duration = 300
                        yAnim.addListener(object : AnimatorListenerAdapter() {
                            @Override
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                groupAnimItem.second?.playAnimation()
                                groupAnimItem.third = false
                            }
                        })
                        yAnim.start()
                        if (playAudio) {
                            SoundPlayer.getInstance().play(data.animResId)
                        }
                    }
                }
            }
        }
    }

    fun showTipAnim(data: AnimationData?) {
        GestureLog.d("show tip anim")
        if (isTipsShowing) {
            return
        }
        tipsAnimRef?.get()?.let { view ->
            if (data != null) {
                view.visibility = View.VISIBLE
                view.alpha = 1f
                // The flag is raised only when both the view and data are present, so a call with
                // a missing view does not block later calls.
                isTipsShowing = true
                view.setAnimation(data.jsonFile)
                view.imageAssetsFolder = data.imagePath
                view.repeatCount = repeatCount
                val yAnim = ObjectAnimator.ofFloat(view, "translationY",
                        n.a(view.context, 40f), 0f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    yAnim.interpolator = PathInterpolator(0f, 0f, 0.58f, 1f)
                }
                yAnim.duration = 300
                yAnim.addListener(object : AnimatorListenerAdapter() {
                    @Override
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        isTipsShowing = false
                        view.playAnimation()
                    }
                })
                yAnim.start()
            }
        }
    }

    /**
     * 隐藏老师动画，跟showteacheranim一一对应
     */
    fun hideTeacherAnim(play: Boolean) {
        // cancelAnimation stops the Lottie loop in both branches. With play true, the view fades
        // from 1 to 0 over 80 ms and is set GONE at the end, re-reading the weak reference because
        // the view may have been collected meanwhile. With play false it goes GONE at once. The
        // fade leaves alpha at 0, which showTeacherAnim resets.
        GestureLog.d("start hide teacher anim")
        teacherAnimRef?.let { teacher ->
            teacher.get()?.let { view ->
                view.cancelAnimation()
                if (play) {
                    val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                    alphaAnim.interpolator = LinearInterpolator()
                    alphaAnim.duration = 80
                    alphaAnim.addListener(object : AnimatorListenerAdapter() {
                        @Override
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            teacherAnimRef?.get()?.visibility = View.GONE
                            GestureLog.d("teacher anim hidden")
                        }
                    })
                    alphaAnim.start()
                } else {
                    view.visibility = View.GONE
                    GestureLog.d("teacher anim hidden")
                }
            }
        }
    }

    /**
     * Each triple is (id, data, playAudio) and goes straight to showGroupAnim, so ids not in
     * groupAnimList are skipped. finish is posted on the first list item's view whether or not
     * that item matched any id.
     */
    fun showAllGroupAnims(usersType: ArrayList<Triple<String, AnimationData?, Boolean>>, finish: () -> Unit) {
        GestureLog.d("start show all group anim")
        groupAnimList?.let { list ->
            usersType.forEach {
                showGroupAnim(it.first, it.second, it.third)
            }
            // finish runs once, 300 ms after the group animations start; at once when the list is
            // empty. It never runs if the list is unset.
            list.firstOrNull()?.second?.postDelayed(object : Runnable {
                @Override
                override fun run() {
                    finish()
                }
            }, 300) ?: finish()
        }
    }

    /**
     * 隐藏全体互动动画，跟showallgroupanim一一对应
     */
    fun hideAllGroupAnims(play: Boolean, finish: (() -> Unit)) {
        // Every item is hidden whatever its id, each after a 300 ms post on its own view. With
        // play true the last view is therefore gone about 380 ms after the call, which is when
        // finish runs.
        GestureLog.d("start hide all group anim")
        groupAnimList?.let { list ->
            list.forEach {
                // finish runs once, with the last item: after its 80 ms fade, or straight away
                // when play is false. With an empty list it runs at once.
                val done: () -> Unit = if (it === list.last()) finish else ({})
                it.second.postDelayed(object : Runnable {
                    @Override
                    override fun run() {
                        it.second.cancelAnimation()
                        if (play) {
                            fadeOutView(it.second, done)
                        } else {
                            it.second.visibility = View.GONE
                            done()
                            GestureLog.d("group anim hidden")
                        }
                    }
                }, 300)
            }
            if (list.isEmpty()) finish()
        }
    }

    /**
     * Used by hideAllGroupAnims. It sets GONE before calling finish, so finish sees the view
     * already hidden.
     */
    private fun fadeOutView(view: LottieAnimationView, finish: (() -> Unit)) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alphaAnim.interpolator = LinearInterpolator()
        alphaAnim.duration = 80
        alphaAnim.addListener(object : AnimatorListenerAdapter() {
            @Override
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
                finish()
                GestureLog.d("group anim hidden")
            }
        })
        alphaAnim.start()
    }

    /**
     * 隐藏互动动画，跟showgroupanim一一对应
     */
    fun hideGroupAnim(play: Boolean, id: String) {
        // Every item whose id matches is hidden, and an unknown id does nothing. A fade leaves the
        // view at alpha 0, which showGroupAnim resets to 1.
        GestureLog.d("start hide group anim id $id")
        groupAnimList?.let { list ->
            list.forEach {
                if (it.first == id) {
                    it.second.cancelAnimation()
                    if (play) {
                        val alphaAnim = ObjectAnimator.ofFloat(it.second, "alpha", 1f, 0f)
                        alphaAnim.interpolator = LinearInterpolator()
                        alphaAnim.duration = 80
                        alphaAnim.addListener(object : AnimatorListenerAdapter() {
                            @Override
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                it.second.visibility = View.GONE
                                GestureLog.d("group anim hidden")
                            }
                        })
                        alphaAnim.start()
                    } else {
                        it.second.visibility = View.GONE
                        GestureLog.d("group anim hidden")
                    }
                }
            }
        }
    }

    /**
     * 举手示例展示动画
     */
    fun showPromptAnim(promptWrapper: GesturePromptView) {
        // Fades the mask, image and text from 0 to 1 together over 200 ms. Only alpha is animated;
        // visibility is not changed here.
        GestureLog.d("show prompt anim")
        val maskAnim = ObjectAnimator.ofFloat(promptWrapper.maskView, "alpha", 0f, 1f)
        val imageAnim = ObjectAnimator.ofFloat(promptWrapper.promptImageView, "alpha", 0f, 1f)
        val textAnim = ObjectAnimator.ofFloat(promptWrapper.promptTextView, "alpha", 0f, 1f)
        val set = AnimatorSet()
        set.playTogether(maskAnim, imageAnim, textAnim)
        set.interpolator = LinearInterpolator()
        set.duration = 200
        set.start()
    }

    /**
     * 举手示例动画隐藏
     */
    fun hidePromptAnim(promptWrapper: GesturePromptView) {
        // The same three views run from 1 to 0 in 80 ms. hidePrompt is called only after the fade
        // ends, so the views stay in place while fading.
        GestureLog.d("start show prompt anim")
        val maskAnim = ObjectAnimator.ofFloat(promptWrapper.maskView, "alpha", 1f, 0f)
        val imageAnim = ObjectAnimator.ofFloat(promptWrapper.promptImageView, "alpha", 1f, 0f)
        val textAnim = ObjectAnimator.ofFloat(promptWrapper.promptTextView, "alpha", 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(maskAnim, imageAnim, textAnim)
        set.interpolator = LinearInterpolator()
        set.duration = 80

        set.addListener(object : AnimatorListenerAdapter() {
            @Override
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                promptWrapper.hidePrompt()
                GestureLog.d("prompt anim hiden")
            }
        })
        set.start()
    }

    /**
     * 展示台上举手成功动画
     */
    fun showBigAnim(animData: AnimationData, finish: (() -> Unit)?, duration: Long = 1666L) {
        // The big view is fetched from the callback on every call and replaces bigAnimRef. With
        // repeatCount 0 the Lottie plays once, and after duration ms (1666 by default) hideBigAnim
        // runs with finish. If the callback gives no view, nothing is posted, so hideBigAnim is
        // not scheduled and isBigAnimating stays true.
        GestureLog.d("show big anim")
        val animView = callback?.getAnimationView()
        bigAnimRef = if (animView != null) {
            WeakReference(animView)
        } else null
        val student = studentViewRef?.get()
        isBigAnimating = true
        student?.visibility = View.VISIBLE
        // The student view fades in over 80 ms while the Lottie starts.
        student?.let { view ->
            val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaAnim.interpolator = LinearInterpolator()
            alphaAnim.duration = 80
            alphaAnim.start()
        }
        animView?.let {
            it.setAnimation(animData.jsonFile)
            it.imageAssetsFolder = animData.imagePath
            it.repeatCount = 0
            it.visibility = View.VISIBLE
            it.alpha = 1f
            it.playAnimation()
        }
        SoundPlayer.getInstance().play(animData.animResId)
        animView?.postDelayed(object : Runnable {
            @Override
            override fun run() {
                hideBigAnim(finish)
            }
        }, duration)
    }

    /**
     * 隐藏台上举手动画
     */
    fun hideBigAnim(finish: (() -> Unit)?) {
        // Fades the big view, and the student view if it is still present, from 1 to 0 together
        // over 120 ms. At the end both go GONE, isBigAnimating is cleared, and finish runs before
        // callback.clear(). If the big view is unset or collected, the method does nothing and
        // finish is not called.
        GestureLog.d("start hide big anim")
        bigAnimRef?.get()?.let { view ->
            val student = studentViewRef?.get()
            val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            var animSet: AnimatorSet
            var studentAnim: ObjectAnimator? = null
            student?.let {
                studentAnim = ObjectAnimator.ofFloat(student, "alpha", 1f, 0f)
            }
            animSet = AnimatorSet()
            if (studentAnim == null) {
                animSet.playTogether(alphaAnim)
            } else {
                animSet.playTogether(alphaAnim, studentAnim)
            }

            animSet.interpolator = LinearInterpolator()
            animSet.duration = 120

            animSet.addListener(object : AnimatorListenerAdapter() {
                @Override
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The references are read again because either view may have been collected
                    // during the 120 ms fade.
                    val clearView = bigAnimRef?.get()
                    val clearStudent = studentViewRef?.get()
                    clearView?.visibility = View.GONE
                    clearStudent?.visibility = View.GONE
                    isBigAnimating = false
                    finish?.invoke()
                    callback?.clear()
                    GestureLog.d("big anim hidden")
                }
            })
            animSet.start()
            // Exposed through showAnimSet, which holds only the set from the latest call.
            showAnimSet = animSet
        }
    }

    /**
     * Lets callers set or clear the guard that expandStudentView and foldStudentView check.
     */
    fun setFolding(folding: Boolean) {
        this.folding = folding
    }

    /**
     * 收起学生视图，缩到控制按钮大小后隐藏
     */
    fun expandStudentView(
            container: View,
            studentView: View,
            ctrlView: View,
            ctrlArrow: ImageView,
            finish: (() -> Unit)?
    ): Boolean {
        // While a shrink or grow is running, a second call returns false and starts nothing. The
        // flag is cleared in onAnimationEnd.
        if (folding) {
            return false
        } else {
            folding = true
        }

        val opacity = ObjectAnimator.ofFloat(studentView, "alpha", 1f, 0f)

        // Read at call time, so the sizes are 0 if the views have not been laid out yet. For
        // example, with a 400x300 student view and a 40x40 control, width runs 400 to 40 and
        // height 300 to 40 over 300 ms while alpha goes 1 to 0.
        studentWidth = studentView.width
        studentHeight = studentView.height
        controlWidth = ctrlView.width
        controlHeight = ctrlView.height

        // ObjectAnimator finds setWidth and setHeight on AnimWrapper by the property name, because
        // View offers no width setter to animate.
        val widthAnim = ObjectAnimator.ofInt(
                AnimWrapper(studentView),
                "width",
                studentWidth,
                controlWidth
        )
        val heightAnim = ObjectAnimator.ofInt(
                AnimWrapper(studentView),
                "height",
                studentHeight,
                controlHeight
        )
        // The arrow turns from 0 to -180 degrees. The colorFilter property makes the animator call
        // ImageView.setColorFilter with each ARGB value from ArgbEvaluator, moving from the expand
        // colour to the fold colour.
        val arrowRotate = ObjectAnimator.ofFloat(ctrlArrow, "rotation", 0f, -180f)
        val arrowColor = ObjectAnimator.ofObject(ctrlArrow, "colorFilter", ArgbEvaluator(),
                container.resources.getColor(ResourceIds.Color2.gesture_student_ctrl_arrow_expand),
                container.resources.getColor(ResourceIds.Color2.gesture_student_ctrl_arrow_fold))

        val set = AnimatorSet()
        set.playTogether(opacity, widthAnim, heightAnim, arrowRotate, arrowColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        }
        set.duration = 300

        set.addListener(object : AnimatorListenerAdapter() {
            @Override
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // GONE is set only after the shrink, so the view stays visible while it shrinks.
                // finish runs before folding is cleared.
                studentView.visibility = View.GONE
                finish?.invoke()
                folding = false
            }
        })
        set.start()
        return true
    }

    /**
     * Puts the student view and arrow back to the open state at once, without animation, using the
     * sizes saved by the last expandStudentView. It neither checks nor changes folding, and it
     * tints the drawable in MULTIPLY mode.
     */
    fun resetStudentView(
            container: View,
            studentView: View,
            ctrlArrow: ImageView
    ) {
        studentView.visibility = View.VISIBLE
        studentView.alpha = 1f

        studentView.layoutParams.width = studentWidth
        studentView.layoutParams.height = studentHeight

        ctrlArrow.rotation = 0f
        ctrlArrow.drawable.setColorFilter(
                container.resources.getColor(ResourceIds.Color2.gesture_student_ctrl_arrow_expand),
                PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * Reverses expandStudentView: it grows the view from the saved control size to the saved
     * student size while fading in, and turns the arrow from -180 back to 0 with the
     * fold-to-expand tint. With the 400x300 example, width runs 40 to 400 and height 40 to 300. It
     * shares the folding guard and returns false without animating while a run is in progress.
     */
    fun foldStudentView(
            container: View,
            studentView: View,
            ctrlView: View,
            ctrlArrow: ImageView,
            finish: (() -> Unit)?
    ): Boolean {
        if (folding) {
            return false
        } else {
            folding = true
        }

        val opacity = ObjectAnimator.ofFloat(studentView, "alpha", 0f, 1f)

        val widthAnim = ObjectAnimator.ofInt(
                AnimWrapper(studentView),
                "width",
                controlWidth,
                studentWidth
        )
        val heightAnim = ObjectAnimator.ofInt(
                AnimWrapper(studentView),
                "height",
                controlHeight,
                studentHeight
        )

        val arrowRotate = ObjectAnimator.ofFloat(ctrlArrow, "rotation", -180f, 0f)
        val arrowColor = ObjectAnimator.ofObject(ctrlArrow, "colorFilter", ArgbEvaluator(),
                container.resources.getColor(ResourceIds.Color2.gesture_student_ctrl_arrow_fold),
                container.resources.getColor(ResourceIds.Color2.gesture_student_ctrl_arrow_expand))
        // Made visible before the set starts, because expandStudentView left it GONE and the
        // fade-in would not show otherwise.
        studentView.visibility = View.VISIBLE

        val set = AnimatorSet()
        set.playTogether(opacity, widthAnim, heightAnim, arrowRotate, arrowColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        }
        set.duration = 300
        set.addListener(object : AnimatorListenerAdapter() {
            @Override
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finish?.invoke()
                folding = false
            }
        })
        set.start()
        return true
    }

    /**
     * 工具包装类，方便动画适配
     */
    class AnimWrapper(val view: View) {
        /**
         * Writing layoutParams alone does not resize the view; requestLayout makes the new size
         * apply on the next layout pass.
         */
        fun setWidth(width: Int) {
            view.layoutParams.width = width
            view.requestLayout()
        }

        fun getWidth(): Int = view.layoutParams.width

        fun setHeight(height: Int) {
            view.layoutParams.height = height
            view.requestLayout()
        }

        fun getHeight(): Int = view.layoutParams.height
    }
}
