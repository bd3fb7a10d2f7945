/*
 * Shows a read-along panel that follows a recording state machine held in AudioFollowViewModel.
 * Dependencies are injected on attach, the inflated view slides in from the left, and
 * onActivityCreated subscribes to the view model's state, scene, wave and lowVolume streams. Each
 * state change is stored, forwarded to an optional AudioFollowComponent, and routed to a handler
 * that sets the visibility of the text, wave, countdown, score and a Lottie warning animation.
 * Warning segments are wrapped as Completables kept in one CompositeDisposable, which is cleared
 * when the view is destroyed. Recording needs RECORD_AUDIO: without it the panel requests the
 * permission, and a grant hands control back to the view model.
 */
package com.edu.classroom.follow.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.rx.subscribeCompletableWithError
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.PreferenceStore
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.state.FollowState2
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.IdleState
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModel
import com.edu.daliai.middle.R

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

import javax.inject.Inject
import javax.inject.Named

/**
 * 语音跟读Fragment
 */
class AudioFollowFragment : Fragment() {

    /**
     * Injected in onAttach and first used in onActivityCreated, so injection must happen before
     * the view model is created.
     */
    @Inject
    lateinit var audioViewModelFactory: ViewModelFactory<AudioFollowViewModel>
    @Inject
    lateinit var logger: EventSink
    @Inject
    @Named
    lateinit var roomId: String

    /**
     * Read once, the first time an analytics event is logged, and then cached for the fragment's
     * lifetime. It defaults to true when the key is absent, and context!! throws if the fragment
     * is detached at that moment. Nothing in this class writes the key.
     */
    private val isFirstEnter by lazy { PreferenceStore.getOrCreatePreferences(context!!)
        .getBoolean("lesson_first_enter", true ) }

    /**
     * The last state received from the view model. Stop animations check it in their end actions
     * to learn whether a newer state arrived while they ran.
     */
    private var currentState: FollowState2 =  IdleState
    /**
     * Receives every state through inject(). It is set to null in onDestroyView.
     */
    private var mAudioFollowStateListener: AudioFollowComponent? = null
    private lateinit var audioFollowViewModel: AudioFollowViewModel

    private lateinit var readWarnView: LottieAnimationView

    /**
     * Holds every warning-animation subscription. onDestroyView clears it rather than disposing
     * it, so it still accepts subscriptions if the view is created again.
     */
    private val disposable by lazy { CompositeDisposable() }
    /**
     * NTP time in milliseconds of the last logged start event. A value of 0 means none was logged,
     * and the stop event then reports a duration of 0.
     */
    private var startFollow_ts: Long = 0

    /**
     * On grant, the view model resumes the flow instead of this fragment calling the preparing
     * logic again. On deny, nothing happens beyond the message and the log if the fragment is
     * detached.
     */
    private var mPermissionAction = object : PermissionCallback {
        override fun onGranted() {
            audioFollowViewModel.startFollowAfterPermission()
        }

        override fun onDenied(permission: String?) {
            if (context == null) {
                return
            }
            n.a(context, R.string.permission_deny)
            FollowLog.w("record audio permission denied")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ScopedComponentFinder.find(AudioFollowFragmentInjector::class.java, this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.teach_classroom_follow, parent, false)
        readWarnView = view.findViewById(R.id.readWarnView)
        // Posted so it runs after layout, when measuredWidth holds the real width used for the
        // off-screen start position.
        view.post(SlideInRunnable(view))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        audioFollowViewModel = ViewModelProviders.of(this, audioViewModelFactory).get(AudioFollowViewModel::class.java)
        // Using viewLifecycleOwner stops delivery after onDestroyView, so the handlers'
        // requireView() calls have a view. A null state throws at it!!.
        audioFollowViewModel.state.observe(viewLifecycleOwner, Observer { onRecordState(it!!)} )
        audioFollowViewModel.scene.observe(viewLifecycleOwner, Observer {
            n.a(context, R.string.teach_loudly_speak)
        })
        audioFollowViewModel.wave.observe(viewLifecycleOwner, Observer {
            // Only indices 4 through 16 inclusive are kept, which is 13 values. For example, a
            // 20-element array passes elements 4..16 and drops 0..3 and 17..19.
            requireView().findViewById<AudioWaveView>(R.id.audioWaveView).setWaveData(it!!.filterIndexed { index, _ -> index in 4..16 }.toDoubleArray())
        })

        // The second value of the pair gates the call, and the first value is passed on as the
        // show flag.
        audioFollowViewModel.lowVolume.observe(viewLifecycleOwner, Observer {
            if (it.second) {
                onFollowUnReadInThirdSecond(it.first)
            }
        })
    }

    fun setAudioFollowStateListener(listenerAudio: AudioFollowComponent) {
        mAudioFollowStateListener = listenerAudio
    }

    /**
     * 录音音跟读状态机监听
     */
    private fun onRecordState(state: FollowState2) {
        // The state is stored and forwarded before dispatch. States that match no branch, such as
        // IdleState, change no views here.
        currentState = state
        mAudioFollowStateListener?.inject(state)
        when (state) {
            is FollowText -> {
                onFollowShow(state)
            }
            is FollowTip -> {
                onFollowPreparing(state)
            }
            is FollowIdState -> {
                onFollowStart(state)
            }
            is StopState -> {
                onFollowStop(state)
            }
        }
    }

    private fun onFollowShow(state: FollowText) {
        FollowLog.d("AudioFollowFragment.onFollowShow()")
        val tvView = requireView().findViewById<TextView>(R.id.followContentTv)
        tvView.text = state.content
    }

    private fun onFollowPreparing(state: FollowTip) {
        FollowLog.d("AudioFollowFragment.onFollowPreparing() isFlowBegun=${state.enabled}")
        val permissionUtil = PermissionManager.getInstance()

        val enabled = state.enabled
        // For example, time 5000, duration 3000 and type 1500 give 500. That lies in 0..999, so
        // recording starts at once with no countdown animation.
        val followStatePlayTime =  state.time - state.duration - state.type
        FollowLog.d("AudioFollowFragment.onFollowPrepareing triggerTime=${followStatePlayTime};currentProgress=${state.type};followState=${state.time};schedule=${state.duration}")

        // When this is false, the countdown segment 0..180 plays first and recording starts only
        // when that segment completes.
        val isFollowRead = followStatePlayTime in 0..999 || enabled
        val tvView = requireView().findViewById<TextView>(R.id.followContentTv)
        // The text is filled here only if onFollowShow has not already set it.
        if (tvView.text.isEmpty()) {
            val tvView = requireView().findViewById<TextView>(R.id.followContentTv)
            tvView.text = state.content
        }

        // Without the permission, no view is changed and the request callback continues the flow
        // later.
        if (permissionUtil.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            val followLayout = requireView().findViewById<ConstraintLayout>(R.id.followLayout)
            followLayout.visibility = View.VISIBLE

            //reset views
            val followScoreView = requireView().findViewById<ImageView>(R.id.followScoreIv)
            // A fade started by onFollowStop may still be running or may have left alpha at 0, so
            // it is cancelled and alpha is reset before reuse.
            followScoreView.animate().cancel()
            followScoreView.visibility = View.INVISIBLE
            followScoreView.alpha = 1f

            val audioWaveView = requireView().findViewById<AudioWaveView>(R.id.audioWaveView)
            audioWaveView.animate().cancel()
            audioWaveView.visibility = if (isFollowRead) View.VISIBLE else View.INVISIBLE
            audioWaveView.alpha = 1f

            val countDownDesc = requireView().findViewById<TextView>(R.id.countDownDesc)
            countDownDesc.visibility = if (isFollowRead) View.INVISIBLE else View.VISIBLE


            // view playing animation
            if (isFollowRead) {
                audioFollowViewModel.startFollowRecord()
            } else {
                playFollowWarnAnimView(0, 180, false).observeOn(AndroidSchedulers.mainThread()).subscribeCompletableWithError(container = disposable, onComplete = {
                            FollowLog.i("AudioFollowFragment.onFollowPreparing success")
                            audioFollowViewModel.startFollowRecord()
                        },
                        onError = {
                            FollowLog.i("AudioFollowFragment.onFollowPreparing error $it")
                        }
                )
                // This runs right after subscribing, before the animation finishes, so the ring
                // plays as the 0..180 animation starts and recording starts only when it completes.
                audioFollowViewModel.playRing()
            }
        } else {
            PermissionManager.getInstance().requestPermissions(this,
                    arrayOf(Manifest.permission.RECORD_AUDIO), mPermissionAction)
        }
    }

    /**
     * The Completable is cold: the Lottie setup runs on each subscription, on the subscriber's
     * thread, and every caller here subscribes from main-thread code. Cancelling runs before the
     * old listeners are removed, so a previous segment's listener is still attached when that
     * cancel happens. A looping segment never reaches onAnimationEnd and ends only by cancel or
     * disposal.
     */
    private fun playFollowWarnAnimView(start: Int, end: Int, loop: Boolean): Completable {
        FollowLog.i("AudioFollowFragment.playFollowWarnAnimView start=$start;end=$end;loop=$loop")
        return Completable.create{ emitter ->
            readWarnView.visibility = View.VISIBLE
            readWarnView.cancelAnimation()
            readWarnView.removeAllAnimatorListeners()
            readWarnView.setMinAndMaxFrame(start, end)
            readWarnView.loop(loop)


            readWarnView.addAnimatorListener(object: AnimatorListenerAdapter (){
                override fun onAnimationEnd(animation: Animator?) {
                    // Once the subscriber has disposed, nothing is emitted.
                    FollowLog.i("AudioFollowFragment.playFollowWarnAnimView.onAnimationEnd=${emitter.isDisposed}")
                    if (emitter.isDisposed) {
                        return
                    }
                    emitter.onComplete()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    FollowLog.i("AudioFollowFragment.playFollowWarnAnimView.onAnimationCancel")
                    if (!emitter.isDisposed) {
                        // A cancel is signalled as an error. Every subscriber in this class only
                        // logs or ignores it.
                        emitter.onError(Throwable("anim is cancel"))
                    }
                }
            })
            readWarnView.playAnimation()
        }
    }

    private fun onFollowUnReadInThirdSecond(show: Boolean) {
        FollowLog.i("AudioFollowFragment.onFollowUnReadInThirdSecond show=$show")
        if (show) {
            context?.let {
                UiConfig.getInstance().toast.showToast(it, getString(R.string.follow_to_read_warn))
                // Looping frames 270..327 play while the low-volume flag is set, and looping
                // frames 480..587 play otherwise.
                val showWarnViewCompletable = playFollowWarnAnimView(270, 327, true).observeOn(AndroidSchedulers.mainThread())
                showWarnViewCompletable.subscribeCompletableWithError(container = disposable, onComplete = {

                }, onError = {

                })
            }
        } else {
            playFollowWarnAnimView(480, 587, true).observeOn(AndroidSchedulers.mainThread()).subscribeCompletableWithError(container = disposable, onComplete = {

            }, onError = {

            })
        }
    }


    private fun onFollowStart(state: FollowIdState) {
        FollowLog.d("AudioFollowFragment.onFollowStart()")
        val followLayout = requireView().findViewById<ConstraintLayout>(R.id.followLayout)
        followLayout.visibility = View.VISIBLE

        val audioWaveView = requireView().findViewById<AudioWaveView>(R.id.audioWaveView)
        audioWaveView.visibility = View.INVISIBLE

        val countDownDesc = requireView().findViewById<TextView>(R.id.countDownDesc)
        countDownDesc.visibility = View.INVISIBLE

        val followScoreView = requireView().findViewById<ImageView>(R.id.followScoreIv)
        followScoreView.visibility = View.INVISIBLE

        readWarnView.visibility = View.VISIBLE
        // Frames 180..212 play once, then the wave appears, and only then does andThen subscribe
        // to the looping 480..587 segment. If the first segment is cancelled, its error skips both
        // the wave and the loop.
        val completable = playFollowWarnAnimView(180, 212, false)
                .doOnComplete(Action {
                    val audioWaveView = requireView().findViewById<AudioWaveView>(R.id.audioWaveView)
                    audioWaveView.visibility = View.VISIBLE
                }).andThen(
                        playFollowWarnAnimView(480, 587, true)
                )

        completable.subscribeCompletableWithError(container = disposable, onComplete = {

        }, onError = {

        })

        // The start event and its timestamp are recorded only when a followId is present.
        if (state.followId.isNullOrEmpty()) {
            return
        }
        logger.onEvent("english_to_read", Bundle().apply {
            putString("follow_id", state.followId)
            putString("is_first_alltime", if (isFirstEnter) "yes" else "no")
        })
        startFollow_ts = NtpClock.now()
    }

    private fun onFollowStop(state: StopState) {
        FollowLog.d("AudioFollowFragment.onFollowStop()")
        val followLayout = requireView().findViewById<ConstraintLayout>(R.id.followLayout)
        followLayout.visibility = View.VISIBLE

        val countDownDesc = requireView().findViewById<TextView>(R.id.countDownDesc)
        countDownDesc.visibility = View.INVISIBLE

        // Stopping the current segment sends an error to its subscription, which is ignored.
        readWarnView.cancelAnimation()

        // The level is set before any branch, so the score image already shows the right level
        // when it becomes visible.
        requireView().findViewById<ImageView>(R.id.followScoreIv).setImageLevel(state.level.value)

        audioFollowViewModel.stopRing()
        // A non-zero resultType gets a delayed transition: after 250 * 5 = 1250 ms, the score
        // fades in over 320 ms while the wave and the warning fade out over 200 ms. Zero switches
        // the views at once.
        if (state.resultType != 0) {
            val followScoreView = requireView().findViewById<ImageView>(R.id.followScoreIv)
            followScoreView.alpha = 0f
            followScoreView.visibility = View.VISIBLE
            followScoreView.animate().setStartDelay(250 * 5L).setDuration(320).alpha(1f)
                    .withEndAction {
                        if (state.resultType == -2) {
                            // the listener is only read here, it is not notified
                            mAudioFollowStateListener
                        }
                    }.start()
            requireView().findViewById<AudioWaveView>(R.id.audioWaveView).animate().setStartDelay(250 * 5L).setDuration(200).alpha(0f)
                    .withEndAction {
                        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).alpha = 1f
                        // About 1450 ms may pass before this runs, so the wave is hidden only if
                        // no newer state has replaced the stop.
                        if (currentState is StopState) {
                            requireView().findViewById<AudioWaveView>(R.id.audioWaveView).visibility = View.INVISIBLE
                        }
                        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).clearWaveData()
                    }
                    .start()

            readWarnView.animate().setStartDelay(250 * 5L).setDuration(200).alpha(0f)
                    .apply {
                        // If a new tip state arrives during the fade, the fade is aborted and
                        // alpha restored, so the next warning segment is visible.
                        setUpdateListener { animator ->
                            if (audioFollowViewModel.state.value is FollowTip) {
                                animator.cancel()
                                readWarnView.alpha = 1f
                            }
                        }
                    }
                    .withEndAction {
                        readWarnView.alpha = 1f
                        if (audioFollowViewModel.state.value is StopState) {
                            readWarnView.visibility = View.INVISIBLE
                        } else if  (audioFollowViewModel.state.value is FollowTip) {
                            readWarnView.visibility = View.VISIBLE
                        }
                    }
                    .start()
        } else {
            requireView().findViewById<AudioWaveView>(R.id.audioWaveView).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.followScoreIv).visibility = View.VISIBLE
            readWarnView.visibility = View.INVISIBLE
        }
        if (state.followId.isNullOrEmpty()) {
            return
        }
        val ts = NtpClock.now()
        // Whole seconds, truncated. For example, a start at 10_000 and a stop at 14_700 give 4.
        val duration = if (startFollow_ts > 0) ((ts - startFollow_ts) / 1000) else 0L
        logger.onEvent("english_read", Bundle().apply {
            putString("follow_id", state.followId)
            putLong("duration", duration)
            putString("is_first_alltime", if (isFirstEnter) "yes" else "no")
            putInt("level", state.level.value)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAudioFollowStateListener = null
        // Pending fades are cancelled so their end actions do not run on this view after it is
        // destroyed, and clearing the disposable drops any running warning subscriptions.
        requireView().findViewById<ImageView>(R.id.followScoreIv)?.animate()?.cancel()
        requireView().findViewById<AudioWaveView>(R.id.audioWaveView)?.animate()?.cancel()
        disposable.clear()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The requestCode is not passed on. Only the activity, the permissions and the results
        // reach PermissionManager.
        PermissionManager.getInstance().onRequestPermissionsResult(activity as Activity, permissions, grantResults)
    }

    /**
     * Starts the view one full width to the left and slides it to 0 over 240 ms. The custom
     * PathInterpolator is applied only on API 21 and later, and older devices use the animator's
     * default interpolator.
     */
    private class SlideInRunnable(private val view: View): Runnable {
        override fun run() {
            view.translationX = -view.measuredWidth.toFloat()
            view.apply {
                animate().apply {
                    translationX(0f)
                    duration = 240
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        interpolator = PathInterpolator(0.15f, 0.12f, 0f, 1f)
                    }
                }.start()
            }
        }
    }

    companion object
}
