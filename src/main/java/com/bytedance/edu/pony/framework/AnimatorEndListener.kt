/*
 * An open, empty AnimatorListenerAdapter, so subclasses override only the callbacks they need and
 * the rest stay no-ops.
 */
package com.bytedance.edu.pony.framework

import android.animation.AnimatorListenerAdapter

open class AnimatorEndListener : AnimatorListenerAdapter()
