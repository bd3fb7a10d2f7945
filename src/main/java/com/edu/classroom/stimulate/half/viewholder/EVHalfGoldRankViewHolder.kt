/*
 * Fills one gold-rank list row from plain values plus an optional Honor2, looking up each child
 * view through findViewById on every bind. Score, avatar URI, name and rank number are written
 * directly, and the rank text is coloured by position. The rankIv medal is hidden first, then
 * shown only when the honor supplies an icon. A continuous-right honor picks a combo medal by
 * streak count, and an accumulative honor picks an icon through getHonorLevelRes.
 */
package com.edu.classroom.stimulate.half.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.classroom.entity.Honor2
import com.edu.classroom.entity.HonorType
import com.edu.classroom.stimulate.common.base.ui.viewholder.EVBaseGoldRankViewHolder
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView

class EVHalfGoldRankViewHolder(override val containerView: View) : EVBaseGoldRankViewHolder(containerView) {

    override fun bind(
        uid: String,
        rank: Int,
        name: String,
        score: Int,
        avatar: String,
        entity: Honor2?
    ) {
        containerView.findViewById<TextView>(R.id.goldCntTv).text = score.toString()
        containerView.findViewById<SimpleDraweeView>(R.id.headerIv).setImageURI(avatar)
        containerView.findViewById<TextView>(R.id.nameTv).text = name
        containerView.findViewById<TextView>(R.id.rankTv).text = rank.toString()
        // Ranks 1 to 3 each get their own colour and every other rank shares font_color_f4; for
        // example, rank 4 falls to the else branch.
        containerView.findViewById<TextView>(R.id.rankTv).setTextColor(
            containerView.context.resources.getColor(
                when (rank) {
                    1 -> R.color.font_color_FFBE19
                    2 -> R.color.font_color_FF4B19
                    3 -> R.color.font_color_F9347D
                    else -> R.color.font_color_f4
                }
            )
        )
        // The icon is reset before each bind, so a medal set by an earlier bind of this reused
        // view does not linger when the new entity is null or of another honor type.
        containerView.findViewById<ImageView>(R.id.rankIv).visibility = View.GONE
        if (entity != null) {
            if (entity.honorType == HonorType.HonorTypeContinuousRight.value) {
                containerView.findViewById<ImageView>(R.id.rankIv).visibility = View.VISIBLE
                // Streaks of 10 or more share the king medal; below 5 no medal is shown
                when (entity.continuousRightCnt) {
                    in 10..1000 -> containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(R.drawable.teach_medal_combo_king)
                    // Counts 5 through 9 each map to their own numbered drawable; for example, a
                    // streak of 7 shows teach_medal_combo_7.
                    9 -> containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(R.drawable.teach_medal_combo_9)
                    8 -> containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(R.drawable.teach_medal_combo_8)
                    7 -> containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(R.drawable.teach_medal_combo_7)
                    6 -> containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(R.drawable.teach_medal_combo_6)
                    5 -> containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(R.drawable.teach_medal_combo_5)
                    else -> {
                        // This undoes the VISIBLE set just above; for example, a streak of 3
                        // leaves the row without a medal.
                        containerView.findViewById<ImageView>(R.id.rankIv).visibility = View.GONE
                    }
                }
            } else if (entity.honorType == HonorType.HonorTypeAccumulative.value) {
                // A missing accumulative level yields 0, which fails the check below and keeps the
                // icon hidden.
                val honorLevelResId = entity.accumulativeHonorLevel?.let { getHonorLevelRes(it.honorLevel) } ?: 0
                if (honorLevelResId > 0) {
                    containerView.findViewById<ImageView>(R.id.rankIv).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.rankIv).setImageResource(honorLevelResId)
                }
            }
        }
    }

}
