/*
 * Plain ViewHolder with no fields of its own, only wrapping the given view.
 */
package com.android.clivia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceHolderViewHolder(view: View) : RecyclerView.ViewHolder(view)
