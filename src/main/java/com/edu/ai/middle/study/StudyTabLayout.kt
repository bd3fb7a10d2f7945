/*
 * A TabLayout whose tabs use a custom view holding text and an indicator, with their size, color,
 * typeface, width and indicator following a ViewPager2. newTab styles each tab view from the
 * public fields, so those fields must be set before tabs are created. bindViewPager registers
 * ExtraOnPageChangeListener, which interpolates text size and width and slides the indicators
 * while scrolling. The same listener applies the selected style on selection and records the
 * scroll state. refreshTabs copies each tab's text into its custom view and re-applies the current
 * selection, so it needs a bound pager with an adapter.
 */
package com.edu.ai.middle.study

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.edu.daliai.middle.study.R
import com.google.android.material.tabs.TabLayout
import kotlin.math.roundToInt

class StudyTabLayout constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    /**
     * Applied as bottom padding only in newTab, so changing it later affects only tabs created
     * afterwards.
     */
    var indicatorMarginBottom: Int = 0

    /**
     * Left and right padding of each tab view, also applied only in newTab.
     */
    var marginLeft: Int = 0
    var marginRight: Int = 0
    /**
     * When true, tab widths are measured once and interpolated between the normal and selected
     * widths during scrolling.
     */
    var fixedTextWidth: Boolean = false
    var textAnimation: Boolean = true
    var textSizeNormal: Float = 16f
    var textSizeSelected: Float = 20f
    var textColorNormal: Int = Color.parseColor("#8B96AB")
    var textColorSelected: Int = Color.parseColor("#131418")
    var textTypefaceNormal: Typeface = Typeface.DEFAULT
    var textTypefaceSelected: Typeface = Typeface.DEFAULT_BOLD

    /**
     * When false, every indicator is hidden.
     */
    var customIndicatorEnable = true

    private var viewPager: ViewPager2? = null

    /**
     * Last ViewPager2 scroll state, read by onPageSelected to decide whether it sets the text
     * sizes itself.
     */
    private var scrollState: Int = 0

    private val extraPageListener = ExtraOnPageChangeListener()


    init {
        // Clipping is disabled so enlarged text and moving indicators can draw outside each tab.
        // clipToOutline exists only from API 21.
        clipChildren = false
        clipToPadding = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipToOutline = false
        }
    }

    /**
     * A null pager is ignored and leaves any earlier binding in place.
     */
    fun bindViewPager(viewPager: ViewPager2?) {
        if (viewPager == null) {
            return
        }
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(extraPageListener)
    }

    override fun newTab(): Tab {
        val tabView = TabView(context)
        tabView.setPadding(marginLeft, 0, marginRight, indicatorMarginBottom)
        tabView.textView.textSize = textSizeNormal
        tabView.textView.setTextColor(textColorNormal)
        return super.newTab().setCustomView(tabView)
    }

    /**
     * Does nothing until a pager with an adapter is bound. It loops over the adapter's item count,
     * and positions with no tab are skipped because getTabAt returns null.
     */
    fun refreshTabs() {
        val vp = viewPager ?: return
        vp.adapter?.run {
            for (index in 0 until itemCount) {
                getCustomTabView(index)?.run {
                    textView.text = getTabAt(index)?.text
                }
            }
            // Re-applies the selected style for the pager's current page.
            extraPageListener.onPageSelected(vp.currentItem)
            requestLayout()
        }
    }

    private fun getCustomTabView(position: Int): TabView? {
        // Returns null when there is no tab at that position. A custom view that is not a TabView
        // throws ClassCastException.
        return getTabAt(position)?.customView as TabView?
    }

    /**
     * Inflates study_view_badge_tab and expects text_view and indicator ids inside it.
     */
    private class TabView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

        val textView: TextView
        val indicator: View

        init {
            LayoutInflater.from(context).inflate(R.layout.study_view_badge_tab, this)
            val view = findViewById<TextView>(R.id.text_view).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setSingleLine()
            }
            textView = view
            indicator = findViewById<View>(R.id.indicator)
            clipChildren = false
            clipToPadding = false
        }

    }

    inner class ExtraOnPageChangeListener : ViewPager2.OnPageChangeCallback() {

        /**
         * -1 marks a width that has not been measured yet.
         */
        private var normalWidth = -1
        private var selectedWidth = -1
        /**
         * selectedWidth - normalWidth; stays -1 until both widths are measured.
         */
        private var widthDifference = -1

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            // The current tab's indicator slides right by width * offset while the next tab's
            // slides in from -width. With width 200 and offset 0.25, they sit at 50 and -150, so
            // together they look like one moving bar.
            if (customIndicatorEnable) {
                for (index in 0 until tabCount) {
                    getCustomTabView(index)?.run {
                        when (index) {
                            position -> {
                                indicator.visibility = View.VISIBLE
                                indicator.translationX = width * positionOffset
                            }
                            position + 1 -> {
                                indicator.visibility = View.VISIBLE
                                indicator.translationX = width * (positionOffset - 1)
                            }
                            else -> {
                                indicator.visibility = View.GONE
                                indicator.translationX = 0f
                            }
                        }
                    }
                }
            }

            // The size shifts linearly between the two tabs. With sizes 16 and 20 at offset 0.25,
            // the current tab shows 19 and the next 17.
            if (textAnimation) {
                for (index in 0 until tabCount) {
                    getCustomTabView(index)?.run {
                        when (index) {
                            position -> {
                                textView.textSize = textSizeNormal + (textSizeSelected - textSizeNormal) * (1 - positionOffset)
                                // Widths are interpolated only after a positive difference has
                                // been measured.
                                if (fixedTextWidth && widthDifference > 0) {
                                    layoutParams.width = normalWidth + (widthDifference * (1 - positionOffset)).roundToInt()
                                }
                            }
                            position + 1 -> {
                                textView.textSize = textSizeNormal + (textSizeSelected - textSizeNormal) * positionOffset
                                if (fixedTextWidth && widthDifference > 0) {
                                    layoutParams.width = normalWidth + (widthDifference * (positionOffset)).roundToInt()
                                }
                            }
                            else -> {
                                textView.textSize = textSizeNormal
                                if (fixedTextWidth && widthDifference > 0) {
                                    layoutParams.width = normalWidth
                                }
                            }
                        }
                    }
                }
            }

            // Needed because layoutParams.width is changed in place rather than through
            // setLayoutParams.
            requestLayout()

        }

        override fun onPageSelected(position: Int) {

            // While dragging or settling with text animation on, onPageScrolled already drives the
            // sizes. Otherwise sizes are set and widths measured here.
            if (scrollState == ViewPager2.SCROLL_STATE_IDLE || !textAnimation) {
                // Sizes are set at once here, and widths are measured if fixedTextWidth is on.
                for (index in 0 until tabCount) {
                    getCustomTabView(index)?.run {
                        val selected = position == index
                        textView.textSize = if (selected) {
                            textSizeSelected
                        } else {
                            textSizeNormal
                        }
                        if (fixedTextWidth) {
                            // The listener removes itself after one layout. It records widths only
                            // while widthDifference is -1, so the difference is fixed once both a
                            // selected and a normal width have been measured.
                            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    if (widthDifference == -1) {
                                        if (selected) {
                                            selectedWidth = width
                                        } else {
                                            normalWidth = width
                                        }
                                        if (selectedWidth > 0 && normalWidth > 0) {
                                            widthDifference = selectedWidth - normalWidth
                                        }
                                    }
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            })
                        }
                    }
                }
            }

            // Color, typeface and indicator are applied whatever the scroll state. The indicator
            // shows only on the selected tab, and only when customIndicatorEnable is true.
            for (index in 0 until tabCount) {
                getCustomTabView(index)?.run {

                    textView.setTextColor(if (index == position) textColorSelected else textColorNormal)
                    textView.typeface = if (index == position) {
                        textTypefaceSelected
                    } else {
                        textTypefaceNormal
                    }

                    if (customIndicatorEnable && position == index) {
                        indicator.visibility = View.VISIBLE
                        indicator.translationX = 0f
                    } else {
                        indicator.visibility = View.GONE
                        indicator.translationX = 0f
                    }
                }
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
        }

    }

}
