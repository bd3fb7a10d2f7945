/*
 * Host hook for placeholder and error views; NotSupportRenderView needs its not-support view to
 * have no parent.
 */
package com.edu.android.cocos.render.core

import android.view.View
import android.view.ViewGroup

interface ViewFactory {

    fun newNotSupportView(container: ViewGroup): View

    fun newErrorView(container: ViewGroup): View

}
