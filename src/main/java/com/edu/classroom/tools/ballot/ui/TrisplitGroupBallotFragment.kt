/*
 * Shows a group ballot with up to six option rows and animates each row's result bar after voting.
 * addOptions builds the rows and wires each icon's click. In a live scene a click submits the
 * vote; in playback it fetches statistics instead. showOptions posts OptionsShowRunnable, which
 * slides the rows apart and fades them in. showBallotResult fills in the bars and percentage
 * labels. On its first call it widens the panel by reversing the result animation, and that
 * animation's end listener starts the bar animators. The flags ifSelected, ifShown and
 * ifShownProgress and the lists buttonList, resultList and progressAnimatorList are shared with
 * BaseBallotFragment and the nested runnable.
 */
package com.edu.classroom.tools.ballot.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.core.Scene
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.daliai.middle.ResourceIds
import edu.drariza.ballot.BallotStatistic

class TrisplitGroupBallotFragment : BaseBallotFragment() {

    // 选项数量，上限 6
    private val optionArray = arrayOf("A", "B", "C", "D", "E", "F")

    /**
     * The bar animators are started only after the reversed width animation finishes, so the bars
     * fill once the panel is at full width; a forward run of the same animator starts nothing.
     */
    private val resultEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
            if (isReverse) {
                for (animator in progressAnimatorList) {
                    animator.start()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are already set when the base
        // class's onAttach runs.
        ScopedComponentFinder.find(TrisplitGroupFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        ballotView = inflater.inflate(ResourceIds.layout.classroom_group_ballot_fragment, container, false)
        balletOption = ballotView?.findViewById(ResourceIds.id.group_ballet_option)
    }

    override fun initData() {
        // These give the option row height, the collapsed panel width and the expanded panel width
        // used by the animations, computed from 44, 46 and 120.
        singleBallotOptionHeight = n.a(activity, 44f).toInt()
        minWidth = n.a(activity, 46f).toInt()
        ballotOptionWidth = n.a(activity, 120f).toInt()
    }

    override fun getResource(index: Int): Int {
        // Indexes 0 to 4 map to A to E; any other value, including a negative one, falls through
        // to the F background.
        return when (index) {
            0 -> ResourceIds.drawable.group_ballot_option_a_bg
            1 -> ResourceIds.drawable.group_ballot_option_b_bg
            2 -> ResourceIds.drawable.group_ballot_option_c_bg
            3 -> ResourceIds.drawable.group_ballot_option_d_bg
            4 -> ResourceIds.drawable.group_ballot_option_e_bg
            else -> {
                ResourceIds.drawable.group_ballot_option_f_bg
            }
        }
    }

    override fun createResultAnimation(balletOptionView: RelativeLayout): ValueAnimator {
        BallotLogger.i("createResultAnimation $minWidth ${balletOptionView.width}")
        // The forward run shrinks the panel from ballotOptionWidth to minWidth; showBallotResult
        // plays it with reverse() so the panel grows instead.
        val animator = ValueAnimator.ofInt(ballotOptionWidth, minWidth)
        animator.interpolator = bezierInterpolator
        animator.duration = 400
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(it: ValueAnimator) {
                val length = it.animatedValue as Int
                val layoutParam = balletOptionView.layoutParams
                layoutParam.width = length
                for (result in resultList) {
                    // Result labels fade with the width. At full width alpha is 1; at minWidth it
                    // is 0; halfway between, for example 83 between 46 and 120, it is 0.5.
                    result.alpha = (layoutParam.width - minWidth).toFloat() / (ballotOptionWidth - minWidth).toFloat()
                }
                balletOptionView.layoutParams = layoutParam
            }
        })
        return animator
    }

    override fun createBallotAnimator() {
        ballotAnimator = ValueAnimator.ofInt(0, singleBallotOptionHeight)
        ballotAnimator?.interpolator = bezierInterpolator
        ballotAnimator?.duration = 400
    }

    override fun onSelectOptions(option: Int) {
        BallotLogger.i("submitBallot success show option $option")
        // Does nothing until rows exist. Otherwise it marks only the tapped row's icon as selected
        // and clears the rest.
        balletOption?.takeIf { it.childCount > 0 }?.let {
            selectOption = option
            val numChild = it.childCount
            for (i in 0 until numChild) {
                val ll = it.getChildAt(i) as ViewGroup?
                ll?.findViewById<ImageView>(ResourceIds.id.group_ballot_option_icon)?.isSelected = i == option
            }
        }
    }

    override fun addOptions(optionCount: Int) {
        BallotLogger.i("addOptions $optionCount")
        // Counts of zero or less, or above the six entries of optionArray, are ignored;
        // optionArray is read only here for its size.
        if (optionCount <= 0 || optionCount > optionArray.size) return
        balletOption?.removeAllViews()
        for (i in 0 until optionCount) {
            val layout = LayoutInflater.from(context)
                    .inflate(ResourceIds.layout.classroom_group_ballot_option, balletOption, false) as ViewGroup
            val optionImageView = layout.findViewById<ImageView>(ResourceIds.id.group_ballot_option_icon)
            val progressBar =
                    layout.findViewById<ProgressBar>(ResourceIds.id.group_ballot_option_progressbar)
            val resultTextView =
                    layout.findViewById<TextView>(ResourceIds.id.group_ballot_option_result)
            val loading =
                    layout.findViewById<LottieAnimationView>(ResourceIds.id.group_ballot_option_submit_lottie)
            // The contains check keeps a label from being added twice to resultList, which the
            // width animation fades as a group.
            if (!resultList.contains(resultTextView)) {
                resultList.add(resultTextView)
            }
            progressBar.visibility = View.INVISIBLE
            resultTextView.visibility = View.INVISIBLE
            optionImageView.setImageResource(getResource(i))
            optionImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only the first tap counts, because ifSelected is set right after. Scenes
                    // other than Live and Playback ignore taps.
                    if (ifSelected == false && scene == Scene.Live) {
                        loading.visibility = View.VISIBLE
                        onSelectOptions(i)
                        ifSelected = true
                        submitBallot(loading, i)
                    } else if (ifSelected == false && scene == Scene.Playback) {
                        onSelectOptions(i)
                        ifSelected = true
                        loading.visibility = View.VISIBLE
                        getBallotStatistic(i, loading)
                    }
                }
            })
            buttonList.add(layout)
            balletOption?.addView(layout)
        }
        showOptions()
    }

    override fun showOptions() {
        super.showOptions()
        // The runnable is posted so it runs on a later pass of the UI thread and can set the width
        // and margins on the layout params then.
        balletOption?.post(OptionsShowRunnable(balletOption!!, this))
        ifShown = true
    }

    override fun showBallotResult(statistic: BallotStatistic) {
        BallotLogger.i("showBallotResult ${statistic.option_cnt_list.toString()}")
        val optionCount = statistic.option_cnt_list
        val submitCount = statistic.submit_cnt
        if (balletOption == null) return
        val counts = optionCount.size
        // Results are drawn only when the statistic has exactly one count per row; for example, 3
        // counts for 4 rows draws nothing.
        if (null == balletOption || counts != balletOption!!.childCount) {
            return
        }
        progressAnimatorList.clear()
        var index = 0
        for (option_cnt in optionCount) {
            val view = balletOption!!.getChildAt(index++) as ViewGroup
            val progressBar = view.findViewById<ProgressBar>(ResourceIds.id.group_ballot_option_progressbar)
            val resultTextView = view.findViewById<TextView>(ResourceIds.id.group_ballot_option_result)
            var progress = 0f
            if (submitCount != 0) {
                // The share is a percent of submissions, for example 3 of 12 gives 25; with no
                // submissions every option stays at 0.
                progress = (option_cnt.toFloat() / submitCount) * 100
            }
            progressBar.visibility = View.VISIBLE
            // The bar target is the share plus 20, so an option with 25 animates its bar to 45.
            // The label still shows the unshifted 25 once the 20 is subtracted again.
            progress += 20.0f

            // An animator is queued only when the bar must move, so repeated identical results
            // start nothing.
            if (progressBar.progress != progress.toInt()) {
                val animator = ValueAnimator.ofInt(progressBar.progress, progress.toInt())
                animator.duration = 300
                animator.addUpdateListener(ProgressUpdateListener(progressBar))
                progressAnimatorList.add(animator)
            }

            progress -= 20.0f
            // The exact ends are printed without a decimal ("100% ", "0% "); anything else keeps
            // one decimal, as in "25.0% ".
            when (String.format("%.1f", progress)) {
                "100.0" -> resultTextView.text = "100% "
                "0.0" -> resultTextView.text = "0% "
                else -> resultTextView.text = "${String.format("%.1f", progress)}% "
            }
            resultTextView.text = SpannableStringBuilder(resultTextView.text.toString())
            resultTextView.visibility = View.VISIBLE
        }
        if (!ifShownProgress) {
            // First result: the width animator is created once if needed. Its end listener is
            // removed before being re-added so it is not attached twice, and it starts the queued
            // bar animators. Later results skip the width change and start them at once.
            if (null == resultAnimator && null != balletOption) {
                resultAnimator = createResultAnimation(balletOption!!)
            }
            resultAnimator?.removeListener(resultEndListener)
            resultAnimator?.addListener(resultEndListener)
            resultAnimator?.reverse()
            ifShownProgress = true
        } else {
            for (animator in progressAnimatorList) {
                animator.start()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ProgressUpdateListener(val bar: ProgressBar?) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator?) {
            val currentProgress = animation?.animatedValue as Int
            bar?.progress = currentProgress
        }
    }

    class OptionsShowRunnable(private val layout: RelativeLayout, private val fragment: TrisplitGroupBallotFragment) : Runnable {

        override fun run() {
            layout.visibility = View.VISIBLE
            val layoutParams = layout.layoutParams
            // If results were already shown the panel opens at full width, otherwise collapsed at
            // minWidth.
            layoutParams.width = if (fragment.ifShownProgress) {
                fragment.ballotOptionWidth
            } else {
                fragment.minWidth
            }
            layout.layoutParams = layoutParams
            if (null == fragment.ballotAnimator) {
                fragment.createBallotAnimator()
            }
            // Listeners are cleared before one is added so repeated shows do not stack update
            // listeners on the shared animator.
            fragment.ballotAnimator?.removeAllUpdateListeners()
            fragment.ballotAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(it: ValueAnimator?) {
                    val animatedValue = it?.animatedValue as Int
                    for (view in fragment.buttonList) {
                        val index = fragment.buttonList.indexOf(view)
                        val layoutParams1 = view.layoutParams as ViewGroup.MarginLayoutParams
                        // Each row's top margin is its index times the animated value, so row i
                        // ends i row-heights down. Halfway, at value 22 of 44, row 2 sits at
                        // margin 44 with alpha 0.5.
                        layoutParams1.setMargins(0, index * animatedValue, 0, 0)
                        view.layoutParams = layoutParams1
                        view.alpha = (animatedValue.toFloat() / fragment.singleBallotOptionHeight)
                    }
                }
            })
            fragment.ballotAnimator?.start()
        }
    }

    companion object {
        private val TAG = TrisplitGroupBallotFragment::class.java.simpleName
    }
}
