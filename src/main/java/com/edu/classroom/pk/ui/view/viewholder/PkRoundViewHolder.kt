/*
 * Fills one round-list row. It sets a background that alternates by row position, the round
 * number, a text label for the round type and the "self:rival" score. It then picks a win, tie or
 * lose icon by comparing the two scores.
 */
package com.edu.classroom.pk.ui.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.pk.RoundType
import kotlinx.android.extensions.LayoutContainer

class PkRoundViewHolder(override val containerView: View):RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        @JvmField
        var redirectPatch : ChangeQuickRedirect? = null
    }

    fun bind(index:Int ,roundIndex:Int, roundType:Int ,self: Int, rival: Int){
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(index, roundIndex, roundType, self, rival), this, redirectPatch, false, 14405);
        if (redirectResult.isSupported) {
            return;
        }
        // Even positions get the classroom_transparent_70 colour and odd ones get the transparent
        // colour, so rows 0 and 2 are shaded and row 1 is not. Every branch sets a colour, so a
        // recycled row never keeps the wrong stripe.
        containerView.findViewById<LinearLayout>(R.id.roundListItem).setBackgroundColor(containerView.resources.getColor(if(index%2==0) R.color.classroom_transparent_70 else R.color.transparent))
        containerView.findViewById<TextView>(R.id.roundIndexTv).text = roundIndex.toString()
        containerView.findViewById<TextView>(R.id.roundTypeTxt).apply {
            // An unknown round type yields an empty string, which clears any label left over from
            // the row's previous binding.
            text = when (roundType) {
                RoundType.RoundTypeSign.value -> containerView.resources.getString(R.string.pk_type_sign)
                RoundType.RoundTypeQuiz.value -> containerView.resources.getString(R.string.pk_type_quiz)
                RoundType.RoundTypeFollow.value -> containerView.resources.getString(R.string.pk_type_follow)
                RoundType.RoundTypeCompleteRoom.value -> containerView.resources.getString(
                    R.string.pk_type_completeroom
                )
                else -> ""
            }
        }
        // For example, self 3 and rival 1 show "3:1" and the win icon below, while 2 and 2 show
        // "2:2" with the tie icon.
        containerView.findViewById<TextView>(R.id.roundScore).text = "$self:$rival"
        // Any case where self is less than rival falls to the lose icon.
        containerView.findViewById<ImageView>(R.id.roundResult).setImageResource(when{
            self > rival -> R.drawable.pk_result_icon_win
            self == rival -> R.drawable.pk_reslut_icon_tie
            else -> R.drawable.pk_result_icon_lose
        })
    }
}
