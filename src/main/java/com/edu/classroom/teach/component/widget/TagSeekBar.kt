/*
 * Wraps a SeekBar inflated from a layout and overlays small circular tag views, one per MarkInfo,
 * placed along the bar by playback time. addTags creates and positions the views, and rebindTags
 * swaps fresh MarkInfo objects onto tags already shown. The wrapped seek listener recolors tags as
 * passed or normal whenever progress changes. Clicking a tag opens a popup with image, time, play
 * and delete actions, and the delete path removes the view before notifying TagSeekBarListener.
 * markViews and markById are updated together in addTags, rebindTags and the delete action.
 */
package com.edu.classroom.teach.component.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bytedance.common.utility.n
import com.edu.classroom.base.utils.formatDuration
import com.edu.classroom.base.utils.EventLogger
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.mark.MarkInfo
import org.jetbrains.anko.dip

// 录播的自定义控件
class TagSeekBar : ConstraintLayout {

    interface TagSeekBarListener {
        fun onTagPlay(markInfo: MarkInfo)

        fun onTagDelete(markInfo: MarkInfo)

        /** 是否拦截Tag点击事件 */
        fun interceptTagClick(markInfo: MarkInfo): Boolean
    }

    val seekBar: SeekBar
    /**
     * Tolerance in progress units. 0 means not yet derived; once nonzero it is not recomputed when
     * width or max changes.
     */
    private var touchSlop = 0L
    private var popupWindow: PopupWindow? = null
    private var listener: TagSeekBarListener? = null

    /**
     * When true, a tag click still closes any open popup but opens no new one.
     */
    var rejectClick = false

    /**
     * Tag view per MarkInfo, used for recoloring and removal. markById maps mark_id back to the
     * current key object so rebindTags can find the view.
     */
    private val markViews: HashMap<MarkInfo, View> = HashMap()
    private val markById: HashMap<String, MarkInfo> = HashMap()

    /**
     * Aspect ratio for the popup image; popupHeight is in dp and is converted in showPopup.
     */
    var aspectRatio = 1.3333334f

    var popupHeight = 176

    private var popupLayoutResId = R.layout.teach_tag_popup_layout

    /**
     * This constructor skips readAttributes, so the popup layout stays at the default resource.
     */
    constructor(context: Context) : super(context) {
        seekBar = LayoutInflater.from(context).inflate(R.layout.teach_tag_seek_bar, this).findViewById(R.id.tagInternalSeekBar)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        seekBar = LayoutInflater.from(context).inflate(R.layout.teach_tag_seek_bar, this).findViewById(R.id.tagInternalSeekBar)
        readAttributes(context, attr)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        seekBar = LayoutInflater.from(context).inflate(R.layout.teach_tag_seek_bar, this).findViewById(R.id.tagInternalSeekBar)
        readAttributes(context, attr)
    }

    private fun readAttributes(context: Context, attr: AttributeSet?) {
        context.obtainStyledAttributes(attr, R.styleable.TagSeekBar).run {
            this@TagSeekBar.popupLayoutResId = getResourceId(R.styleable.TagSeekBar_tagLayoutResId, R.layout.teach_tag_popup_layout)
        }
    }

    /**
     * Setting progress goes straight to the SeekBar. Its callback reaches updateTagStates only if
     * setOnSeekBarChangeListener was called.
     */
    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value
        }

    fun setProgressDrawable(drawable: Drawable) {
        seekBar.progressDrawable = drawable
    }

    fun setMax(max: Int) {
        seekBar.max = max
    }

    fun setSecondaryProgress(secondaryProgress: Int) {
        seekBar.secondaryProgress = secondaryProgress
    }

    fun setOnSeekBarChangeListener(changeListener: SeekBar.OnSeekBarChangeListener?) {
        // The wrapper is installed even when changeListener is null, so tag colors keep following
        // progress. Tags are recolored before the caller sees the change.
        seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateTagStates(progress)
                changeListener?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                changeListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                changeListener?.onStopTrackingTouch(seekBar)
            }
        })
    }

    private fun showPopup(view: View, info: MarkInfo) {
        // Any open popup is closed first, even when rejectClick then blocks a new one.
        popupWindow?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
        if (rejectClick) {
            return
        }
        val popupView = LayoutInflater.from(context).inflate(popupLayoutResId, null)
        val imgView = popupView.findViewById<SimpleDraweeView>(R.id.tagImgView)
        imgView.setAspectRatio(aspectRatio)
        imgView.setImageURI(info.img_url)
        val tagPlayTimeTv = popupView.findViewById<TextView>(R.id.tagPlayTimeTv)
        tagPlayTimeTv.text = formatDuration(info.playback_relative_time)
        popupView.findViewById<TextView>(R.id.deleteTagTv).setOnClickListener {
            popupWindow?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
            }
            // popup移除后移除对应view
            val markView = markViews[info]
            // The view and both map entries are removed before the listener is told, so it sees
            // the bar without this tag.
            removeView(markView)
            markViews.remove(info)
            markById.remove(info.mark_id)
            listener?.onTagDelete(info)
        }
        popupView.findViewById<ImageView>(R.id.tagPlayBtn).setOnClickListener {
            popupWindow?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
            }
            listener?.onTagPlay(info)
        }
        val width = context.dip(184)
        val height = context.dip(popupHeight)
        // A new PopupWindow is built on every click: 184dp wide, popupHeight dp tall, shifted left
        // of the tag by 86dp (half of 172dp).
        popupWindow = PopupWindow(popupView, width, height)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.showAsDropDown(view, -this@TagSeekBar.context.dip(172) / 2, 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        // Dropping the reference keeps a detached view from holding its popup.
        popupWindow = null
    }

    // 根据progress将各tag更新为passed或normal状态
    private fun updateTagStates(progress: Int) {
        // Width is 0 before layout, when the tolerance cannot be scaled to the bar.
        if (width == 0) {
            return
        }

        if (touchSlop == 0L) {
            // 默认看做12dp
            touchSlop = (n.a(context, 12.0f) / width * seekBar.max).toLong()
        }

        markViews.forEach { (markInfoObj, markView) ->
            if (markInfoObj.playback_relative_time + touchSlop < progress) {
                markView.setBackgroundResource(R.drawable.tag_passed_circle)
            } else {
                markView.setBackgroundResource(R.drawable.tag_normal_circle)
            }
        }
    }

    fun addTags(list: List<MarkInfo>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        list.forEach { markInfo ->
            // Tag
            val tagView = View(context)
            // A generated id is needed because ConstraintSet addresses views by id.
            tagView.id = View.generateViewId()
            tagView.setBackgroundResource(R.drawable.tag_normal_circle)
            tagView.setOnClickListener {
                if (listener?.interceptTagClick(markInfo) == true) {
                    return@setOnClickListener
                }
                EventLogger.onEvent("click_mark", hashMapOf<String, Any>("enter_from" to "playback"))
                showPopup(tagView, markInfo)
            }
            markViews[markInfo] = tagView
            markById[markInfo.mark_id] = markInfo

            // ConstraintLayout
            ConstraintSet().run {
                // Pinning the tag to all four parent edges centers it; the horizontal bias then
                // moves it along the bar.
                connect(tagView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                connect(tagView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                connect(tagView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                connect(tagView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                constrainHeight(tagView.id, context.dip(12))
                constrainWidth(tagView.id, context.dip(12))
                // Bias is time divided by max, e.g. 30000 of 120000 gives 0.25, so setMax must run
                // before addTags.
                setHorizontalBias(tagView.id, markInfo.playback_relative_time * 1.0f / seekBar.max)
                addView(tagView)
                // The set is applied after addView so the new view exists when its constraints are
                // set.
                applyTo(this@TagSeekBar)
            }
        }
    }

    // 按mark_id把已有的tag view重新绑定到新的MarkInfo
    fun rebindTags(markList: List<MarkInfo>?) {
        if (markList.isNullOrEmpty()) {
            return
        }
        markList.forEach { markInfo ->
            val properInfo = markById[markInfo.mark_id]
            properInfo?.run {
                val tagView = markViews.remove(this)
                if (tagView != null) {
                    tagView.setOnClickListener {
                        if (listener?.interceptTagClick(markInfo) == true) {
                            return@setOnClickListener
                        }
                        EventLogger.onEvent("click_mark", hashMapOf<String, Any>("enter_from" to "playback"))
                        showPopup(tagView, markInfo)
                    }
                    markViews[markInfo] = tagView
                    markById[markInfo.mark_id] = markInfo
                }
            }
        }
    }

    /**
     * Receives play and delete actions and may veto tag clicks; null turns all three off.
     */
    fun setTagSeekBarListener(listener: TagSeekBarListener?) {
        this.listener = listener
    }
}
