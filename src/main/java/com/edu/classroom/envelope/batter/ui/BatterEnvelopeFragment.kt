/*
 * Runs a timed tap-the-envelope round as an overlay: a full-screen envelope view sits on top of a
 * scrolling barrage layer, with short sound effects, looping background music and a brief
 * vibration on counted taps. The view model drives it through the EnvelopeViewModelCallback
 * methods (show, countdown ticks, end, result, barrage, honor), while the envelope view's listener
 * reports the round's own stages back to the fragment and view model. View work runs on a
 * main-looper handler, sounds on one background thread and vibration on another. A show always
 * tears down the previous round first, and exitRoom, called from onDestroy, stops the music and
 * both threads.
 */
package com.edu.classroom.envelope.batter.ui

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.classroom.envelope.barrage.controller.BarrageController
import com.edu.classroom.envelope.barrage.controller.BarrageControllerImpl
import com.edu.classroom.envelope.barrage.view.AbsBarrage
import com.edu.classroom.envelope.barrage.view2.BarrageView
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.batter.view.BatterEnvelopeView
import com.edu.classroom.envelope.batter.view.EnvelopeBatterListener
import com.edu.classroom.envelope.batter.viewmodel.BatterAndOtherEnvelopeViewModel
import com.edu.classroom.envelope.batter.viewmodel.EnvelopeViewModelCallback
import com.edu.classroom.envelope.sound.SoundPoolHelper
import com.edu.daliai.middle.ResourceIds
import javax.inject.Inject

class BatterEnvelopeFragment : Fragment(), EnvelopeViewModelCallback {
    //弹幕
    private var mBarrageController: BarrageController? = null
    private var mBarrageLayout: BarrageView? = null
    //红包
    private var mEnvelopeView: BatterEnvelopeView? = null

    /**
     * Nullable because exitRoom nulls it; after that, playSound and the close path do nothing with
     * sound.
     */
    private var mSoundHandler: Handler? = null
    private lateinit var mSoundThread: HandlerThread
    private lateinit var mViewHandler: Handler
    private lateinit var soundHelper: SoundPoolHelper

    private var mVibratorHandler: Handler? = null
    private lateinit var mVibratorThread: HandlerThread
    private var vibrator: Vibrator? = null

    /**
     * Looping background track; null when creation failed or after exitRoom released it.
     */
    private var mediaPlayer: MediaPlayer? = null


    private lateinit var envelopeLayout: ConstraintLayout
    private lateinit var rootView: View

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var gestureDetectHelper: GestureHub

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BatterAndOtherEnvelopeViewModel>

    private lateinit var viewModel: BatterAndOtherEnvelopeViewModel

    /**
     * Injection runs before super.onAttach so the injected fields are already set when
     * onActivityCreated builds the view model.
     */
    override fun onAttach(context: Context) {
        ScopedComponentFinder
            .find<BatterEnvelopeComponent>(BatterEnvelopeComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(
            ResourceIds.layout.batter_envelope_fragment,
            container,
            false
        )

        envelopeLayout = rootView.findViewById(ResourceIds.id.envelopeLayout)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The threads, handlers and sound helper must exist before any callback can reach
        // showEnvelope or playSound, because those use them without further checks.
        mVibratorThread = HandlerThread("vibrator_thread")
        mVibratorThread.start()
        mVibratorHandler = Handler(mVibratorThread.looper)
        mSoundThread = HandlerThread("sound_thread")
        mSoundThread.start()
        mSoundHandler = Handler(mSoundThread.looper)
        mViewHandler = Handler(Looper.getMainLooper())
        soundHelper = SoundPoolHelper()
        try {
            // MediaPlayer.create can return null, in which case nothing is configured and every
            // later mediaPlayer call is skipped by the safe calls.
            mediaPlayer = MediaPlayer.create(
                context,
                ResourceIds.RawIds.hb_background
            )?.apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setVolume(1f, 1f)
                isLooping = true
            }
        } catch (e: RuntimeException) {
            EnvelopeLogger.e(e.message.toString())
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BatterAndOtherEnvelopeViewModel::class.java)
        // Registering the view model as a lifecycle observer and as the tick and envelope callback
        // is what makes it call back into this fragment.
        lifecycle.addObserver(viewModel)
        viewModel.setTickListener(this)
        viewModel.observeEnvelope(this)

        context?.let {
            // Left null when the fragment has no context, which makes the vibrate call a no-op.
            vibrator = it.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }


    /**
     * 停止播放之前的音乐并播放新的音乐
     * @param soundId 音乐id
     */
    private fun playSound(soundId: Int) {
        // Dropping pending posts means a burst of requests plays only the newest sound that has
        // not started yet; playback itself runs on the sound thread.
        mSoundHandler?.removeCallbacksAndMessages(null)
        mSoundHandler?.post {
            soundHelper.play(context, soundId)
        }
    }

    /**
     * 显示红包
     */
    override fun showEnvelope() {

        EnvelopeLogger.i("batter_envelope_fragment: show envelope ${mediaPlayer?.isPlaying != true}")

        viewModel.setEnvelopeUiEnabled(true)
        // Every touch on the envelope area goes to the gesture hub and is consumed (true), so it
        // never reaches views underneath.
        envelopeLayout.setOnTouchListener { _, event ->
            gestureDetectHelper.dispatchTouchEvent(event)
            true
        }

        mViewHandler.post {
            // The post may run after the fragment detaches; the check avoids the later context!!
            // calls failing.
            if (context == null) {
                return@post
            }
            // Clears any earlier round synchronously so its views, barrage and pending sounds
            // cannot mix with the new one.
            closeEnvelope(forceCommit = false, postToView = false)

            initEnvelopeView(BatterEnvelopeView(context!!))

            initBarrageLayout(BarrageView(context!!))
            // Fully transparent until the round actually starts, when onStart switches to a
            // semi-transparent black backdrop.
            rootView.setBackgroundColor(Color.parseColor("#00000000"))

            // The barrage is added first so the envelope view, added after it, draws on top.
            envelopeLayout.addView(mBarrageLayout, ViewGroup.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            envelopeLayout.addView(mEnvelopeView, ViewGroup.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            envelopeLayout.visibility = View.VISIBLE

            viewModel.enableCountdown()
            mEnvelopeView?.startShowAnimations()

            playSound(ResourceIds.RawIds.hb_chuxian)
            // Starts the music only if not already playing; a close rewinds it to 0, so each round
            // starts from the beginning.
            if (mediaPlayer?.isPlaying != true) {
                mediaPlayer?.start()
            }
        }
    }

    private fun initBarrageLayout(barrageView: BarrageView) {
        mBarrageLayout = barrageView
        // Anchor and width are given in dp and converted to pixels for the current screen; the row
        // count and sending duration are passed as they stand.
        val barrageController = BarrageControllerImpl(
            anchorX = UIUtils.dip2Px(context, 40F).toInt(),
            anchorY = UIUtils.dip2Px(context, 280F).toInt(),
            width = UIUtils.dip2Px(context, 40F).toInt(),
            barrageView = barrageView, rowCount = 4, envelopeSendingDuration = 600
        )
        mBarrageController = barrageController
        mBarrageLayout?.addItem(barrageController)

    }

    /**
     * 初始化红包
     */
    private fun initEnvelopeView(batterEnvelopeView: BatterEnvelopeView) {
        mEnvelopeView = batterEnvelopeView
        batterEnvelopeView.setBatterViewListener(object : EnvelopeBatterListener {
            override fun onCountdown(currentStage: Int) {
                playSound(ResourceIds.RawIds.hb_daojishi)
            }

            override fun onStart() {
                rootView.setBackgroundColor(Color.parseColor("#B2000000"))
                playSound(ResourceIds.RawIds.hb_kaishi)
                batterEnvelopeView.setClickEnable(true)
                viewModel.startCountdown()
            }

            override fun onEnd() {
                val batterCount = viewModel.batterCount
                val envelopeConfig = viewModel.envelopeConfig
                // Without a config the limit uses 5, so taps stop counting once batterCount
                // exceeds 5 × 14 = 70, i.e. from the 71st.
                val secondCount = envelopeConfig?.batter_second_cnt ?: 5
                // 点击次数超过上限时不再处理点击，提示只弹出一次
                if (batterCount > secondCount * 14) {
                    // isDataReady acts as a one-shot flag here: the first tap past the limit sets
                    // it and shows the toast, later taps return silently.
                    if (!viewModel.isDataReady) {
                        viewModel.isDataReady = true
                        context?.let {
                            UiConfig.getInstance().toast.showToast(it, "点击次数达上限，让手指休息一下吧")
                        }
                    }
                    return
                }
                // Each counted tap replaces any queued vibration with one 50 ms pulse on the
                // vibrator thread; a NullPointerException from the call is swallowed.
                mVibratorHandler?.removeCallbacksAndMessages(null)
                mVibratorHandler?.post {
                    try {
                        vibrator?.vibrate(50)
                    } catch (e: NullPointerException) {
                    }
                }
                viewModel.onEnvelopeClick()
            }

            override fun onHide() {
                // Closes through the main handler first, then logs the close event. Duration is
                // NTP now minus the envelope start time in ms, e.g. 4500 − 1000 gives "3500";
                // teacher_id is empty when room info is missing.
                closeEnvelope(forceCommit = false, postToView = true)
                val extra = Bundle()
                val roomInfo = viewModel.roomManager.getRoomInfo().value
                val teacherId = roomInfo?.teacher_id ?: ""
                extra.putString("teacher_id", teacherId)
                extra.putInt("amount", viewModel.receiveAmount)
                extra.putString(
                    "duration",
                    (NtpClock.currentTimeMillis() - viewModel.envelopeStartTime).toString()
                )
                extra.putString("envelope_id", viewModel.envelopeId)
                extra.putString("envelope_type", "quick")
                appLog.onEvent("close_red_envelope_click", extra)
            }

            override fun onReset() {
                // Restarting the barrage timer is left entirely to the view model.
                viewModel.startBarrageTimer()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EnvelopeLogger.i("batter_envelope_fragment: fragment destroy")
        exitRoom()
    }


    /**
     * With postToView the UI is disabled and all pending main-thread work, including a not-yet-run
     * show, is dropped before the close is queued; without it the close runs at once, so the
     * caller must already be on the main thread.
     */
    override fun closeEnvelope(forceCommit: Boolean, postToView: Boolean) {
        EnvelopeLogger.i("batter_envelope_fragment: close envelope forceCommit: $forceCommit")

        if (postToView) {
            viewModel.setEnvelopeUiEnabled(false)
            mViewHandler.removeCallbacksAndMessages(null)
            mViewHandler.post {
                closeEnvelope(forceCommit)
            }
        } else {
            closeEnvelope(forceCommit)
        }
    }

    /**
     * The view teardown is posted, but the sound and vibration threads are stopped right away.
     * Inside that post the nested close is queued again, so the player is released first and the
     * later close finds it null and skips the pause.
     */
    override fun exitRoom() {
        mViewHandler.removeCallbacksAndMessages(null)
        mViewHandler.post {
            closeEnvelope(forceCommit = false, postToView = true)
            mediaPlayer?.release()
            mediaPlayer = null
        }

        mSoundHandler?.removeCallbacksAndMessages(null)
        mSoundHandler = null
        soundHelper.release()
        // On API 18 and above quitSafely lets messages that are already due finish; on older
        // versions quit drops everything still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mSoundThread.quitSafely()
        } else {
            mSoundThread.quit()
        }

        mVibratorHandler?.removeCallbacksAndMessages(null)
        mVibratorHandler = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mVibratorThread.quitSafely()
        } else {
            mVibratorThread.quit()
        }
    }

    /**
     * The view model's data is cleared before the views are taken down.
     */
    private fun closeEnvelope(forceCommit: Boolean) {
        viewModel.clearData(forceCommit)

        // Items are released before the list is cleared and the view dropped.
        mBarrageLayout?.releaseItems()
        mBarrageLayout?.clearItems()
        mBarrageLayout = null
        mBarrageController = null

        // The listener is detached before the view is reset and dropped: the reset cancels the
        // running animations, whose end callbacks (the round's start among them) must no longer
        // reach the fragment.
        mEnvelopeView?.setBatterViewListener(null)
        mEnvelopeView?.reset()
        mEnvelopeView = null

        envelopeLayout.removeAllViews()
        envelopeLayout.visibility = View.INVISIBLE

        EnvelopeLogger.i("batter_envelope_fragment: close envelope mediaPlayer ${mediaPlayer == null} isPlaying ${mediaPlayer?.isPlaying == true}")

        // Rewinding before the pause makes the next start() in showEnvelope begin the track at 0.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.seekTo(0)
            mediaPlayer?.pause()
        }

        // Drops a queued vibration or sound from the closed round; one already playing is not
        // stopped here.
        mVibratorHandler?.removeCallbacksAndMessages(null)
        mSoundHandler?.removeCallbacksAndMessages(null)

    }


    /**
     * 倒计时每次跳动
     */
    override fun onEndTick(time: String) {
        // The view model formats the remaining time; the view only shows the string, and nothing
        // happens when no envelope is shown.
        mEnvelopeView?.setCountDown(time)
    }

    /**
     * This is the view model's end of the round, distinct from the view listener's onEnd, which
     * handles a single tap.
     */
    override fun onEnd() {
        EnvelopeLogger.i("batter_envelope_fragment: envelope will show result in ui")
        playSound(ResourceIds.RawIds.hb_jieguo)
        mEnvelopeView?.playResultAnimations()
    }

    override fun updateResult(isSuccess: Boolean, thunderExpressCnt: Long, diceCnt: Int, avatar: String) {
        mEnvelopeView?.showRedPacketResult(isSuccess, thunderExpressCnt, diceCnt, avatar)
    }

    override fun addBarrage(barrageList: List<AbsBarrage>): Boolean {
        // The elvis binds before the comparison, so a missing controller counts as 0 and returns
        // true without adding anything. The cap is checked once per batch, so 99 existing plus a
        // batch of 5 still gives 104.
        if (mBarrageController?.getBarrageCount() ?: 0 < 100) {
            barrageList.forEach {
                mBarrageController?.addBarrage(it)
            }
            return true
        }
        return false
    }

    override fun onMultiClick(multiClickCnt: Int) {
        mEnvelopeView?.setMultiClickCount(multiClickCnt)
    }

    override fun onPlayClickSound() {
        // Goes through playSound, so a rapid click sound replaces any still-queued one.
        playSound(ResourceIds.RawIds.hb_dianji)
    }

    override fun onShowHonor(honor_url: String) {
        playSound(ResourceIds.RawIds.hb_chenghao)
        mEnvelopeView?.showAvatarHonor(honor_url)
    }

    override fun showToast(toast: String) {
        // Uses the context held by ClassroomConfig2, not the fragment's own context.
        UiConfig.getInstance().toast.showToast(ClassroomConfig2.get().context, toast)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
