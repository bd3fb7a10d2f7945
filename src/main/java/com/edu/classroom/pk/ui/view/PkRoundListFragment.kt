/*
 * Shows the PK round list for a classroom, with the two competing groups' names and scores above
 * it and a rotating hint line at the bottom. Dependencies are injected in onAttach. onViewCreated
 * requests the round list from the view model, and onActivityCreated observes four LiveData
 * streams against the view lifecycle: group data, round items, loading state and error state.
 * Round items go to the injected adapter, and the list then scrolls to its last entry. When the
 * view model supplies two or more phrases, an Rx interval swaps the hint with a slide-up
 * animation. onDestroyView stops both the animation and the interval, then logs how long the page
 * was shown.
 */
package com.edu.classroom.pk.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItemAdapter
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.pk.ui.injector.PkRoundListFragmentInjector
import com.edu.classroom.pk.ui.utils.PkLogger
import com.edu.classroom.pk.ui.viewmodel.PkRoundListViewModel
import com.edu.daliai.middle.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PkRoundListFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PkRoundListViewModel>

    @Inject
    lateinit var adapter: ViewItemAdapter
    @Inject
    lateinit var appLog: EventSink

    /**
     * Lazy, so the factory injected in onAttach is already set on first use. The view model is
     * scoped to this fragment.
     */
    private val viewModel: PkRoundListViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PkRoundListViewModel::class.java)
    }

    /**
     * Used by handleClose. While it is null, closing removes the fragment from its parent instead.
     */
    private var mOnClose: (() -> Unit)? = null

    companion object {
        /**
         * Milliseconds used as both the initial delay and the period of the hint interval.
         */
        private const val TIME_INTERVAL_SHOW_TIPS_HINT = 3000L
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before viewModel is first read, because its lateinit factory comes from this
        // injection.
        ScopedComponentFinder.find(PkRoundListFragmentInjector::class.java, this).inject(this)
    }

    /**
     * Set in onViewCreated and subtracted in onShowEvent. elapsedRealtime is monotonic, so
     * wall-clock changes do not skew the logged duration.
     */
    private var startTimeStamp: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pk_round_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAction()
        tips = viewModel.getPhraseList()

        val listView = requireView().findViewById<RecyclerView>(R.id.listView)
        listView.adapter = adapter

        startTimeStamp = SystemClock.elapsedRealtime()
        // Tapping the error text retries the fetch, and loadingState hides the text again once
        // loading starts.
        requireView().findViewById<TextView>(R.id.errorTv).setOnClickListener {
            viewModel.fetchRoundList()
        }
        tips?.let {
            if (it.isNotEmpty()) {
                val bottomHintsTextView = requireView().findViewById<TextView>(R.id.bottomHints)
                bottomHintsTextView.text = (it[0])
                // The first phrase is shown statically. Scrolling starts only when there is a
                // second phrase to swap in.
                if (it.size > 1) {
                    startTipsHintScroll()
                }
            }
        }
        // The observers are attached later, in onActivityCreated. LiveData delivers its latest
        // value once an observer becomes active, so a result posted before then still reaches the
        // UI.
        viewModel.fetchRoundList()
    }


    private fun initAction() {
        // Nullable lookup, so a layout without rootView makes this a silent no-op.
        val rootLayout = requireView().findViewById<ConstraintLayout?>(R.id.rootView) ?: return
        // Consume clicks on the root so they don't reach the views below
        rootLayout.setOnClickListener { }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // requireView inside them has a view to return.
        viewModel.responseData.observe(viewLifecycleOwner, Observer {
            // A null or empty group list leaves both score panels as they were.
            if (it.group_list.isNullOrEmpty()) {
                return@Observer
            }

            it.group_list?.let { groupList ->
                val pkVsIcon = requireView().findViewById<ImageView>(R.id.pkVsIcon)
                pkVsIcon.setImageResource(R.drawable.pk_round_vs_icon)

                val myGroupName = requireView().findViewById<TextView>(R.id.myGroupName)
                // Index 0 fills the own-group panel and index 1 the opposing panel.
                myGroupName.text = groupList[0].group_name

                val myGroupGamePoint = requireView().findViewById<TextView>(R.id.myGroupGamePoint)
                myGroupGamePoint.text = groupList[0].game_point.toString()

                requireView().findViewById<TextView>(R.id.myGroupGamePoint).setTextColor(Color.parseColor("#FFA2A2"))

                // With a single group, the opposing panel keeps whatever it showed before.
                if (groupList.size > 1) {
                    val matchGroupName = requireView().findViewById<TextView>(R.id.matchGroupName)
                    matchGroupName.text = groupList[1].group_name

                    val matchGroupGamePoint = requireView().findViewById<TextView>(R.id.matchGroupGamePoint)
                    matchGroupGamePoint.text = groupList[1].game_point.toString()
                    requireView().findViewById<TextView>(R.id.matchGroupGamePoint).setTextColor(Color.parseColor("#7ECEFF"))
                }



                // When both scores are zero and no round is done yet, the opponent's name just set
                // above is replaced by a string resource. For example, points 0 and 0 with an
                // empty done_round_list trigger this; points 0 and 1 do not.
                if (groupList[0].game_point == 0 && groupList.size > 1 && groupList[1].game_point == 0) {
                    if (it.done_round_list.isNullOrEmpty()) {
                        val matchGroupName = requireView().findViewById<TextView>(R.id.matchGroupName)
                        matchGroupName.text =
                            resources.getText(R.string.pk_round_secrest_rival)
                    }
                }
            }
        })
        // An empty list shows the emptyView group and hides the divider; a non-empty list does the
        // reverse.
        viewModel.roundList.observe(viewLifecycleOwner, Observer { c ->
            if (c.isEmpty()) {
                val emptyView = requireView().findViewById<Group>(R.id.emptyView)
                emptyView.visibility = View.VISIBLE
                val indexDivider = requireView().findViewById<LinearLayout>(R.id.indexDivider)
                indexDivider.visibility = View.GONE
            } else {
                val emptyView = requireView().findViewById<Group>(R.id.emptyView)
                emptyView.visibility = View.GONE
                val indexDivider = requireView().findViewById<LinearLayout>(R.id.indexDivider)
                indexDivider.visibility = View.VISIBLE
            }
            // Submitted even when empty, so stale rows from a previous result are cleared.
            adapter.submitList(c)
            if (c.isNotEmpty()) {
                // Posting defers the scroll until after the current layout pass. Inside the
                // runnable, view is read again with a safe call because the view may be gone by
                // then. For 5 items this scrolls to index 4.
                requireView().findViewById<RecyclerView>(R.id.listView).post {
                    val listView = view?.findViewById<RecyclerView>(R.id.listView)
                    listView?.smoothScrollToPosition(c.size - 1)
                }
            }
        })
        // Loading hides the error text. When loading ends, only the progress bar is hidden, and
        // the error text stays as errorState left it.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it) {
                val errorTv = requireView().findViewById<TextView>(R.id.errorTv)
                errorTv.visibility = View.INVISIBLE

                val progressBar = requireView().findViewById<LoadingView>(R.id.progressBar)
                progressBar.visibility = View.VISIBLE
            } else {
                val progressBar = requireView().findViewById<LoadingView>(R.id.progressBar)
                progressBar.visibility = View.INVISIBLE
            }
        })

        // Any emission shows the error text, whatever its value.
        viewModel.errorState.observe(viewLifecycleOwner, Observer {
            val errorTv = requireView().findViewById<TextView>(R.id.errorTv)
            errorTv.visibility = View.VISIBLE
        })
    }


    private var tips: List<String>? = null
    private val disposable = CompositeDisposable()
    /**
     * Index of the next hint to show. It starts at 1 because tips[0] is already displayed, and it
     * is never reset. With 3 tips, successive ticks show 1, 2, 0, 1 and so on.
     */
    private var counter = 1

    private fun startTipsHintScroll() {
        // The first tick comes after 3000 ms and then every 3000 ms. The subscription is held in
        // disposable so onDestroyView can stop it.
        val observable = Observable.interval(TIME_INTERVAL_SHOW_TIPS_HINT, TimeUnit.MILLISECONDS).ioToMainObservable()
        observable.subscribeObservable(disposable)
        {
            tips?.let {
                if (it.isNotEmpty()) {
                    // The isNotEmpty check above keeps this modulo from dividing by zero.
                    transAnim(it[counter % it.size])
                    counter++
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun transAnim(text: String) {
        // Ticks can still arrive around view teardown, so the method returns without touching
        // views when the view or either hint view is missing.
        if (view == null || view!!.findViewById<TextView?>(R.id.bottomHints) == null || view!!.findViewById<ConstraintLayout?>(
                R.id.hintArea
            ) == null
        ) {
            return
        }

        view!!.findViewById<TextView?>(R.id.bottomHints)?.let {
            // Resets any offset left over from an earlier animation before the new one starts.
            it.translationY = 0f
        }

        val layoutParams =
            view?.findViewById<TextView?>(R.id.bottomHints)?.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        // The temporary TextView gets these same layout params, so it is constrained to the same
        // spot as bottomHints.
        val lp = layoutParams as ConstraintLayout.LayoutParams
        val textView = TextView(context).apply {
            this.layoutParams = lp
            this.text = text
            setTextColor(resources.getColor(R.color.font_color_f4))
            textSize = 11F
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setSingleLine()
            gravity = Gravity.CENTER
        }
        // The new TextView has not been measured yet, so its measuredHeight is 0 and the start
        // offset below equals the hint area's height.
        val heightParent = view?.findViewById<ConstraintLayout?>(R.id.hintArea)?.measuredHeight!!

        // Start the incoming hint just below the visible hint area
        textView.translationY = (heightParent + textView.measuredHeight).toFloat()
        view!!.findViewById<ConstraintLayout?>(R.id.hintArea)?.addView(textView)

        val rotateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 400
        }
        // Only the most recent animator is tracked, and it is the one onDestroyView cancels.
        lastExpandAnimator = rotateAnimator
        rotateAnimator.addUpdateListener {
            val progress = it.animatedValue as Float
            if (view == null || view!!.findViewById<TextView?>(R.id.bottomHints) == null
                || view!!.findViewById<ConstraintLayout?>(R.id.hintArea) == null
            ) {
                return@addUpdateListener
            }
            // Over 400 ms the progress runs from 0 to 1. The old hint rises by its own height
            // while the new one rises from the area height. With an area of 40 px and a hint of 20
            // px, at progress 0.5 the old hint sits at -10 and the new one at 30; at progress 1
            // they sit at -20 and 20.
            requireView().findViewById<TextView>(R.id.bottomHints).translationY = -requireView().findViewById<TextView>(R.id.bottomHints).measuredHeight * progress
            textView.translationY =
                requireView().findViewById<ConstraintLayout>(R.id.hintArea).measuredHeight - requireView().findViewById<TextView>(R.id.bottomHints).measuredHeight * progress
        }

        rotateAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            // The real hint takes the new text and returns to offset 0, and the temporary view is
            // removed. This leaves a single hint view between ticks.
            override fun onAnimationEnd(animation: Animator) {
                val actualTextView = view?.findViewById<TextView?>(R.id.bottomHints) ?: return
                actualTextView.text = text
                actualTextView.layoutParams = lp
                textView.visibility = View.GONE
                actualTextView.translationY = 0f
                view?.findViewById<ConstraintLayout?>(R.id.hintArea)?.removeView(textView)
            }

            // Runs when onDestroyView cancels the animator. It does the same cleanup, but returns
            // early if the view is already gone.
            override fun onAnimationCancel(animation: Animator?) {
                val actualTextView = view?.findViewById<TextView?>(R.id.bottomHints) ?: return
                actualTextView.text = text
                actualTextView.layoutParams = lp
                actualTextView.translationY = 0f
                textView.visibility = View.GONE
                view?.findViewById<ConstraintLayout?>(R.id.hintArea)?.removeView(textView)
            }

            override fun onAnimationStart(animation: Animator?) {}

        })

        rotateAnimator.start()
    }

    private fun onShowEvent() {
        // Milliseconds since onViewCreated, sent as a string parameter.
        val stayDuration = (SystemClock.elapsedRealtime() - startTimeStamp).toString()
        val params = Bundle()
        params.putString("xiaoban_id", viewModel.getRoomId())
        params.putString("page_duration", stayDuration)
        appLog.onEvent("pk_list_show", params)
        PkLogger.logDebug("onEvent:pk_list_show")
    }

    fun setOnClose(onClose: () -> Unit) {
        mOnClose = onClose
    }

    private fun handleClose() {
        // invoke returns Unit when a callback is set, so the result is null only when mOnClose is
        // null. Only then does the fragment remove itself.
        if (mOnClose?.invoke() == null) {
            LifecycleUtils.removeFragmentFromParent(this)
        }
    }

    /**
     * The animator is cancelled first so its cancel listener can still reach the view. Then the
     * interval is cleared so no further ticks start animations, and finally the show event is
     * logged.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lastExpandAnimator?.cancel()
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a recreated view can
        // subscribe to a new interval.
        disposable.clear()
        onShowEvent()
    }

    private var lastExpandAnimator: ValueAnimator? = null
}
