/*
 * Plays award animations one at a time. Items from the view model's animation stream that pass
 * canPlay wait in a queue. Each one is first sent to the stimulate subject; then a coin sound
 * starts, the honor star Lottie file loads into the view and plays, and when it ends the item goes
 * to the quiz subject and the next one starts. Subclasses set viewModel in createViewModel, which
 * onViewCreated calls first, and room info updates set the stimulate switch.
 * StartAnimationConsumer and its listeners run a separate scale animation on the level layout that
 * completes a CompletableSubject when it ends or is cancelled.
 */
package com.edu.classroom.stimulate.common.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.rx.subscribeFlowable
import com.edu.classroom.base.rx.subscribeCompletableAction
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.stimulate.core.StimulateLogger
import com.edu.classroom.stimulate.common.viewmodule.BaseGoldViewModel
import com.edu.daliai.middle.R
import edu.drariza.common.RoomInfo
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

open class BaseGoldAnimFragment : Fragment(R.layout.fragment_gold_anim) {

    /**
     * Built on first use through DisposableFactory. It holds the stream, sound and load
     * subscriptions, so onDestroyView can drop them all at once while the set stays usable for the
     * next view.
     */
    private val disposable by lazy(DisposableFactory)

    /**
     * Set by subclasses in createViewModel; while it is null, onViewCreated sets nothing up.
     */
    var viewModel: BaseGoldViewModel? = null

    /**
     * Not emptied by onDestroyView, so queued items outlast the view that was showing them.
     */
    private val animQueue = AnimDataQueue()
    /**
     * True from the moment an item is taken for playing until the queue yields nothing; a pushed
     * item only starts playback when this is false.
     */
    private var animPlaying = false

    /**
     * Hook called at the start of onViewCreated; the base does nothing here, so viewModel stays
     * null and nothing plays.
     */
    open fun createViewModel() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel()
        val model = viewModel ?: return
        model.getRoomInfo().observe(viewLifecycleOwner, RoomInfoObserver(this))
        // The student's awards wait in the queue while the one before them plays
        model.getAnimSubject().observeOn(AndroidSchedulers.mainThread()).subscribeFlowable(disposable, {
            if (model.canPlay(it)) {
                animQueue.push(it)
                if (!animPlaying) playNext()
            }
        }, AnimQueueErrorLogger)
    }

    override fun onDestroyView() {
        // Cancels a pending sound or Lottie load, which also removes the load listener, so no
        // composition is applied to a view that is gone.
        disposable.clear()
        // Reset so that the first item arriving for the next view starts playback instead of
        // waiting behind an animation that will never end.
        animPlaying = false
        super.onDestroyView()
    }

    private fun playNext() {
        val animData = animQueue.poll()
        val animView = view?.findViewById<LottieAnimationView>(R.id.honorStarAnimView)
        // Playback stops when the queue is empty or the view is missing; in the second case the
        // polled item is neither played nor put back.
        animPlaying = animData != null && animView != null
        if (animData == null || animView == null) return
        // The room's coin panel hears when an award's animation starts and when it is done
        viewModel?.getStimulateSubject()?.onNext(animData)
        setResource(animView, R.raw.honor_star, "honor_star_anim")?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeCompletableAction(disposable) {
                // The listener is added only after the composition has loaded, and it removes
                // itself on end so repeated plays on the same view do not stack listeners.
                animView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animView.removeAnimatorListener(this)
                        animView.visibility = View.GONE
                        viewModel?.getQuizSubject()?.onNext(animData)
                        playNext()
                    }
                })
                animView.playAnimation()
            }
    }

    /**
     * Shows the view at once. The returned Completable does nothing until subscribed; then it
     * plays the coin sound and, after the play call returns, loads the Lottie file.
     */
    private fun setResource(lottieView: LottieAnimationView, id: Int, imageFolder: String?): Completable? {
        lottieView.visibility = View.VISIBLE

        val loadState = Completable.create(LoadLottieCompletable(lottieView, id, imageFolder))
        // subscribeOn puts the sound call on the io scheduler, and andThen subscribes the load
        // right after it on that same thread, so playNext switches back to the main thread with
        // observeOn.
        return Completable.create(PlaySoundCompletable(R.raw.gold_in))
                .subscribeOn(Schedulers.io())
                .andThen(loadState)
    }

    class PlaySoundCompletable(
        private val soundId: Int
    ) : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            // 只需要监听，立即出结果
            SoundPlayer.getInstance().play(soundId)
            emitter.onComplete()
            return
        }
    }

    class LoadLottieCompletable(
        private val view: LottieAnimationView,
        private val resId: Int,
        private val folder: String?
    ) : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            // Completes once the composition is loaded and applied to the view
            val lottieTask = LottieCompositionFactory.fromRawRes(view.context, resId)
            val listener = object : LottieListener<LottieComposition> {
                override fun onResult(comp: LottieComposition) {
                    view.composition = comp
                    view.imageAssetsFolder = folder
                    emitter.onComplete()
                }
            }
            lottieTask.addListener(listener)
            // Disposing the subscription removes the listener, so a result that arrives after
            // onDestroyView leaves the view untouched.
            emitter.setCancellable { lottieTask.removeListener(listener) }
            return
        }
    }

    // Parses the room's extra JSON asynchronously and applies the stimulate switch to the view model
    class RoomInfoObserver(
        private val fragment: BaseGoldAnimFragment
    ) : Observer<RoomInfo?> {

        override fun onChanged(o: RoomInfo?) {
            handleRoomInfo(o)
        }

        fun handleRoomInfo(it: RoomInfo?) {
            // A null room info is ignored.
            it?.apply {
                AsyncRunner.runAsync({
                    GsonHolder.gson.fromJson(extra, EVRoomExtra::class.java)
                }, {
                    // Nothing is applied when the fragment has no view model.
                    fragment.viewModel?.setStimulateEnabled(it.enableStimulate)
                })
            }
        }
    }

    /**
     * Passed to lazy as its initializer, so the CompositeDisposable is only created on first
     * access to disposable.
     */
    object DisposableFactory : Function0<CompositeDisposable> {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }

    /**
     * Error callback of the animation stream subscription; it logs the throwable under
     * anim_in_queue_fail.
     */
    object AnimQueueErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            StimulateLogger.e("anim_in_queue_fail", throwable)
        }
    }

    // Scales the level layout in and completes the subject when the animation ends
    class StartAnimationConsumer(
        val fragment: BaseGoldAnimFragment,
        val honorData: HonorLevelData?,
        val subject: CompletableSubject
    ) : Consumer<Disposable> {

        override fun accept(d: Disposable) {
            startAnimation(d)
        }

        fun startAnimation(d: Disposable) {
            // Completes at once unless the data exists, shows the level layout and marks an honor
            // just gained, so anything waiting on the subject never blocks on a skipped animation.
            if (!(honorData != null && honorData.showHonorLevelLayout && honorData.justGetHonor)) {
                subject.onComplete()
                return
            }
            // The scale rises from 0 past full size to 1.5, falls back to 0.96 and settles at 1,
            // all within the 550 ms set below.
            val scaleXAnimator = ValueAnimator.ofFloat(0f, 1.5f, 0.96f, 1f)
            // PathInterpolator exists only from Lollipop on; older devices keep the animator's
            // default interpolator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scaleXAnimator.interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
            }
            scaleXAnimator.addUpdateListener(LevelScaleUpdateListener(scaleXAnimator, this))
            scaleXAnimator.addListener(LevelAnimListener(this))
            scaleXAnimator.duration = 550
            scaleXAnimator.start()
        }
    }

    class LevelScaleUpdateListener(
        private val scaleXAnimator: ValueAnimator,
        private val consumer: StartAnimationConsumer
    ) : ValueAnimator.AnimatorUpdateListener {

        /**
         * The same animated value goes to both scaleX and scaleY, so the layout grows evenly. The
         * layout is looked up again on every frame and skipped when the fragment has no view.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {

            consumer.fragment.view?.findViewById<ConstraintLayout>(
                    R.id.levelAnimLayout
            )?.apply {
                scaleX = scaleXAnimator.animatedValue as Float
            }
            consumer.fragment.view?.findViewById<ConstraintLayout>(
                    R.id.levelAnimLayout
            )?.apply {
                scaleY = scaleXAnimator.animatedValue as Float
            }
        }
    }

    class LevelAnimListener(private val consumer: StartAnimationConsumer) : AnimatorListenerAdapter() {

        /**
         * As the scale starts, the honor star is loaded with its coin sound and played once
         * loading completes.
         */
        override fun onAnimationStart(animator: Animator) {

            consumer.fragment.view?.findViewById<LottieAnimationView>(
                    R.id.honorStarAnimView)?.apply {
                consumer.fragment.setResource(
                        this, R.raw.honor_star, "honor_star_anim")?.let {
                    it.subscribeCompletableAction(consumer.fragment.disposable) {
                        consumer.fragment.view!!.findViewById<LottieAnimationView>(
                                R.id.honorStarAnimView).playAnimation()
                    }
                }
            }
        }

        override fun onAnimationEnd(animator: Animator) {
            consumer.subject.onComplete()
        }

        /**
         * Android calls cancel and then end on a cancelled animator, and a CompletableSubject
         * keeps only its first completion, so the second call has no effect.
         */
        override fun onAnimationCancel(animator: Animator) {
            consumer.subject.onComplete()
        }
    }

    /**
     * Only justGetHonor and showHonorLevelLayout are read here, and together they decide whether
     * the level animation runs.
     */
    data class HonorLevelData(
            val justUp: Boolean,
            val justGetHonor: Boolean,
            val nickname: String,
            val level: String,
            val progress: Float,
            val showHonorLevelLayout: Boolean,
        val iconUrl: String?,
    )
}
