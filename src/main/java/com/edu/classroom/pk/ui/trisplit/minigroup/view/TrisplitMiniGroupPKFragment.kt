/*
 * Shows the student's mini-group against its rival, each with a bar for its round score. Two
 * view-model streams drive the panel. The state stream shows it on a start or restore and hides it
 * on a stop. Round updates go to a ProgressChangeObserver built with this fragment. Throughout,
 * the second entry of groupInfo is the student's group and the first is the rival. Injection
 * happens in onAttach, before the lazy view model is first read.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.PKRoundInfo
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.PKState
import com.edu.classroom.pk.ui.trisplit.minigroup.injector.TrisplitMiniGroupPKFragmentInjector
import com.edu.classroom.pk.ui.trisplit.minigroup.view.progressbar.PVEProgressBar
import com.edu.classroom.pk.ui.trisplit.minigroup.viewmodel.TrisplitMiniGroupPKViewModel
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.tools.events.BooleanEventDispatcher
import com.edu.daliai.middle.R
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The mini-group PK over the classroom: the student's group (the second of each round's pair)
 * against its rival, each with its round score as a progress bar, moved by every round update;
 * the all-correct celebration once the whole group made the round.
 */
class TrisplitMiniGroupPKFragment : Fragment(R.layout.fragment_trisplit_minigroup_pk) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TrisplitMiniGroupPKViewModel>

    @Inject
    lateinit var quizUIManager: QuizController

    @Inject
    lateinit var booleanEventDispatcher: BooleanEventDispatcher

    /**
     * Lazy because the factory is injected only in onAttach.
     */
    private val viewModel: TrisplitMiniGroupPKViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[TrisplitMiniGroupPKViewModel::class.java]
    }

    /** The student's group's bar. */
    var pkProgressbar: PVEProgressBar? = null
    private var rivalProgressbar: PVEProgressBar? = null

    var progressChangeAnimationDisposable: Disposable? = null

    // rounds whose all-correct celebration has played
    private val celebratedRounds = mutableSetOf<String>()

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the factory is ready before anything reads viewModel.
        ScopedComponentFinder.find(TrisplitMiniGroupPKFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pkProgressbar = view.findViewById(R.id.pk_progressbar)
        rivalProgressbar = view.findViewById(R.id.rival_progressbar)
        // The panel stays hidden until a start or restore state arrives.
        view.findViewById<View>(R.id.content_view).visibility = View.GONE
        viewModel.state.observe(viewLifecycleOwner, Observer { (info, state) ->
            when (state) {
                PKState.PKStart, PKState.PKRestore -> showRound(info)
                // The content view is hidden only if the fragment still has a view.
                PKState.PKStop -> `_$_findCachedViewById`(R.id.content_view)?.visibility = View.GONE
                else -> {}
            }
        })
        viewModel.update.observe(viewLifecycleOwner, ProgressChangeObserver<Pair<PKRoundInfo, Boolean>>(this))
    }

    private fun showRound(info: PKRoundInfo) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.self_group_name).text = info.groupInfo.second.competeInfo.group_name
        root.findViewById<TextView>(R.id.rival_group_name).text = info.groupInfo.first.competeInfo.group_name
        // A null round score shows as 0.
        pkProgressbar?.setInitialProgress(info.groupInfo.second.competeInfo.round_score ?: 0)
        rivalProgressbar?.setInitialProgress(info.groupInfo.first.competeInfo.round_score ?: 0)
        root.findViewById<View>(R.id.content_view).visibility = View.VISIBLE
    }

    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /** The student's own answer moved the scores: both bars move, with the reward sound. */
    fun updateSelfProgress(info: PKRoundInfo): Completable =
        Completable.create(RewardCompletable).andThen(updateOtherProgress(info))

    fun updateOtherProgress(info: PKRoundInfo): Completable {
        // A missing bar counts as done, so the merge still completes; the two bars move at the
        // same time.
        val self = pkProgressbar?.setProgress(info.groupInfo.second.competeInfo.round_score ?: 0)
            ?: Completable.complete()
        val rival = rivalProgressbar?.setProgress(info.groupInfo.first.competeInfo.round_score ?: 0)
            ?: Completable.complete()
        return Completable.mergeArray(self, rival)
    }

    /**
     * Plays the all-correct celebration once a round when every member of the student's group is
     * among the round's fastest (answered) users.
     */
    fun checkShowAllCorrectPopup(info: PKRoundInfo): Completable {
        val members = info.groupInfo.second.memberInfo
        val ids = members.user_info_list.mapNotNull { it.user_basic_info?.user_id }
        // An empty group never counts as all correct, because containsAll of an empty list is
        // true. Members without a user id are left out.
        val allCorrect = ids.isNotEmpty() && members.fastest_user_list.containsAll(ids)
        // add returns false for a round already celebrated, so each roundId plays once. If round
        // r1 arrives twice with everyone correct, only the first update plays.
        if (!allCorrect || !celebratedRounds.add(info.roundId)) return Completable.complete()
        // The round is already marked as celebrated here, even if no view is left to play it.
        val allCorrectView = view?.findViewById<AllCorrectView>(R.id.all_correct_view) ?: return Completable.complete()
        PKLogger.i("pk_all_correct_show")
        allCorrectView.visibility = View.VISIBLE
        allCorrectView.updateMembers(MiniGroup.fromGroupInfo(info.groupInfo.second))
        // The view hides again whether the animation completes, fails or is disposed.
        return allCorrectView.playAnimation().doFinally { allCorrectView.visibility = View.GONE }
    }

    override fun onDestroyView() {
        // Stops a running progress animation so it does not touch the bars of a destroyed view.
        progressChangeAnimationDisposable?.dispose()
        super.onDestroyView()
    }
}
