/*
 * Shows a short-lived attention banner: an inflated card with text, an avatar, a Lottie emotion
 * animation and a matching sound. Builder fills the private fields after construction, and show()
 * reads them, so they must be set before show() runs. show() starts the entrance animation and a
 * five-second timer whose callback runs the exit animation on the main thread, ending with the
 * view GONE. If a listener is set, it hears the start and end of both animations.
 */
package com.edu.classroom.im.ui.view.attention

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class AttentionView(context: Context) : FrameLayout(context), AttentionDisplay {

    /**
     * Inflated with attachToRoot false and then added by init. The child lookups below search
     * inside this view, so the first access to any of them inflates it.
     */
    private val mainViewLazy = lazy {
        LayoutInflater.from(this.context).inflate(ResourceIds.layout.action_attention_view, this, false)
    }

    private val contentContainerLazy = lazy {
        mainView.findViewById<View>(ResourceIds.id.content_container)
    }

    private val lottieViewLazy = lazy {
        mainView.findViewById<LottieAnimationView>(ResourceIds.id.action_attention_lottie)
    }

    private val contentTvLazy = lazy {
        mainView.findViewById<TextView>(ResourceIds.id.action_attention_content_tv)
    }

    private val avatarSdvLazy = lazy {
        mainView.findViewById<SimpleDraweeView>(ResourceIds.id.action_attention_avatar)
    }

    private val mainView: View by mainViewLazy

    private val contentContainer: View by contentContainerLazy
    private val lottieView: LottieAnimationView by lottieViewLazy
    private val contentTv: TextView by contentTvLazy
    private val avatarSdv: SimpleDraweeView by avatarSdvLazy

    private var contentText: String = ""
    /**
     * Picks the same slot in EMOTION_IMAGES and EMOTION_AUDIOS. Only 0 to 2 are valid; any other
     * value throws when the entrance animation runs.
     */
    private var emotionIndex: Int = 0
    var needBackground: Boolean = false
    private var avatarUrl: String = ""
    private var listener: AttentionListener? = null
    private var disposable: Disposable? = null

    init {
        clipChildren = false
        addView(mainView)
    }

    /**
     * The exit animation fires five seconds after this call however long the entrance takes, and
     * the timer's Disposable is kept in disposable.
     */
    override fun show() {
        playEntranceAnimation()

        // Hide again automatically after five seconds
        disposable = Single.timer(5L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                playExitAnimation()
            }, ErrorLogger)
    }

    private fun playEntranceAnimation() {
        contentTv.text = contentText
        // The image folder is looked up by the chosen raw id, so index 1 gives the fist animation
        // with the folder "fist".
        lottieView.imageAssetsFolder = EMOTION_NAMES[EMOTION_IMAGES[emotionIndex]]
        lottieView.setAnimation(EMOTION_IMAGES[emotionIndex])
        lottieView.playAnimation()
        avatarSdv.setImageURI(avatarUrl)
        AnimatorFactory.createHandle {
            onStart {
                alpha = 0f
                visibility = View.VISIBLE
                listener?.onShowStart()
            }
            addGroup {
                addAnimation {
                    targets = listOf(this@AttentionView)
                    // Slides the banner up from 10 dp below its resting position to zero offset.
                    animateTranslationY(floatArrayOf(UIUtils.dpToPx(context, 10f), 0f))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Ease-out cubic curve; on releases before Lollipop no interpolator is set
                        // here.
                        interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)
                    }
                }
                // This 100 ms alpha animation runs in the same group as the slide, starting from
                // the 0 set in onStart.
                addAnimation {
                    targets = listOf(this@AttentionView)
                    duration = 100L
                    animateAlpha()
                }
            }
            // Pins the final state so the banner ends fully opaque and visible.
            onEnd {
                alpha = 1f
                contentContainer.translationY = 0f
                visibility = View.VISIBLE
                listener?.onShowEnd()
            }
        }.start()
        // Posted on this view, so the sound starts 300 ms after the entrance begins.
        postDelayed({
            SoundPlayer.getInstance().play(EMOTION_AUDIOS[emotionIndex])
        }, 300)
    }

    /**
     * Runs a 120 ms alpha animation, then hides the view with GONE and notifies the listener.
     */
    private fun playExitAnimation() {
        AnimatorFactory.createHandle {
            onStart {
                listener?.onDismissStart()
            }
            addAnimation {
                targets = listOf(this@AttentionView)
                animateAlpha()
                duration = 120
            }
            onEnd {
                visibility = View.GONE
                listener?.onDismissEnd()
            }
        }.start()
    }

    /**
     * Each setter returns the same Builder so calls can be chained before build().
     */
    class Builder(
        private var context: Context,
        private var content: String = "",
        private var avatarUrl: String = "",
        private var emotionIndex: Int = 0,
        private var needBackground: Boolean = false,
        private var listener: AttentionListener? = null
    ) {
        fun content(content: String): Builder {
            this.content = content
            return this
        }

        fun avatarUrl(avatarUrl: String): Builder {
            this.avatarUrl = avatarUrl
            return this
        }

        fun emotionIndex(index: Int): Builder {
            this.emotionIndex = index
            return this
        }

        fun needBackground(value: Boolean): Builder {
            this.needBackground = value
            return this
        }

        fun listener(displayListener: AttentionListener): Builder {
            this.listener = displayListener
            return this
        }

        /**
         * Values are assigned in apply after the constructor returns, so init only inflates the
         * layout and never sees them.
         */
        fun build(): AttentionView {
            return AttentionView(context).apply {
                contentText = content
                avatarUrl = this@Builder.avatarUrl
                emotionIndex = this@Builder.emotionIndex
                needBackground = this@Builder.needBackground
                listener = this@Builder.listener
            }
        }
    }

    /**
     * Error handler for the dismiss timer. It only prints the stack trace, so a failed timer
     * leaves the banner on screen.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            this.printError(t)
        }

        private fun printError(e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Order matters: position i here, in EMOTION_AUDIOS and in emotionIndex all refer to the
         * same emotion.
         */
        private val EMOTION_IMAGES = arrayOf(
            ResourceIds.RawIds.comfort,
            ResourceIds.RawIds.fist,
            ResourceIds.RawIds.handclap
        )

        /**
         * Keyed by raw resource id rather than by index, giving the Lottie image folder for each
         * animation.
         */
        private val EMOTION_NAMES = hashMapOf(
            EMOTION_IMAGES[0] to "comfort",
            EMOTION_IMAGES[1] to "fist",
            EMOTION_IMAGES[2] to "handclap"
        )

        private val EMOTION_AUDIOS = arrayOf(
            ResourceIds.RawIds.comfort_audio,
            ResourceIds.RawIds.fist_audio,
            ResourceIds.RawIds.handclap_audio
        )

        private const val DISMISS_DELAY_MS = 5000L
    }
}
