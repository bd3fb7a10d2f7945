/*
 * Shows the MVP ranking card after a PK and removes itself when done. onAttach injects the room
 * id, scene, view model factory and event sink; onActivityCreated observes the view model's result
 * and error streams and requests the list. A result flagged false builds up to four rank rows,
 * with the current user's row first, then plays the star Lottie and a delayed fade-and-slide of
 * the content. When the slide stops, an eight-second CountDownTimer reloads the list on each tick,
 * and results flagged true rebind the existing rows. At the end the card fades, the fragment is
 * removed and hideListener is told; a load error removes it at once.
 */
package com.edu.classroom.pk.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.core.Scene
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.ui.injector.PkMvpFragmentInjector
import com.edu.classroom.pk.ui.utils.PkLogger
import com.edu.classroom.pk.ui.view.widget.PkMvpRankItemView
import com.edu.classroom.pk.ui.viewmodel.MvpItem
import com.edu.classroom.pk.ui.viewmodel.PkMvpViewModel
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.dip
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Named

class PkMvpFragment : Fragment(), AnkoLogger {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun newInstance(): PkMvpFragment {
            // Every method here opens with the same PatchProxy guard: when the proxy reports the
            // call as supported, its result (if any) is returned and the method's own body is
            // skipped.
            val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14313)
            if (proxyResult.isSupported) {
                return proxyResult.result as PkMvpFragment
            }
            return PkMvpFragment()
        }

    }

    /**
     * Room id from the injector; passed to every loadMvpList call and written as room_id in the
     * reported payloads.
     */
    @Inject
    @Named
    lateinit var roomId: String

    @Inject
    lateinit var scene: Scene

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PkMvpViewModel>

    /**
     * Set by the host; onMvpShowEnd calls it only after the fragment has been removed, on both the
     * fade-out path and the error path.
     */
    var hideListener: HideListener? = null

    /** Told when the MVP card has gone, so the PK panel can go with it. */
    interface HideListener {
        fun onHide()
    }

    @Inject
    lateinit var appLog: EventSink

    /**
     * Null until the content slide stops. startTimer creates it only while it is null, and
     * onDestroyView cancels it and sets it back to null.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Built on first use from the injected factory, so nothing may read it before onAttach has run
     * the injection; until then viewModelFactory is uninitialized and access throws.
     */
    private val viewModel by lazy {
        val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14328)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as PkMvpViewModel
        }
        ViewModelProviders.of(this, viewModelFactory)[PkMvpViewModel::class.java]
    }

    private val disposable by lazy { CompositeDisposable() }

    /**
     * Falls back to the AnkoLogger default tag unless the proxy supplies one.
     */
    override val loggerTag: String
        get() {
            val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14301)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
            return super.loggerTag
        }

    /**
     * Handed to every rank row; a tap on a row reports that row's uid here.
     */
    private val likeClickCallback = object : PkMvpRankItemView.OnViewClickListener {
        override fun onUidClick(uid: String) {
            if (PatchProxy.proxy(arrayOf(uid), this, changeQuickRedirect, false, 14323).isSupported) {
                return
            }
            // Order per tap: the pk_mvp_like_click event, then the like request to the view model,
            // then the reported payload.
            onMvpLike()
            viewModel.submitLike(uid)

            var extra = JSONObject()
            var data = JSONObject()
            // A JSONException from put stops the filling early; the partly filled objects are
            // still reported below.
            try {
                extra.put("scene",
                        if (scene == Scene.Playback) "playback" else "live")
                data.put("room_id", roomId)
                data.put("xiaoban_id", getGroupId())
                data.put("target_uid", uid)
                data.put("from_uid", getUserId())
            } catch (e: Exception) {
            }
            reportEvent("", "", null, null, extra, data)
        }
    }

    // 当前小班编号
    private fun getGroupId(): String {
        val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14285)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Comes from the view model rather than from the injected roomId field.
        return viewModel.getRoomId()
    }

    private fun getUserId(): String {
        val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14286)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Compared with MvpItem.userId to flag the current user's own row.
        return ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 14287).isSupported) {
            return
        }
        super.onAttach(context)
        // Must run before anything reads viewModel, appLog, scene or roomId; super.onAttach goes
        // first.
        ScopedComponentFinder.find(PkMvpFragmentInjector::class.java, this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val proxyResult = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState),
                this, changeQuickRedirect, false, 14288)
        if (proxyResult.isSupported) {
            return proxyResult.result as View?
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pk_mvp, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 14289).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        // Runs here because the view and viewLifecycleOwner exist by now, so the observers can be
        // tied to the view's lifecycle.
        bindMvpItems()
    }

    private fun bindMvpItems() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14290).isSupported) {
            return
        }
        // The Boolean picks the path: false means a full build followed by the entry animation,
        // true means rebinding rows already on screen.
        viewModel.result
                .observe(viewLifecycleOwner, object : Observer<Pair<Boolean, List<MvpItem>>> {
                    override fun onChanged(it: Pair<Boolean, List<MvpItem>>) {
                        renderRankList(it)
                    }

                    private fun renderRankList(it: Pair<Boolean, List<MvpItem>>) {
                        if (PatchProxy.proxy(arrayOf(it),
                                        this, changeQuickRedirect, false, 14316).isSupported) {
                            return
                        }
                        if (!it.first) {
                            var extra = JSONObject()
                            var data = JSONObject()
                            try {
                                extra.put("scene",
                                        if (scene == Scene.Playback) "playback" else "live")
                                data.put("room_id", roomId)
                                data.put("xiaoban_id", getGroupId())
                                // Counts the whole list, including items beyond the four that get
                                // rows.
                                data.put("mvp_count", it.second.size)
                                data.put("auto_refresh", it.first)
                            } catch (e: Exception) {
                            }
                            reportEvent("", "", null, null, extra, data)
                            // 初始化 mvp 相关数据
                            initMvpViews(it.second)
                            // Runs even when the list was empty, in which case the card reveals
                            // the empty text instead of rows.
                            animBeforeMvpView()
                        } else {
                            // Rebinds list item i into child i of pkRankArea for i from 0 to 3;
                            // with six items, items 4 and 5 are ignored. When no child exists at
                            // i, getChildAt returns null, the as? cast gives null and that item is
                            // skipped.
                            it.second.forEachIndexed { index, mvpItem ->
                                if (index > 3) {
                                    return@forEachIndexed
                                }
                                val isMe = mvpItem.userId == getUserId()
                                val view = requireView().findViewById<LinearLayout>(R.id.pkRankArea).getChildAt(index) as? PkMvpRankItemView
                                view?.bindRankItem(likeClickCallback, isMe, mvpItem, true)
                            }
                        }
                    }
                })
        // Any load error, including one from a refresh tick, removes the card immediately through
        // onMvpShowEnd.
        viewModel.error
                .observe(viewLifecycleOwner, object : Observer<Throwable> {
                    override fun onChanged(it: Throwable) {
                        onLoadError(it)
                    }

                    private fun onLoadError(it: Throwable) {
                        if (PatchProxy.proxy(arrayOf(it),
                                        this, changeQuickRedirect, false, 14317).isSupported) {
                            return
                        }
                        // 统一做异常处理，隐藏布局
                        onMvpShowEnd()
                        PKLogger.e("PkMVP hide by error", it)
                    }
                })

        // Starts the first load once both observers are in place.
        viewModel.loadMvpList(roomId)
    }

    private fun initMvpViews(it: List<MvpItem>?) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 14291).isSupported) {
            return
        }
        // A null or empty list shows the empty text, builds no rows and logs no show event.
        if (it == null || it.isEmpty()) {
            showEmptyView()
            return
        } else {
            // The show event fires only for a non-empty first result.
            onMvpShow()
            hideEmptyView()
        }
        // 先移除所有子 view
        requireView().findViewById<LinearLayout>(R.id.pkRankArea).removeAllViews()
        // At most four rows (indices 0 to 3), with the current user's row inserted at the top.
        // Example: [A, B, Me, C, D] gives rows Me, A, B, C, and D gets none.
        it.forEachIndexed { index, mvpItem ->
            if (index > 3) {
                return@forEachIndexed
            }
            // context!! throws if the fragment is detached; this runs from an observer bound to
            // the view's lifecycle.
            val rankItemView = PkMvpRankItemView(context!!)
            val isMe = mvpItem.userId == getUserId()
            rankItemView.bindRankItem(likeClickCallback, isMe, mvpItem, false)
            if (isMe) {
                requireView().findViewById<LinearLayout>(R.id.pkRankArea)
                        .addView(rankItemView, 0)
            } else {
                requireView().findViewById<LinearLayout>(R.id.pkRankArea).addView(rankItemView)
            }
        }
    }

    /**
     * Sets up the star Lottie with its image folder and animation and a single MvpShowListener. It
     * also schedules a 330 ms upward slide of 90 dp after 1500 ms, the same delay the content
     * animators use.
     */
    private fun animBeforeMvpView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14292).isSupported) {
            return
        }
        view?.findViewById<LottieAnimationView>(R.id.pkMvpLottie)?.apply {
            setImageAssetsFolder("mvpstar")
            visibility = View.VISIBLE
            setAnimation(R.raw.mvpstar)
            removeAllAnimatorListeners()
            addAnimatorListener(MvpShowListener())
            animate()
                    .translationY(-context.dip(90f).toFloat())
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(330)
                    .setStartDelay(1500)
                    .start()
        }

        // The star animation starts playing now; only its slide waits for the delay.
        view?.findViewById<LottieAnimationView>(R.id.pkMvpLottie)?.playAnimation()

        contentAnim()
    }

    private fun contentAnim() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14293).isSupported) {
            return
        }
        // Two 0 to 1 animators run together: alpha over 350 ms linear, and the slide over 330 ms
        // ease-in-out. Each update listener looks up pkMvpContent through the fragment on every
        // frame.
        val alphaValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener(AlphaUpdateListener(this, this@PkMvpFragment))
            duration = 350
        }

        val translateValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(TranslationUpdateListener(this, this@PkMvpFragment))
            duration = 330
            // Only the slide animator carries end and cancel handling, so the countdown starts
            // when the slide stops.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation),
                                    this, changeQuickRedirect, false, 14320).isSupported) {
                        return
                    }
                    // If the view is already gone, nothing is reset and no timer starts.
                    this@PkMvpFragment.view?.findViewById<ConstraintLayout>(R.id.pkMvpContent)?.let { view ->
                        view.apply {
                            // Puts the content in its final state regardless of what the last
                            // frame left.
                            alpha = 1f
                            scaleX = 1f
                            scaleY = 1f
                        }
                        // 动画结束后开始倒计时
                        startTimer()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation),
                                    this, changeQuickRedirect, false, 14321).isSupported) {
                        return
                    }
                    // Cancel does the same as end. A cancelled Animator also reports end, so
                    // startTimer can be reached twice, and its null check absorbs the second call.
                    this@PkMvpFragment.view?.findViewById<ConstraintLayout>(R.id.pkMvpContent)?.let { view ->
                        view.apply {
                            alpha = 1f
                            scaleX = 1f
                            scaleY = 1f
                        }
                        // 动画结束后开始倒计时
                        startTimer()
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }

        AnimatorSet().apply {
            playTogether(alphaValueAnimator, translateValueAnimator)
            // Matches the star's 1500 ms slide delay so the card and the star move together.
            startDelay = 1500
            start()
        }
    }

    private fun startTimer() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14294).isSupported) {
            return
        }
        // Created once: the null check stops a second call from starting another timer. 8000 ms in
        // 1000 ms steps refreshes the list about once a second for eight seconds.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(8000, 1000) {
                override fun onFinish() {
                    if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14324).isSupported) {
                        return
                    }
                    // Fades the whole mvpView out over 180 ms, and both end and cancel lead to
                    // onMvpShowEnd. requireView depends on onDestroyView cancelling the timer; a
                    // finish after the view is gone would throw.
                    requireView().findViewById<RelativeLayout>(R.id.mvpView).animate().alpha(0f)
                            .setDuration(180).setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    if (PatchProxy.proxy(arrayOf(animation),
                                                    this, changeQuickRedirect, false, 14326).isSupported) {
                                        return
                                    }
                                    onMvpShowEnd()
                                    PKLogger.i("PkMVP hide by animation end")
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    if (PatchProxy.proxy(arrayOf(animation),
                                                    this, changeQuickRedirect, false, 14327).isSupported) {
                                        return
                                    }
                                    onMvpShowEnd()
                                    PKLogger.i("PkMVP hide by animation cancel")
                                }
                            })
                            .start()
                }

                // The remaining time is not used; each tick only requests a refreshed list with
                // the flag true.
                override fun onTick(it: Long) {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 14325).isSupported) {
                        return
                    }
                    // 每秒刷新mvp数据
                    viewModel.loadMvpList(roomId, true)
                }
            }.start()
        }
    }

    private fun showEmptyView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14295).isSupported) {
            return
        }
        // Hides the rank rows and shows the empty text; hideEmptyView below does the reverse. Both
        // visibilities are set explicitly because initMvpViews can call either one.
        requireView().findViewById<LinearLayout>(R.id.pkRankArea)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pkRankEmptyUp)?.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14296).isSupported) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.pkRankArea)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.pkRankEmptyUp)?.visibility = View.GONE
    }

    private fun onMvpShowEnd() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14297).isSupported) {
            return
        }
        // Removes the fragment first, then tells hideListener. It is reached from the fade-out's
        // end or cancel and from any load error.
        LifecycleUtils.removeFragmentFromParent(this@PkMvpFragment)
        hideListener?.onHide()
    }

    private fun onMvpShow() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14298).isSupported) {
            return
        }
        // Logs pk_mvp_window_show with the group id to the injected event sink and to the debug
        // log.
        val event = "pk_mvp_window_show"
        val bundle = Bundle()
        bundle.putString("xiaoban_id", getGroupId())
        appLog.onEvent(event, bundle)
        PkLogger.logDebug("onEvent:$event", bundle)
    }

    private fun onMvpLike() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14299).isSupported) {
            return
        }
        // Same shape as onMvpShow, but with pk_mvp_like_click. The like callback calls it before
        // the like is submitted.
        val event = "pk_mvp_like_click"
        val bundle = Bundle()
        bundle.putString("xiaoban_id", getGroupId())
        appLog.onEvent(event, bundle)
        PkLogger.logDebug("onEvent:$event", bundle)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14300).isSupported) {
            return
        }
        // Stops everything tied to the view: the content's property animation, the Lottie star and
        // the countdown, so onFinish cannot call requireView on a destroyed view. The timer goes
        // back to null so a later view can start a new one.
        disposable.dispose()
        viewModel.result.removeObservers(this)
        view?.findViewById<ConstraintLayout>(R.id.pkMvpContent)?.animate()?.cancel()
        view?.findViewById<LottieAnimationView>(R.id.pkMvpLottie)?.cancelAnimation()
        countDownTimer?.let { timer ->
            timer.cancel()
            countDownTimer = null
        }
        super.onDestroyView()
    }
}
