/*
 * Shows a CallOneData as pictures: the key as one digit image and the count as a row of
 * ImageViews, one per character of the count. bindContent goes through bindData, which first
 * resizes the row to the number of characters and then sets each image. Each animation end starts
 * a 2.5 second timer. On the main thread, DismissConsumer then calls fadeOut and removes this view
 * from parentContainer.
 */
package com.edu.classroom.im.ui.half.view.callone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.daliai.middle.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** CallOne的View，用数字图片拼接显示 key 和次数 */
class CallOneView(context: Context) : SlideContentView<CallOneData>(context) {

    /**
     * Holds the pending dismiss timer; it is replaced on every onAnimationEnd, so only the latest
     * countdown can fire.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Inflating with attachToRoot true adds the layout to this view and returns this view, so the
     * lookups below search its inflated children. They must stay declared after this field.
     */
    private val layoutView: View = LayoutInflater.from(context).inflate(R.layout.half_call_one_layout, this, true)
    private val keyView: ImageView = layoutView.findViewById<ImageView>(R.id.call_one_key_view)
    private val countView: ViewGroup = layoutView.findViewById<ViewGroup>(R.id.call_one_count_view)
    private val countContentView: ViewGroup = layoutView.findViewById<ViewGroup>(R.id.call_one_count_view_content)

    override fun bindContent(data: CallOneData, animate: Boolean) {
        bindData(data, animate)
    }

    override fun provideKeyView(): View {
        return this.keyView
    }

    override fun provideCountView(): View {
        return this.countView
    }

    private fun playPulse(): ImageView {
        val imageView = ImageView(context)
        // These views become the digit children of countContentView.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 0)
        imageView.layoutParams = params
        return imageView
    }

    fun bindData(data: CallOneData, slideUp: Boolean) {
        data.let {
            setKeyImage(it.getKey())
            updateCountView(it.getCount())
        }
    }

    private fun setKeyImage(key: String) {
        // Any key other than a single digit "0" to "9", such as "12", falls back to the zero
        // image.
        val res = when (key) {
            "0" -> R.drawable.call_one_key_0
            "1" -> R.drawable.call_one_key_1
            "2" -> R.drawable.call_one_key_2
            "3" -> R.drawable.call_one_key_3
            "4" -> R.drawable.call_one_key_4
            "5" -> R.drawable.call_one_key_5
            "6" -> R.drawable.call_one_key_6
            "7" -> R.drawable.call_one_key_7
            "8" -> R.drawable.call_one_key_8
            "9" -> R.drawable.call_one_key_9
            else -> R.drawable.call_one_key_0
        }
        keyView.setImageResource(res)
    }

    private fun updateCountView(count: Int) {
        val countString = count.toString()
        ChatEventLogger.d("Before, rightContentView.childCount = ${countContentView.childCount}; countStr = $countString")
        // 让数字图片的个数与次数的位数一致
        for (index in 0 until abs(countContentView.childCount - countString.length)) {
            if (countContentView.childCount > countString.length) {
                countContentView.removeViewAt(0)
            } else if (countContentView.childCount < countString.length) {
                countContentView.addView(playPulse())
            }
        }
        ChatEventLogger.d("After, rightContentView.childCount = ${countContentView.childCount}; countStr = $countString")
        var i = 0
        // Children and characters now match one to one. The minus sign of a negative count falls
        // to the else branch and shows the zero image.
        for (numChar in countString) {
            (countContentView.getChildAt(i++) as? ImageView)?.setImageResource(when (numChar) {
                '0' -> R.drawable.call_one_count_0
                '1' -> R.drawable.call_one_count_1
                '2' -> R.drawable.call_one_count_2
                '3' -> R.drawable.call_one_count_3
                '4' -> R.drawable.call_one_count_4
                '5' -> R.drawable.call_one_count_5
                '6' -> R.drawable.call_one_count_6
                '7' -> R.drawable.call_one_count_7
                '8' -> R.drawable.call_one_count_8
                '9' -> R.drawable.call_one_count_9
                else -> R.drawable.call_one_count_0
            })
        }
    }

    override fun onAnimationEnd() {
        // Disposing first stops repeated animation ends from stacking timers, so the delay
        // restarts from the latest end.
        timerDisposable?.dispose()
        timerDisposable = Single.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DismissConsumer(this), ErrorIgnorer)
    }
}
