/*
 * A toggle built from one selectable image: its starting state comes from the switchSelected XML
 * attribute, and a tap on the image flips its selected state, stores it in switchSelected and then
 * notifies onSwitchClickListener, which receives no argument and must read switchSelected itself.
 */
package com.edu.daliai.middle.airoom.lesson.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.edu.daliai.middle.airoom.lesson.LessonR
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LessonSwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var onSwitchClickListener: OnSwitchClickListener? = null
    var switchSelected: Boolean = false
        set(value) {
            // When the redirect reports the call as handled, neither the image nor the stored
            // field is updated.
            if (PatchProxy.proxy(arrayOf<Any>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 25786).isSupported) {
                return
            }
            // During init this runs before the layout is inflated, so the lookup finds nothing and
            // only the field is stored.
            findViewById<ImageView>(LessonR.id.switchSelectedImageView)?.isSelected = value
            field = value
        }

    interface OnSwitchClickListener {
        fun onSwitchClick()
    }

    init {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, LessonR.styleable.Lesson_SwitchItemView)
        switchSelected = obtainStyledAttributes.getBoolean(LessonR.styleable.Lesson_SwitchItemView_switchSelected, false)
        obtainStyledAttributes.recycle()

        val inflaterView = LayoutInflater.from(context).inflate(LessonR.layout.lesson_switch_item_layout, this)
        val switchImageView = inflaterView.findViewById<ImageView>(LessonR.id.switchSelectedImageView)
        // The attribute value was stored before inflation, so it has to be copied onto the freshly
        // inflated image here.
        switchImageView.isSelected = this.switchSelected

        inflaterView.findViewById<ImageView>(LessonR.id.switchSelectedImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 25789).isSupported) {
                    return
                }
                view.isSelected = !view.isSelected
                // Assigning the property sets the same state on the image again and stores it, so
                // the listener below sees the new value.
                switchSelected = view.isSelected
                onSwitchClickListener?.onSwitchClick()
            }
        })
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
