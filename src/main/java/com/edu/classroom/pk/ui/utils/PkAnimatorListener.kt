/*
 * An interface form of the platform animator listener with empty bodies. A class that already
 * extends another type can implement it and override only the callbacks it needs.
 */
package com.edu.classroom.pk.ui.utils

import android.animation.Animator

// 所有回调提供空的默认实现，按需重写
interface PkAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
