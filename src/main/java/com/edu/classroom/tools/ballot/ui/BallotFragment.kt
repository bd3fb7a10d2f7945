/*
 * Builds and drives a classroom ballot panel: it inflates a layout, fills a container with between
 * one and six lettered option rows, animates them into view, records a single choice and then
 * shows a percentage per option. addOptions creates the rows and calls showOptions, which posts a
 * runnable that centres the stack with a spacer and plays ballotAnimator to spread the rows
 * downward. A click marks the chosen icon and then calls submitBallot (live) or getBallotStatistic
 * (playback); showBallotResult fills bars and labels and widens the column. The members
 * resultList, buttonList, ballotOptionWidth, ifSelected and ifShownProgress are shared between
 * these steps, and initView and initData must run before any row or animator is built.
 */
package com.edu.classroom.tools.ballot.ui

import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.utils.ScreenUtils
import com.edu.classroom.core.Scene
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import edu.drariza.ballot.BallotStatistic

@Suppress("DEPRECATION")
class BallotFragment : BaseBallotFragment() {

    override fun onAttach(context: Context) {
        // Every method first asks PatchProxy whether a replacement body is supported; if so it
        // returns that result and skips the code below.
        if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 22564).isSupported) {
            return
        }
        // Injection runs before super.onAttach, so the dependencies are set before the base
        // class's attach logic runs.
        val component = ScopedComponentFinder.find(BallotFragmentInjector::class.java, this)
        component.inject(this)
        super.onAttach(context)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        if (PatchProxy.proxy(arrayOf<Any?>(inflater, container), this, changeQuickRedirect, false, 22565).isSupported) {
            return
        }
        // attachToRoot is false, so the inflated view is stored in ballotView instead of being
        // added to container here.
        ballotView = inflater.inflate(R.layout.classroom_ballot_fragment, container, false)
        // Both lookups stay null if ballotView is null or the id is absent; later code checks for
        // null before using them.
        balletOption = ballotView?.findViewById(R.id.ballet_option)
        baseHeightSpace = ballotView?.findViewById(R.id.baseHeightSpace)
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22566).isSupported) {
            return
        }
        // Converts dp to pixels. At density 2.0 a row is 90 px high and the result column shrinks
        // to no less than 80 px.
        singleBallotOptionHeight = UIUtils.dip2Px(activity, 45f).toInt()
        minWidth = UIUtils.dip2Px(activity, 40f).toInt()
    }

    /**
     * Indexes 0 to 4 map to the A to E backgrounds; every other index, including negative ones,
     * gets the F background.
     */
    override fun getResource(index: Int): Int {
        return when (index) {
            0 -> R.drawable.ballot_option_a_bg
            1 -> R.drawable.ballot_option_b_bg
            2 -> R.drawable.ballot_option_c_bg
            3 -> R.drawable.ballot_option_d_bg
            4 -> R.drawable.ballot_option_e_bg
            else -> R.drawable.ballot_option_f_bg
        }
    }

    /**
     * The animator runs from the column's current width down to minWidth. showBallotResult calls
     * reverse(), so on screen the column grows from minWidth back to its full width.
     */
    override fun createResultAnimation(balletOptionView: RelativeLayout): ValueAnimator {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(balletOptionView), this, changeQuickRedirect, false, 22567)
        if (result.isSupported) {
            return result.result as ValueAnimator
        }
        BallotLogger.i("createResultAnimation ${minWidth} ${balletOptionView.width}")
        val animator = ValueAnimator.ofInt(balletOptionView.width, minWidth)
        // The full width is captured only once. showOptions later restores this width when the
        // rows are shown again.
        if (ballotOptionWidth == 0) {
            ballotOptionWidth = balletOptionView.width
        }
        animator.interpolator = bezierInterpolator
        animator.duration = 400L
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator?) {
                if (PatchProxy.proxy(arrayOf<ValueAnimator?>(animator), this, changeQuickRedirect, false, 22578).isSupported) {
                    return
                }
                val i = animator?.animatedValue as Int
                val layoutParams = balletOptionView.layoutParams
                // The clamp keeps the column from ever going narrower than minWidth.
                layoutParams.width = Math.max(i, minWidth)
                for (tv in resultList) {
                    // Result labels fade with the width. With a 300 px column and an 80 px
                    // minWidth, alpha ends at 220 / 300 ≈ 0.73.
                    tv.alpha = (layoutParams.width - minWidth).toFloat() / ballotOptionWidth
                }
                balletOptionView.layoutParams = layoutParams
            }
        })
        return animator
    }

    override fun createBallotAnimator() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22568).isSupported) {
            return
        }
        // The animated value runs from 0 to one row height. showOptions uses it both as the
        // vertical step between rows and as the fade factor.
        ballotAnimator = ValueAnimator.ofInt(0, singleBallotOptionHeight)
        ballotAnimator?.interpolator = bezierInterpolator
        ballotAnimator?.duration = 400L
    }

    override fun onSelectOptions(index: Int) {
        if (PatchProxy.proxy(arrayOf<Int>(index), this, changeQuickRedirect, false, 22569).isSupported) {
            return
        }
        BallotLogger.i("submitBallot success show option $index")
        // Returns without recording the selection when the container is missing or empty.
        if (balletOption == null || balletOption?.childCount ?: 0 <= 0) return
        selectOption = index
        //循环将所有的选题的选中状态统一
        for (i in 0 until (balletOption?.childCount ?: 0)) {
            val linearLayout = balletOption?.getChildAt(i) as ViewGroup
            val icon: ImageView = linearLayout.findViewById(R.id.ballot_option_icon)
            if (i == index) {
                icon.isSelected = true
            } else {
                icon.isSelected = false
            }
        }
    }

    override fun addOptions(num: Int) {
        if (PatchProxy.proxy(arrayOf<Int>(num), this, changeQuickRedirect, false, 22570).isSupported) {
            return
        }
        BallotLogger.i("addOptions $num")
        // The valid range is 1 to optionArray.size (6). Any other count leaves the existing rows
        // alone and skips showOptions.
        if (num > 0 && num <= optionArray.size) {
            balletOption?.removeAllViews()//先移除，之后从新添加
            for (i in 0 until num) {
                val linearLayout = LayoutInflater.from(context).inflate(R.layout.classroom_ballot_option, balletOption, false) as ViewGroup
                val icon = linearLayout.findViewById<ImageView>(R.id.ballot_option_icon)
                val progressBar = linearLayout.findViewById<ProgressBar>(R.id.ballot_option_progressbar)
                val tv = linearLayout.findViewById<TextView>(R.id.ballot_option_result)
                val lottie = linearLayout.findViewById<LottieAnimationView>(R.id.ballot_option_submit_lottie)
                if (!resultList.contains(tv)) {
                    resultList.add(tv)//显示结果数据的地方
                }

                progressBar.visibility = View.INVISIBLE//默认不显示
                tv.visibility = View.INVISIBLE//默认不显示
                icon.setImageResource(getResource(i))//选项值
                val j = i
                //点击的事件设置,注意： i和j的区别
                icon.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (PatchProxy.proxy(arrayOf<View?>(v), this, changeQuickRedirect, false, 22577).isSupported) {
                            return
                        }
                        // ifSelected allows only one choice. Live mode submits the vote, playback
                        // mode fetches statistics instead, and a click in any other scene does
                        // nothing.
                        if (ifSelected == false && scene == Scene.Live) {
                            lottie.visibility = View.VISIBLE
                            onSelectOptions(j)
                            ifSelected = true
                            submitBallot(lottie, j)
                        } else if (ifSelected == false && scene == Scene.Playback) {
                            onSelectOptions(j)
                            ifSelected = true
                            lottie.visibility = View.VISIBLE
                            getBallotStatistic(j, lottie)
                        }
                    }
                })
                // buttonList is appended to here and is not cleared; showOptions positions every
                // row it holds.
                buttonList.add(linearLayout)
                balletOption?.addView(linearLayout)
            }
            // Called after the loop, so buttonList.size already includes the new rows when the
            // spacer height is computed.
            showOptions()
        }
    }


    override fun showOptions() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22571).isSupported) {
            return
        }
        super.showOptions()
        // The work is posted to the container's message queue so it runs after the rows added
        // above.
        class ShowOptionsRunnable(layout: RelativeLayout, fragment: BallotFragment) : Runnable {
            private var layout: RelativeLayout = layout
            private var fragment: BallotFragment = fragment
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22580).isSupported) {
                    return
                }
                layout.visibility = View.VISIBLE
                // height is null when the fragment has no context, and the spacer is then left
                // unchanged.
                val height = if (context != null) ScreenUtils.getScreenHeight(context!!) else null
                // Restores the full width captured by createResultAnimation, so a column narrowed
                // earlier shows at full size.
                if (ballotOptionWidth > 0) {
                    val layoutParams = layout.layoutParams
                    layoutParams.width = ballotOptionWidth
                    layout.layoutParams = layoutParams
                }
                if (ballotAnimator == null) {
                    createBallotAnimator()
                }
                // Centres the stack vertically. For example, with a 1920 px screen and 4 rows of
                // 90 px, the spacer gets (1920 - 360) / 2 = 780 px.
                val sum = if (height != null) (height - singleBallotOptionHeight * buttonList.size) / 2f else null
                if (baseHeightSpace != null) {
                    baseHeightSpace?.layoutParams = baseHeightSpace?.layoutParams?.also { layoutParams ->
                        sum?.let { layoutParams.height = it.toInt() }
                    }
                }
                // Clears old listeners first, so reusing the same animator across calls does not
                // stack duplicate updates.
                ballotAnimator?.removeAllUpdateListeners()
                ballotAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animator: ValueAnimator?) {
                        if (PatchProxy.proxy(arrayOf<ValueAnimator?>(animator), this, changeQuickRedirect, false, 22581).isSupported) {
                            return
                        }
                        val value = animator?.animatedValue as Int
                        for (linear in fragment.buttonList) {
                            // The row's position gives its top margin. At value 45 with 90 px
                            // rows, row 2 sits 90 px down at alpha 0.5, and at the end it sits 180
                            // px down at alpha 1.
                            val i = fragment.buttonList.indexOf(linear)
                            // Fresh WRAP_CONTENT params are created on every frame and replace
                            // whatever params the row had.
                            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(0, value * i, 0, 0)
                            linear.layoutParams = layoutParams
                            linear.alpha = (value) / singleBallotOptionHeight.toFloat()
                        }
                    }
                })
                ballotAnimator?.start()
            }
        }
        balletOption?.post(ShowOptionsRunnable(balletOption!!, this))
        // The flag is set right away, before the posted runnable has run.
        ifShown = true
    }

    override fun showBallotResult(statistic: BallotStatistic) {
        if (PatchProxy.proxy(arrayOf<BallotStatistic>(statistic), this, changeQuickRedirect, false, 22572).isSupported) {
            return
        }
        BallotLogger.i("showBallotResult ${statistic.option_cnt_list.toString()}")
        // option_cnt_list holds the votes for each option in row order, and submit_cnt holds the
        // total number of submissions.
        val optionCountList: List<Int> = statistic.option_cnt_list
        val submitCount: Int? = statistic.submit_cnt
        if (balletOption != null) {
            val list: List<Int> = optionCountList
            // Results are applied only when the count list has exactly one entry per row;
            // otherwise nothing is shown.
            if (list.size == balletOption?.childCount) {
                var i = 0
                for (num in list) {
                    val linearLayout = balletOption?.getChildAt(i) as ViewGroup
                    val progressBar: ProgressBar = linearLayout.findViewById(R.id.ballot_option_progressbar)
                    val tv: TextView = linearLayout.findViewById(R.id.ballot_option_result)
                    // Percentage of submissions. For example, 3 of 12 gives 25.0. A total of zero
                    // gives 0 for every option.
                    val progress = if (submitCount != 0) (num.toFloat() / submitCount!! * 100) else 0f
                    progressBar.visibility = View.VISIBLE //显示进度条
                    // The bar target is 10 points above the percentage, so 25% animates the bar to
                    // 35 and a 0% option still shows a stub of 10.
                    val progressAnimator = ValueAnimator.ofInt(progressBar.progress, (progress + 10f).toInt())
                    progressAnimator.duration = 300L
                    progressAnimator.addUpdateListener(ProgressUpdateListener(progressBar))
                    progressAnimator.start() //进度条动画
                    tv.visibility = View.VISIBLE  //显示数据

                    // The text uses the percentage to one decimal in the default locale, for
                    // example "25.0 % ". Exactly 100.0 and 0.0 are shown without the decimal.
                    val collect = String.format("%.1f", (progress + 10f) - 10f)
                    when (collect) {
                        "100.0" -> tv.text = "100 % "
                        "0.0" -> tv.text = "0 % "
                        else -> tv.text = collect.toString() + " % "
                    }
                    val ssb = SpannableStringBuilder(tv.text.toString())
                    // The span covers the second-to-last character. In "25.0 % " (length 7) that
                    // is index 5, the "%", which is drawn at 30 px.
                    ssb.setSpan(AbsoluteSizeSpan(30), tv.length() - 2, tv.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    tv.text = ssb

                    i += 1
                }
                // Only the first result widens the column. Later results update the bars and
                // labels only.
                if (ifShownProgress == false) {
                    if (resultAnimator == null) {
                        // The result animator is created lazily, once, and then reused.
                        resultAnimator = balletOption?.let { createResultAnimation(it) }
                    }
                    resultAnimator?.reverse()
                    ifShownProgress = true
                }
            }
        }

    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22575).isSupported) {
            return
        }
        super.onDestroyView()
    }

    /**
     * Copies each integer the animator produces into the progress of the bar it was built with.
     */
    private class ProgressUpdateListener : ValueAnimator.AnimatorUpdateListener {

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var bar: ProgressBar? = null

        constructor(bar: ProgressBar) {
            this.bar = bar
        }

        override fun onAnimationUpdate(animator: ValueAnimator?) {
            if (PatchProxy.proxy(arrayOf<ValueAnimator?>(animator), this, changeQuickRedirect, false, 22579).isSupported) {
                return
            }
            val value = (animator?.animatedValue) as Int
            (bar as ProgressBar).progress = value
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val TAG = BallotFragment::class.java.simpleName
    }

    /**
     * Only its size is used, as the upper bound on the option count in addOptions; the six entries
     * line up with getResource's six backgrounds.
     */
    private val optionArray = arrayOf("A", "B", "C", "D", "E", "F")
}
