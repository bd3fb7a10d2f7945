/*
 * DefaultItemAnimator subclass whose add override only hands the holder to the default behaviour.
 */
package com.edu.ai.middle.study.animators

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ExtItemAnimator: DefaultItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        return super.animateAdd(holder)
    }
}
