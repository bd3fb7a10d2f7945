/*
 * Shows a gold-coin rank panel: a list of ranked entries plus a header row for one rank item, with
 * loading, empty and error states. After injection in onAttach, the layout is inflated and the
 * list is tied to the base class adapter. onActivityCreated then registers observers on the view
 * model's LiveData and only afterwards calls load, so every result flows from the view model into
 * these views. Touches on the root close the panel, and the error text retries the load. Each
 * lifecycle method and listener first asks PatchProxy, through the shared changeQuickRedirect
 * field, whether the call is handled elsewhere, and returns at once if so.
 */
package com.edu.classroom.stimulate.half.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import com.android.clivia.ViewItem
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.entity.HonorType
import com.edu.classroom.entity.Honor2
import com.edu.classroom.stimulate.common.base.ui.EVBaseGoldRankListFragment
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.classroom.stimulate.half.injection.HalfGoldRankComponent
import com.facebook.drawee.view.SimpleDraweeView
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Uses viewModel, adapter and handleClose from EVBaseGoldRankListFragment, and the view model's
 * LiveData decide all view state shown here.
 */
class EVHalfGoldRankListFragment : EVBaseGoldRankListFragment() {

    /**
     * Each view accessor looks its view up again on every read through requireView. It may only be
     * used while the fragment has a view, between onCreateView and onDestroyView, because
     * requireView throws IllegalStateException outside that window.
     */
    private val listView: RecyclerView get() = requireView().findViewById(R.id.listView)
    private val rootView: View get() = requireView().findViewById(R.id.rootView)
    private val content_layout: View get() = requireView().findViewById(R.id.content_layout)
    private val errorTv: TextView get() = requireView().findViewById(R.id.errorTv)
    private val emptyTv: TextView get() = requireView().findViewById(R.id.emptyTv)
    private val progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
    private val headerIv: SimpleDraweeView get() = requireView().findViewById(R.id.headerIv)
    private val rankTv: TextView get() = requireView().findViewById(R.id.rankTv)
    private val goldCntTv: TextView get() = requireView().findViewById(R.id.goldCntTv)
    private val teach_username: TextView get() = requireView().findViewById(R.id.teach_username)
    private val teach_medalIv: ImageView get() = requireView().findViewById(R.id.teach_medalIv)

    override fun onAttach(context: Context) {
        // When PatchProxy reports the call as supported, the redirected handling replaces the
        // whole body, including the super call and the injection. Each method passes its own
        // distinct number.
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 17637).isSupported) {
            return
        }
        // Injection runs before super.onAttach, so the injected members are already set when the
        // base class attach logic runs.
        ScopedComponentFinder.find(HalfGoldRankComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 17638
        )
        // A supported redirect must return the View itself. Otherwise the layout is inflated with
        // attachToRoot false, because the fragment manager adds the returned view to the container
        // on its own.
        return if (patchRedirect.isSupported) {
            patchRedirect.result as View
        } else {
            inflater.inflate(R.layout.ev_half_fragment_gold_rank, container, false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 17639).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty here, and rows arrive later through submitList in the
        // rankListData observer.
        listView.adapter = this.adapter
        // Touching outside the content closes the panel
        rootView.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(v, event), this, changeQuickRedirect, false, 17650)
                return if (patchRedirect.isSupported) {
                    patchRedirect.result as Boolean
                } else {
                    // Returning true consumes every event of the gesture, so handleClose runs for
                    // each touch event the root receives, not only for the first down event.
                    this@EVHalfGoldRankListFragment.handleClose()
                    true
                }
            }
        })
        // Consumes clicks on the content so they do not reach the root view
        content_layout.setOnClickListener { }
        errorTv.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 17651).isSupported) {
                    return
                }
                // Retries the load. The loading observer hides this text again as soon as loading
                // starts.
                this@EVHalfGoldRankListFragment.viewModel.load()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 17640).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)

        // All observers use the view lifecycle owner, so they are removed in onDestroyView and
        // added afresh if the view is recreated. The load at the end runs only after every
        // observer is registered, so its first emissions reach them.
        this.viewModel.rankData
            .observe(getViewLifecycleOwner(), object : Observer<AwardRankItem> {

                override fun onChanged(item: AwardRankItem?) {
                    val patchRedirect: PatchProxyResult =
                        PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 17646)
                    if (patchRedirect.isSupported) {
                        return
                    } else {
                        if (item == null) {
                            return
                        }
                        // Fills the header row from a single rank item, and a null item leaves the
                        // header unchanged.
                        headerIv.setImageURI(item.avatar_url)
                        // index is zero-based and the header shows index + 1. For example, index
                        // -1 shows "0", while any lower index leaves the previous text in place.
                        if (item.index + 1 >= 0) {
                            val sum: Int = item.index + 1
                            rankTv.text = sum.toString()
                        }
                        // Only ranks 1, 2 and 3 get their own colors, and every other rank uses
                        // font_color_f4. For example, index 0 shows "1" in font_color_ffd419, and
                        // index 3 shows "4" in font_color_f4.
                        when (item.index + 1) {
                            1 -> rankTv.setTextColor(
                                context!!.resources.getColor(R.color.font_color_ffd419)
                            )
                            2 -> rankTv.setTextColor(
                                context!!.resources.getColor(R.color.font_color_9d8df7)
                            )
                            3 -> rankTv.setTextColor(
                                context!!.resources.getColor(R.color.font_color_ff9b42)
                            )
                            else -> rankTv.setTextColor(
                                context!!.resources.getColor(R.color.font_color_f4)
                            )
                        }
                        goldCntTv.text = item.number.toString()
                        teach_username.text = item.user_name
                        // The medal is hidden first so that an item without honors clears any
                        // medal left from a previous item. Only the first honor in the list is
                        // looked at.
                        teach_medalIv.visibility = View.GONE
                        val honor: Honor2? = item.honors.firstOrNull()
                        if (honor != null) {
                            teach_medalIv.visibility =
                                View.VISIBLE
                            if (honor.honorType == HonorType.HonorTypeContinuousRight.value) {
                                val intValue: Int? = honor.continuousRightCnt
                                // Counts 10 through 1000 share the king image, and 5 through 9
                                // each have their own image. Any other count, null included, hides
                                // the medal. For example, 12 gives the king image, 7 gives
                                // combo_7, and 3 hides the medal.
                                when (intValue) {
                                    in 10..1000 -> teach_medalIv
                                        .setImageResource(R.drawable.teach_medal_combo_king)
                                    9 -> teach_medalIv.setImageResource(
                                        R.drawable.teach_medal_combo_9
                                    )
                                    8 -> teach_medalIv.setImageResource(
                                        R.drawable.teach_medal_combo_8
                                    )
                                    7 -> teach_medalIv.setImageResource(
                                        R.drawable.teach_medal_combo_7
                                    )
                                    6 -> teach_medalIv.setImageResource(
                                        R.drawable.teach_medal_combo_6
                                    )
                                    5 -> teach_medalIv.setImageResource(
                                        R.drawable.teach_medal_combo_5
                                    )
                                    else -> teach_medalIv.visibility =
                                        View.GONE
                                }
                            } else {
                                if (honor.honorType == HonorType.HonorTypeAccumulative.value) {
                                    // A missing accumulative level maps to 0, and the image is set
                                    // only when getHonorLevelRes returns a positive resource id.
                                    val honorLevelRes: Int =
                                        if (honor.accumulativeHonorLevel != null) getHonorLevelRes(
                                            honor.accumulativeHonorLevel.honorLevel
                                        ) else 0
                                    if (honorLevelRes > 0) {
                                        teach_medalIv.visibility =
                                            View.VISIBLE
                                        teach_medalIv.setImageResource(
                                            honorLevelRes
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })
        this.viewModel.getDataLiveData()
            .observe(getViewLifecycleOwner(), object : Observer<StimulateRankResponse> {

                override fun onChanged(response: StimulateRankResponse?) {
                }
            })
        this.viewModel.rankListData
            .observe(getViewLifecycleOwner(), object : Observer<List<ViewItem>> {

                override fun onChanged(list: List<ViewItem>?) {
                    val patchRedirect: PatchProxyResult = PatchProxy.proxy(
                        arrayOf(list), this,
                        changeQuickRedirect, false, 17647
                    )
                    if (patchRedirect.isSupported) {
                        return
                    } else {
                        // Expects a non-null list. An empty list shows emptyTv, but submitList
                        // still runs, so the adapter is cleared as well.
                        if (list!!.isEmpty()) {
                            emptyTv.setVisibility(View.VISIBLE)
                        } else {
                            emptyTv.setVisibility(View.GONE)
                        }
                        this@EVHalfGoldRankListFragment.adapter.submitList(list)
                    }
                }
            })
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), object : Observer<Boolean> {

            override fun onChanged(loading: Boolean?) {
                val patchRedirect: PatchProxyResult =
                    PatchProxy.proxy(arrayOf(loading), this, changeQuickRedirect, false, 17648)
                if (patchRedirect.isSupported) {
                    return
                } else {
                    // Starting a load hides the error text and shows the spinner. Finishing hides
                    // only the spinner, so an error text shown by the error observer stays
                    // visible.
                    if (loading!!) {
                        errorTv.visibility =
                            View.INVISIBLE
                        progressBar.visibility =
                            View.VISIBLE
                    } else {
                        progressBar.visibility =
                            View.INVISIBLE
                    }
                }
            }
        })
        this.viewModel.getError().observe(getViewLifecycleOwner(), object : Observer<Throwable> {

            override fun onChanged(error: Throwable?) {
                val patchRedirect: PatchProxyResult =
                    PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 17649)
                if (patchRedirect.isSupported) {
                    return
                } else {
                    // Any error emission shows the retry text, and it is hidden again only when a
                    // new load starts.
                    errorTv.visibility = View.VISIBLE
                }
            }
        })
        // the panel loads its rank when it opens
        this.viewModel.load()
    }

    override fun onDestroyView() {
        // Only defers to the base class. After this call the view accessors above must not be
        // used.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17645).isSupported) {
            return
        }
        super.onDestroyView()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
