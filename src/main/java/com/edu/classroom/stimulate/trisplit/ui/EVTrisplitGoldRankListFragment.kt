/*
 * Shows a gold-coin ranking panel: a list of rank rows, one separate row for a single ranked user,
 * and loading, empty and error states, all driven by LiveData on the injected viewModel. onAttach
 * injects dependencies, onCreateView inflates the layout, and onViewCreated connects the
 * RecyclerView to the shared adapter and makes the error text a retry button. onActivityCreated
 * then subscribes every observer with viewLifecycleOwner, so updates stop when the view is
 * destroyed. Only after that does it call viewModel.load(), so results and errors reach observers
 * that already exist.
 */
package com.edu.classroom.stimulate.trisplit.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.stimulate.common.base.ui.EVBaseGoldRankListFragment
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankComponent
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView

class EVTrisplitGoldRankListFragment : EVBaseGoldRankListFragment() {

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are in place before the base
        // class's attach step and before later callbacks use viewModel or adapter.
        ScopedComponentFinder.find(TrisplitGoldRankComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceIds.layout.ev_trisplit_fragment_gold_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = requireView().findViewById<RecyclerView>(ResourceIds.id.listView)
        listView.adapter = adapter
        //根节点的点击事件
        requireView().findViewById<RelativeLayout>(ResourceIds.id.rootView).setOnClickListener { }
        requireView().findViewById<TextView>(ResourceIds.id.errorTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the error text starts another load, and the loading observer below hides
                // the error text again.
                viewModel.load()
            }
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.rankData.observe(viewLifecycleOwner, object : Observer<AwardRankItem?> {
            override fun onChanged(t: AwardRankItem?) {
                bindRank(t)
            }

            private fun bindRank(rank: AwardRankItem?) {
                // A null rank returns early, so the row keeps whatever it showed before.
                rank ?: return
                val headerIv= requireView().findViewById<SimpleDraweeView>(ResourceIds.id.headerIv)
                headerIv.setImageUrl(rank.avatar_url.orEmpty(), 24)
                // index is zero-based, so index 0 is shown as rank 1.
                val rankNumber = rank.index.plus(1)
                val rankTv=requireView().findViewById<TextView>(ResourceIds.id.rankTv)
                // Index -1 gives rank 0, which is still shown. Index -2 gives -1, which is
                // skipped, and the text keeps its previous value.
                rankNumber.takeIf { it >= 0 }?.let {
                    rankTv.text = "${it}"
                }

                // Ranks 1, 2 and 3 each get their own colour and every other rank gets
                // font_color_f4. For example, index 2 gives rank 3, which is coloured
                // font_color_f9347D.
                rankTv.setTextColor(
                    context!!.resources.getColor(
                        when (rankNumber) {
                            1 -> ResourceIds.color.font_color_ffcc19
                            2 -> ResourceIds.color.font_color_ff6636
                            3 -> ResourceIds.color.font_color_f9347D
                            else -> ResourceIds.color.font_color_f4
                        }
                    )
                )
                val goldCntTv=requireView().findViewById<TextView>(ResourceIds.id.goldCntTv)
                goldCntTv.text = "${rank.number}"
                val teachUsername=requireView().findViewById<TextView>(ResourceIds.id.teach_username)
                teachUsername.text = rank.user_name
                val medal=requireView().findViewById<ImageView>(ResourceIds.id.teach_medalIv)
                // The medal is hidden first, so a user with no honors does not keep a medal from
                // an earlier binding. Only the first honor is used.
                medal.visibility = View.GONE
                val honor = rank.honors.firstOrNull()
                honor ?: return
                medal.visibility = View.VISIBLE
                if (honor.honorType == com.edu.classroom.entity.HonorType.HonorTypeContinuousRight.value) {
                    val count = honor.continuousRightCnt
                    // For a streak honor, 10 to 1000 correct answers shows the king medal and 5 to
                    // 9 shows its own medal. For example, 12 shows the king medal, while 4, 1001
                    // or null hides the medal.
                    if (count != null && count in 10..1000) {
                        medal.setImageResource(ResourceIds.drawable.teach_medal_combo_king)
                    } else if (count == 9) {
                        medal.setImageResource(ResourceIds.drawable.teach_medal_combo_9)
                    } else if (count == 8) {
                        medal.setImageResource(ResourceIds.drawable.teach_medal_combo_8)
                    } else if (count == 7) {
                        medal.setImageResource(ResourceIds.drawable.teach_medal_combo_7)
                    } else if (count == 6) {
                        medal.setImageResource(ResourceIds.drawable.teach_medal_combo_6)
                    } else if (count == 5) {
                        medal.setImageResource(ResourceIds.drawable.teach_medal_combo_5)
                    } else {
                        medal.visibility = View.GONE
                    }
                } else if (honor.honorType == com.edu.classroom.entity.HonorType.HonorTypeAccumulative.value) {
                    // A missing accumulative level becomes 0. The value returned by
                    // getHonorLevelRes is used directly as a drawable resource id, and only
                    // positive values are applied.
                    val level = honor.accumulativeHonorLevel?.let { getHonorLevelRes(it.honorLevel) } ?: 0
                    if (level > 0) {
                        medal.visibility = View.VISIBLE
                        medal.setImageResource(level)
                    }
                }
            }

        })
        viewModel.getDataLiveData().observe(viewLifecycleOwner, object : Observer<StimulateRankResponse?> {
            override fun onChanged(t: StimulateRankResponse?) {
                // the response itself is not shown here
            }
        })

        viewModel.rankListData.observe(viewLifecycleOwner, object : Observer<List<ViewItem>> {
            override fun onChanged(t: List<ViewItem>) {
                renderList(t)
            }

            private fun renderList(list: List<ViewItem>) {
                // emptyTv is shown for an empty list and hidden otherwise. The list is still submitted so the
                // adapter clears any old items.
                requireView().findViewById<TextView>(ResourceIds.id.emptyTv).visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
                // The adapter receives the same list object the LiveData emitted.
                adapter.submitList(list)
            }
        })
        viewModel.getLoading().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                onLoadingChanged(t)
            }

            private fun onLoadingChanged(loading: Boolean) {
                // Loading hides the error text and shows the spinner. When loading ends only the
                // spinner is hidden, and the error observer decides whether the error text comes
                // back.
                if (loading) {
                    val errorTv=requireView().findViewById<TextView>(ResourceIds.id.errorTv)
                    // INVISIBLE keeps the view's layout space, so the panel does not shift while a
                    // load is running.
                    errorTv.visibility = View.INVISIBLE
                    val progressBar=requireView().findViewById<LoadingView>(ResourceIds.id.progressBar)
                    progressBar.visibility = View.VISIBLE
                } else {
                    val progressBar=requireView().findViewById<LoadingView>(ResourceIds.id.progressBar)
                    progressBar.visibility = View.INVISIBLE
                }

            }

        })
        viewModel.getError().observe(viewLifecycleOwner, object : Observer<Throwable?> {
            override fun onChanged(t: Throwable?) {
                showError(t)
            }

            // The error text appears for any emission, including null. The throwable itself is
            // never read, so the same text shows for every failure.
            private fun showError(t: Throwable?) {
                val errorTv=requireView().findViewById<TextView>(ResourceIds.id.errorTv)
                errorTv.visibility = View.VISIBLE
            }

        })
        // the panel loads its rank when it opens
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
