package com.edu.classroom.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory

/**
 * Builds a CompeteMicAudioViewHolder for each inflated audio item view.
 */
class CompeteMicAudioViewHolderFactory(private val context: Context) : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return CompeteMicAudioViewHolder(context, view)
    }
}
