/*
 * Drives a half-screen audio follow-along UI by observing a HalfFollowViewModel's state, volume
 * and low-volume LiveData and turning each state into view changes. A tip state checks the
 * record-audio permission, then either starts recording at once or first runs a three-step icon
 * countdown; an id state shows the mic and voice waves, a stop state shows a graded result image,
 * and an idle state hides the layout and cancels pending work. The countdown and pop-hint timers
 * share one CompositeDisposable that is disposed in onDestroy. Permission is rechecked across
 * onStop and onStart so that a grant made while the fragment was stopped resumes the follow.
 */
package com.edu.classroom.follow.ui.half

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.event.EventSink
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.extension.setImageID
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowState2
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.IdleState
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.follow.ui.half.di.HalfAudioFollowFragmentInjector
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModel
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import edu.bytedance.voicewave.VoiceWaveView
import edu.drariza.follow.FollowLevel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random

class HalfAudioFollowFragment : Fragment(R.layout.half_follow_fragment) {

    @Inject
    lateinit var audioViewModelFactory: ViewModelFactory<HalfFollowViewModel>

    @Inject
    lateinit var logger: EventSink

    /**
     * Built lazily so that it is first resolved after onAttach has injected audioViewModelFactory;
     * touching it earlier would hit an uninitialized lateinit.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, audioViewModelFactory).get(HalfFollowViewModel::class.java)
    }

    /**
     * Holds the countdown and pop-hint timer subscriptions so that onDestroy can cancel any still
     * pending.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * These views are looked up on first access through view!!, so they must not be read before
     * onViewCreated; each lookup is cached after that first access.
     */
    private val backgroundView: SimpleDraweeView by lazy { view!!.findViewById<SimpleDraweeView>(R.id.half_follow_bg_img) }

    private val followLayout by lazy { view!!.findViewById<View>(R.id.half_follow_layout) }

    private val contentTv by lazy { view!!.findViewById<TextView>(R.id.half_follow_center_content) }
    private val popHintView by lazy { view!!.findViewById<View>(R.id.half_follow_center_pop_hnit) }

    private val centerPart by lazy { view!!.findViewById<View>(R.id.half_follow_center_part) }
    private val centerButton by lazy { view!!.findViewById<View>(R.id.half_follow_center_button) }

    private val buttonIcon by lazy { view!!.findViewById<ImageView>(R.id.half_follow_center_button_icon) }
    private val buttonBg by lazy { view!!.findViewById<ImageView>(R.id.half_follow_center_button_bg)}

    private val resultImg by lazy { view!!.findViewById<ImageView>(R.id.half_follow_result_img) }

    /**
     * Both wave views get an empty delay array before first use.
     */
    private val leftVoiceWaveView by lazy { view!!.findViewById<VoiceWaveView>(R.id.half_follow_left_voice_wave).apply { setDelayArr(emptyArray()) } }
    private val rightVoiceWaveView by lazy { view!!.findViewById<VoiceWaveView>(R.id.half_follow_right_voice_wave).apply { setDelayArr(emptyArray()) } }

    private var countDownDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are ready before any later
        // lifecycle callback reads them.
        ScopedComponentFinder.find(HalfAudioFollowFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }


    /**
     * Null until the first onStop; afterwards it records whether audio permission was held when
     * the fragment stopped.
     */
    private var isGrantedBeforePause: Boolean? = null

    override fun onStart() {
        super.onStart()
        // Only a change from denied at stop to granted at start resumes the follow. A null value
        // (never stopped) or an earlier grant does nothing.
        if (isGrantedBeforePause == false && checkPermission()) {
            viewModel.startFollowAfterPermissionGrant()
        }
    }

    override fun onStop() {
        super.onStop()
        // Snapshot read by the next onStart to detect a grant made while the fragment was stopped.
        isGrantedBeforePause = checkPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundView.setImageID(R.drawable.half_follow_bg)
        initView()
        initObserver()
    }

    private fun initView() {
        buttonBg.setBackgroundResource(R.drawable.half_follow_buttom_frame)
    }

    private fun initObserver() {
        // Observers are bound to viewLifecycleOwner, so they detach with the view, not with the
        // fragment.
        viewModel.volume.observe(this.viewLifecycleOwner) { volume ->
            Logger.d("", "volume $volume")
            // Update the voice waves at most once every 200 ms
            if (System.currentTimeMillis() - lastTime < 200) {
                return@observe
            }
            lastTime = System.currentTimeMillis()
            // maxVolume only ever grows, so energy is relative to the loudest accepted sample so
            // far; it starts at 1.0, so quiet input is scaled against 1.0 until something louder
            // arrives.
            if (volume > maxVolume) {
                maxVolume = volume
            }
            // Example: with maxVolume 4.0, a volume of 2.0 gives 2.0 / 4.0 * 100 = 50 for both
            // wave views.
            leftVoiceWaveView.updateEnergy((volume / maxVolume * 100).toInt())
            rightVoiceWaveView.updateEnergy((volume / maxVolume * 100).toInt())
        }
        viewModel.volumeLowEvent.observe(this.viewLifecycleOwner) { _ ->
            getPopShowAnim().start()
        }
        viewModel.state.observe(this.viewLifecycleOwner) { state ->
            onRecordState(state)
        }
    }

    private var lastTime = System.currentTimeMillis()

    var maxVolume = 1.0

    private val random = Random(System.currentTimeMillis())

    /**
     * Dispatches each state to its handler; a FollowState2 subtype not listed in the when is
     * logged and otherwise ignored.
     */
    private fun onRecordState(state: FollowState2) {
        Logger.d("", "State -> ${state.javaClass.simpleName} -> ${Gson().toJson(state)}")
        when (state) {
            is FollowText -> onFollowShow(state)
            is FollowTip -> onFollowPreparing(state)
            is FollowIdState -> onFollowStart(state)
            is StopState -> onFollowStop(state)
            is IdleState -> onFollowHide(state)
        }
    }

    private fun onFollowShow(followText: FollowText) {
        contentTv.text = followText.content
    }

    /**
     * Entry point of a round: fills the text if empty, then either requests permission or starts
     * the button animation and recording flow.
     */
    private fun onFollowPreparing(followText: FollowTip) {
        // 不显示倒计时
        val hiddenCountDown = followText.enabled || followText.duration - followText.time - followText.type in 0..999
        // Text from an earlier FollowText state is kept; the tip content only fills an empty view.
        if (TextUtils.isEmpty(contentTv.text)) {
            contentTv.text = followText.content
        }
        if (checkPermission()) {
            (buttonBg.background as? AnimationDrawable)?.start()
            showInitialFollow()
            if (hiddenCountDown) {
                viewModel.startFollowRecord()
            } else {
                startCountDown()
                viewModel.playRing()
            }
        } else {
            // Without permission, nothing starts here; recording resumes through
            // mPermissionAction.onGranted or through the onStart recheck.
            requestPermission()
        }
    }

    private fun showInitialFollow() {
        followLayout.visibility = View.VISIBLE
        centerPart.visibility = View.VISIBLE
        leftVoiceWaveView.visibility = View.GONE
        rightVoiceWaveView.visibility = View.GONE
        resultImg.visibility = View.GONE
        // Shows the "3" icon without animation so the first countdown tick animates from a visible
        // 3.
        exchangeIcon(R.drawable.half_follow_count_down_3)
    }

    private fun startCountDown() {
        // Ticks arrive at 0 s, 1 s, 2 s and 3 s: the first three show 3, 2 and 1, and the fourth
        // starts recording and disposes the interval, so the countdown lasts about three seconds.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        0L -> exchangeIcon(R.drawable.half_follow_count_down_3, true)
                        1L -> exchangeIcon(R.drawable.half_follow_count_down_2, true)
                        2L -> exchangeIcon(R.drawable.half_follow_count_down_1, true)
                        else -> {
                            viewModel.startFollowRecord()
                            countDownDisposable?.dispose()
                        }
                    }
                }, CountDownErrorLogger)
        // The same disposable is also disposed by onFollowHide, which cancels a countdown still
        // running when the round is hidden.
        compositeDisposable.add(countDownDisposable!!)
    }

    /**
     * With hasAnim, the icon shrinks to zero over 200 ms, the drawable is swapped at that point,
     * and a second 200 ms animation grows it back, so the swap never shows at full size.
     */
    private fun exchangeIcon(@DrawableRes res: Int, hasAnim: Boolean = false) {
        if (hasAnim) {
            AnimatorFactory.createHandle {
                addAnimation {
                    targets = listOf(buttonIcon)
                    animateScale(floatArrayOf(1.0F, 0.0F))
                    duration = 200L
                    interpolator = PathInterpolatorCompat.create(0.25F, 0.1F, 0.25F, 1F)
                }
                this.setOnEnd {
                    buttonIcon.setImageResource(res)
                    AnimatorFactory.createHandle {
                        addAnimation {
                            targets = listOf(buttonIcon)
                            animateScale(floatArrayOf(0.0F, 1.0F))
                            duration = 200L
                            interpolator = PathInterpolatorCompat.create(0.25F, 0.1F, 0.25F, 1F)
                        }
                    }.start()
                }
            }.start()
        } else {
            buttonIcon.setImageResource(res)
        }
    }

    /**
     * Makes both wave views visible at alpha 0 when the animation starts, then fades them in over
     * 100 ms.
     */
    private fun displayVoiceWave() {
        AnimatorFactory.createHandle {
            setOnStart {
                leftVoiceWaveView.alpha = 0f
                rightVoiceWaveView.alpha = 0f
                leftVoiceWaveView.visibility = View.VISIBLE
                rightVoiceWaveView.visibility = View.VISIBLE
            }
            addAnimation {
                targets = listOf(leftVoiceWaveView, rightVoiceWaveView)
                animateAlpha(floatArrayOf(0f, 1f))
                duration = 100L
            }
        }.start()
    }

    private fun checkPermission(): Boolean {
        return PermissionManager.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO)
    }

    private fun requestPermission() {
        PermissionManager.getInstance().requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            mPermissionAction
        )
    }


    /**
     * Callback handed to PermissionManager by requestPermission.
     */
    private val mPermissionAction = object : PermissionCallback {
        override fun onGranted() {
            viewModel.startFollowAfterPermissionGrant()
        }

        override fun onDenied(permission: String?) {
            // A detached fragment has no context, so denial handling stops here before touching
            // views.
            if (context == null) {
                return
            }
            UIUtils.showToast(context, "")
            // On denial the layout still appears with the mic icon and voice waves.
            followLayout.visibility = View.VISIBLE
            exchangeIcon(R.drawable.half_follow_mic)
            displayVoiceWave()
            FollowLog.w("record audio permission denied")
        }
    }

    private fun onFollowStart(followIdState: FollowIdState) {
        followLayout.visibility = View.VISIBLE
        centerPart.visibility = View.VISIBLE
        displayVoiceWave()
        resultImg.visibility = View.GONE
        exchangeIcon(R.drawable.half_follow_mic, true)
    }

    private fun onFollowStop(followIdState: StopState) {
        centerPart.visibility = View.GONE
        (buttonBg.background as? AnimationDrawable)?.stop()
        // Both wave views are reset to zero energy, each given an array of the left view's
        // waveCount length.
        leftVoiceWaveView.updateEnergies(Array(leftVoiceWaveView.waveCount) {0})
        rightVoiceWaveView.updateEnergies(Array(leftVoiceWaveView.waveCount) {0})
        // Levels not matched here leave resultImg with whatever drawable it already had.
        when (followIdState.level) {
            FollowLevel.KeepTrying -> resultImg.setImageResource(R.drawable.half_follow_keep_trying)
            FollowLevel.Good -> resultImg.setImageResource(R.drawable.half_follow_good)
            FollowLevel.Great -> resultImg.setImageResource(R.drawable.half_follow_great)
            FollowLevel.Excellent -> resultImg.setImageResource(R.drawable.half_follow_excellent)
            else -> Unit
        }
        // A non-zero resultType delays the result image by 1250 ms through delayResultShower; zero
        // shows it at once.
        if (followIdState.resultType != 0) {
            view?.postDelayed(delayResultShower, 1250L)
        } else {
            resultImg.visibility = View.VISIBLE
        }
    }

    /**
     * Held as one field so onFollowHide can remove this exact posted Runnable from the view's
     * queue.
     */
    private val delayResultShower = Runnable {
        resultImg.visibility = View.VISIBLE
    }

    private fun onFollowHide(idleState: IdleState) {
        // Cancels a result image still waiting to appear and any running countdown before hiding,
        // so neither fires after the round ends.
        view?.removeCallbacks(delayResultShower)
        countDownDisposable?.dispose()
        followLayout.visibility = View.GONE
    }

    /**
     * Pops the hint in from its bottom centre, scaling 0 to 1.05 to 1 over 400 ms; when that ends,
     * a 2 s timer on the main thread starts getPopHideAnim.
     */
    private fun getPopShowAnim() = AnimatorFactory.createHandle {
        setOnStart {
            popHintView.scaleY = 0f
            popHintView.scaleX = 0f
            popHintView.alpha = 1f
            popHintView.visibility = View.VISIBLE
            // The pivot is set at animation start from measured size, so the view must have been
            // measured for the pop to grow from the bottom centre.
            popHintView.pivotX = popHintView.measuredWidth / 2.0f
            popHintView.pivotY = popHintView.measuredHeight.toFloat()
        }
        addGroup {
            addAnimation {
                targets = listOf(
                    popHintView
                )
                animateScale(floatArrayOf(0f, 1.05f, 1f))
                interpolator = PathInterpolatorCompat.create(
                    0.42f,
                    0.0f,
                    0.58f,
                    1.0f
                )
                duration = 400
            }
        }
        setOnEnd {
            val disposable =
                Completable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        getPopHideAnim().start()
                    }, { })
            // Added to compositeDisposable so onDestroy cancels a hide still pending.
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Fades the hint from alpha 1 to 0 over 200 ms, then leaves it INVISIBLE so it keeps its
     * layout space.
     */
    private fun getPopHideAnim() = AnimatorFactory.createHandle {
        setOnStart {
            popHintView.scaleY = 1f
            popHintView.scaleX = 1f
            popHintView.alpha = 1f
        }
        addGroup {
            addAnimation {
                targets = listOf(popHintView)
                animateAlpha(floatArrayOf(1f, 0f))
                duration = 200
            }
        }
        setOnEnd {
            popHintView.visibility = View.INVISIBLE
        }
        addWait(2000L)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passes the system result to PermissionManager, which handles the request made in
        // requestPermission; this needs the fragment to be attached because of activity!!.
        PermissionManager.getInstance().onRequestPermissionsResult(
            activity!!,
            permissions,
            grantResults
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown and pop-hint timers; done here, not in onDestroyView, so it
        // happens once for the fragment's lifetime.
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A single shared error consumer for the countdown subscription, which logs the failure
     * through FollowLog.
     */
    private object CountDownErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logCountDownError(t)
        }

        private fun logCountDownError(t: Throwable) {
            FollowLog.e("countDown Exception", t)
        }
    }

}
