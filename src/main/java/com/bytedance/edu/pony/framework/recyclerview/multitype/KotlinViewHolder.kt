package com.bytedance.edu.pony.framework.recyclerview.multitype

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one item view; containerView is the inflated item layout.
 */
class KotlinViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
