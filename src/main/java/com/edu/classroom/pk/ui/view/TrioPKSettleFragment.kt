/*
 * Shows the settlement screen a small group sees after a three-member PK round. The view model
 * drives it: each userId change restarts the settle refresh and replays a timed curtain, lights,
 * shine and flowers animation sequence. Settle results fill in the group name, win count,
 * percentile and up to three member cards. A countdown text updates as the view model emits. A
 * like on a member card asks the view model for that user's settlement and logs an analytics
 * event. All timers of one sequence share a CompositeDisposable, so a new sequence or view
 * teardown cancels the pending steps.
 */
package com.edu.classroom.pk.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.ui.injector.TrioPKSettleFragmentInjector
import com.edu.classroom.pk.ui.view.widget.GradientTextView
import com.edu.classroom.pk.ui.view.widget.TrioPKUserView
import com.edu.classroom.pk.ui.viewmodel.TrioPkSettleViewModel
import com.edu.daliai.middle.R
import com.google.android.flexbox.FlexboxLayout
import edu.drariza.pk.GetMiniGroupSettleResultResponse
import edu.drariza.pk.MemberInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.jetbrains.anko.AnkoLogger

class TrioPKSettleFragment : Fragment(), AnkoLogger {

    /**
     * Holds only the four timers of the running animation sequence. Clearing it disposes them, so
     * no later step looks up views after onDestroyView or after a newer sequence starts.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var settleViewModelFactory: ViewModelFactory<TrioPkSettleViewModel>

    /**
     * Lazy, so the factory is read on first use; that must come after the injection in onAttach,
     * or the lateinit factory throws UninitializedPropertyAccessException.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, settleViewModelFactory).get(TrioPkSettleViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onActivityCreated, because the observers set up there read
        // viewModel, which needs the injected factory.
        ScopedComponentFinder
            .find(TrioPKSettleFragmentInjector::class.java, this)
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_trio_pk_settle, container, false)
    }

    /**
     * Observers and listeners are set up here rather than in onCreateView because they call
     * requireView() and use viewLifecycleOwner, both of which need the inflated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeDataChange()
        initUserViewLikeListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Binds three LiveData streams to the view lifecycle, so updates stop when the view is
     * destroyed and resume with a fresh view.
     */
    fun observeDataChange() {
        // Each userId emission restarts the settle refresh and replays the whole animation
        // sequence. Earlier pending timers are cancelled first, so only the latest sequence runs.
        viewModel.userId.observe(viewLifecycleOwner, Observer {
            viewModel.startRefreshGroupSettle()
            compositeDisposable.clear()
            showViewAndAnim()
        })
        viewModel.countdown.observe(viewLifecycleOwner, Observer {
            val countdownTextView = requireView().findViewById<TextView>(R.id.groupPKCountDown)
            // A countdown value of 5 shows "5秒后自动返回直播间...".
            countdownTextView.text = "${it}秒后自动返回直播间..."
        })
        viewModel.settleResult.observe(viewLifecycleOwner, Observer {
            showGroupInfo(it)
        })
    }

    /**
     * Looks at the first three children of the users container. A child that is not a
     * TrioPKUserView is skipped by the safe cast and gets no listener.
     */
    private fun initUserViewLikeListener() {
        for (i in 0 until 3) {
            val userView = requireView().findViewById<FlexboxLayout>(R.id.groupPKUsersContainer)
                .getChildAt(i)
                as? TrioPKUserView
            userView?.setLikeListener { userId ->
                viewModel.loadUserSettle(userId)

                // The liked id is compared with the current account's id, so the event records
                // whether a user liked their own card or a teammate's.
                val likeType = if (userId == ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()) {
                    "self"
                } else {
                    "other"
                }
                val params = Bundle()
                params.putString("like_type", likeType)
                appLog.onEvent("mini_group_finish_like_click", params)
            }
        }
    }

    private fun showGroupInfo(settleResult: GetMiniGroupSettleResultResponse) {
        val gruopName = requireView().findViewById<GradientTextView>(R.id.gruopPKName)
        gruopName.text = settleResult.mini_group_name
        val winsCount = requireView().findViewById<TextView>(R.id.groupPKWinsCount)
        winsCount.text = settleResult.win_cnt.toString()
        val percent = requireView().findViewById<TextView>(R.id.groupPKPercent)
        // An over_percent of 80 renders as "超过了80%的队伍".
        percent.text = "超过了${settleResult.over_percent}%的队伍"

        showUsersView(settleResult.memberInfo_list)
    }

    private fun showUsersView(memberInfoList: List<MemberInfo>) {
        // With an empty list the method returns early, and the member cards keep whatever they
        // showed before.
        if (memberInfoList.isEmpty()) return
        val others = mutableListOf<MemberInfo>()
        var self: MemberInfo? = null
        // Only the first three members are considered. Each one goes either to self, when it
        // matches the current account id, or to others.
        memberInfoList.take(3).map {
            if (it.user_id == ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()) {
                self = it
            } else {
                others.add(it)
            }
        }
        // The current user is shown in the middle when there are two teammates, otherwise first
        self?.let {
            if (others.size == 2) {
                others.add(1, it)
            } else {
                others.add(0, it)
            }
        }

        // Slot i is shown and bound when the ordered list has an entry i. Otherwise it is set to
        // GONE, so two members hide the third card.
        for (i in 0 until 3) {
            val userView = requireView().findViewById<FlexboxLayout>(R.id.groupPKUsersContainer)
                .getChildAt(i)
            if (others.size > i) {
                userView.visibility = View.VISIBLE
                (userView as? TrioPKUserView)?.bindMemberInfo(others[i])
            } else {
                userView.visibility = View.GONE
            }
        }
    }

    /**
     * The curtain plays at once. Then, on the main thread, the container appears at 500ms, lights
     * and shine play at 1000ms, flowers play at 1680ms, and everything hides at 11000ms. Each
     * timer routes errors to its own logging handler.
     */
    private fun showViewAndAnim() {
        val curtainView = requireView().findViewById<LottieAnimationView>(
            R.id.groupPKCurtainLottie
        )
        curtainView.visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(
            R.id.groupPKCurtainLottie
        ).playAnimation()

        // 500ms 后显示 pk 结算相关 view
        val showSettleViewDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val container = requireView().findViewById<ConstraintLayout>(R.id.groupPKContainer)
                    container.visibility = View.VISIBLE
                },
                SettleViewErrorHandler
            )

        // 1000ms 后播放聚光灯和闪光动画
        val showLigthsViewDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    requireView().findViewById<LottieAnimationView>(
                        R.id.groupPKLightsLottie
                    ).playAnimation()
                    requireView().findViewById<LottieAnimationView>(
                        R.id.groupPKShineLottie
                    ).playAnimation()
                },
                LightsTimerErrorHandler
            )

        // 1680ms 后播放飘花动画
        val showFlowersViewDisposable = Observable.timer(1680, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    requireView().findViewById<LottieAnimationView>(
                        R.id.groupPKFlowersLottie
                    ).playAnimation()
                },
                FlowersTimerErrorHandler
            )

        // 11000ms 后隐藏所有 view
        val hideSettleViewDisposble = Observable.timer(11000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideAllView()
                },
                HideSettleViewErrorHandler
            )
        // Registering all four lets compositeDisposable.clear() cancel every step still pending,
        // both on a new userId and in onDestroyView.
        compositeDisposable.add(showSettleViewDisposable)
        compositeDisposable.add(showLigthsViewDisposable)
        compositeDisposable.add(showFlowersViewDisposable)
        compositeDisposable.add(hideSettleViewDisposble)
    }

    /**
     * Hides only the settle container and the curtain. The lights, shine and flowers animation
     * views keep their current visibility.
     */
    private fun hideAllView() {
        val groupPKContainer = requireView().findViewById<ConstraintLayout>(
            R.id.groupPKContainer
        )
        groupPKContainer.visibility = View.GONE
        val curtainView = requireView().findViewById<LottieAnimationView>(
            R.id.groupPKCurtainLottie
        )
        curtainView.visibility = View.GONE
    }

    /**
     * Each of these handler objects logs through PKLogger with a message naming its timer, so a
     * failure can be traced to a specific animation step.
     */
    private object SettleViewErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logSettleViewTimerError(t)
        }

        private fun logSettleViewTimerError(t: Throwable) {
            PKLogger.e("TrioPKSettleFragment show settle view timer error", t)
        }
    }

    private object LightsTimerErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logLightsViewTimerError(t)
        }

        private fun logLightsViewTimerError(t: Throwable) {
            PKLogger.e("TrioPKSettleFragment show lights view timer error", t)
        }
    }

    private object FlowersTimerErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logFlowersViewTimerError(t)
        }

        private fun logFlowersViewTimerError(t: Throwable) {
            PKLogger.e("TrioPKSettleFragment show flowers view timer error", t)
        }
    }

    /**
     * Covers the 11000ms hide timer. If it fails, the error is logged, and the container and
     * curtain stay visible.
     */
    private object HideSettleViewErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logHideSettleViewTimerError(t)
        }

        private fun logHideSettleViewTimerError(t: Throwable) {
            PKLogger.e("TrioPKSettleFragment hide settle view timer error", t)
        }
    }
}
