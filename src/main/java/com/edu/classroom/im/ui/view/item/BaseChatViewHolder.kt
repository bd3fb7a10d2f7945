/*
 * Base RecyclerView holder for chat rows, typed by row data and exposing its root view as a
 * LayoutContainer.
 */
package com.edu.classroom.im.ui.view.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseChatViewHolder<T>(containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
