/*
 * Fills one row of a gold-coin ranking list with the rank number, coin count, avatar, name and an
 * optional badge image. bind writes every view through findCachedViewById, which looks each view
 * id up in containerView once and then reuses it from viewCache. The rank number gets one of three
 * colours for ranks 1 to 3 and a shared colour for any other value. The badge is hidden first and
 * shown only when the honor maps to an image.
 */
package com.edu.classroom.stimulate.trisplit.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.classroom.entity.Honor2
import com.edu.classroom.entity.HonorType
import com.edu.classroom.stimulate.common.base.ui.viewholder.EVBaseGoldRankViewHolder
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView

class EVTrisplitGoldRankViewHolder(override val containerView: View) : EVBaseGoldRankViewHolder(containerView) {

    // Views already looked up, keyed by view id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each call resets the background and hides the badge before setting anything else, so a
     * reused row does not keep the previous user's badge or colour.
     */
    override fun bind(uid: String, rank: Int, name: String, goldCnt: Int, avatar: String, honor: Honor2?) {
        (findCachedViewById(R.id.rankBg) as ConstraintLayout).setBackgroundColor(containerView.resources.getColor(R.color.transparent))
        (findCachedViewById(R.id.goldCntTv) as TextView).text = goldCnt.toString()
        (findCachedViewById(R.id.headerIv) as SimpleDraweeView).setImageUrl(avatar, 24)
        (findCachedViewById(R.id.nameTv) as TextView).text = name
        (findCachedViewById(R.id.rankTv) as TextView).text = rank.toString()
        (findCachedViewById(R.id.rankTv) as TextView).setTextColor(
            containerView.context.resources.getColor(
                when (rank) {
                    // Only ranks 1, 2 and 3 get their own colour; any other value, including 0 or
                    // a negative rank, falls to font_color_f4. For example, rank 4 is drawn in
                    // font_color_f4.
                    1 -> R.color.font_color_ffcc19
                    2 -> R.color.font_color_ff6636
                    3 -> R.color.font_color_f9347D
                    else -> R.color.font_color_f4
                }
            )
        )

        // 徽章
        (findCachedViewById(R.id.rankIv) as ImageView).visibility = View.GONE
        // A null honor leaves the badge hidden by the GONE set just above.
        honor?.let {
            // Any honorType other than the two handled here also leaves the badge hidden.
            when (it.honorType) {
                // 连对
                HonorType.HonorTypeContinuousRight.value -> {
                    (findCachedViewById(R.id.rankIv) as ImageView).visibility = View.VISIBLE
                    // Counts 5 through 9 each have their own medal, and 10 up to 1000 share the
                    // king medal. A count below 5 or above 1000 hides the badge again: 12 shows
                    // the king medal, 3 shows nothing.
                    when (it.continuousRightCnt) {
                        5 -> (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(
                            R.drawable.teach_medal_combo_5
                        )
                        6 -> (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(
                            R.drawable.teach_medal_combo_6
                        )
                        7 -> (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(
                            R.drawable.teach_medal_combo_7
                        )
                        8 -> (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(
                            R.drawable.teach_medal_combo_8
                        )
                        9 -> (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(
                            R.drawable.teach_medal_combo_9
                        )
                        in 10..1000 -> (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(
                            R.drawable.teach_medal_combo_king
                        )
                        else -> (findCachedViewById(R.id.rankIv) as ImageView).visibility = View.GONE
                    }
                }
                // 累积战绩
                HonorType.HonorTypeAccumulative.value -> {
                    // A missing accumulativeHonorLevel gives 0. Any result that is not positive
                    // keeps the badge hidden, and the view is made visible only together with a
                    // real image.
                    val resId = it.accumulativeHonorLevel?.let { level ->
                        getHonorLevelRes(level.honorLevel)
                    } ?: 0
                    if (resId > 0) {
                        (findCachedViewById(R.id.rankIv) as ImageView).visibility = View.VISIBLE
                        (findCachedViewById(R.id.rankIv) as ImageView).setImageResource(resId)
                    }
                }
            }

        }
    }

    /**
     * The map is created on the first call. An id that is not found stores null, and since a null
     * entry triggers the lookup again, that id is searched on every call.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = containerView.findViewById(id)
            cache[id] = view
        }
        return view
    }
}
