/*
 * Builds a settings row that inflates its own item layout into itself, then fills a label and an
 * icon from XML attributes. The init block must inflate before parsing, because the name and icon
 * views are found by id among the inflated children. If parsing ran first, both views would be
 * null and the text and icon would stay unset.
 */
package com.edu.classroom.teach.component.settings.half.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.R

class EVHalfSettingsItemSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val evHalfSettingsItemName: TextView?
        get() = findViewById(R.id.ev_half_settings_item_name)

    private val evHalfSettingsItemIcon: ImageView?
        get() = findViewById(R.id.ev_half_settings_item_icon)

    init {
        inflateView()
        parseAttributes(attrs)
    }

    /**
     * 解析XML得到属性
     */
    private fun parseAttributes(attrs: AttributeSet?) {
        // Reads android:text and android:src for this view; when attrs is null, as when the view
        // is built in code, both values come back null.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EVHalfSettingsItemSwitcher)
        val settingItemName = typedArray.getString(R.styleable.EVHalfSettingsItemSwitcher_android_text)
        val settingItemIconDrawable =
                typedArray.getDrawable(R.styleable.EVHalfSettingsItemSwitcher_android_src)

        // A missing text attribute gives an empty label instead of null.
        evHalfSettingsItemName?.text = settingItemName ?: ""
        // 设置图标
        setIconResource(settingItemIconDrawable)

        typedArray.recycle()
    }

    /**
     * 设置图标,出现异常时隐藏图标
     */
    private fun setIconResource(settingItemIconDrawable: Drawable?) {
        // A null drawable clears the image but leaves the icon visible. The icon becomes
        // INVISIBLE, still taking its space, only if setting the drawable throws.
        try {
            evHalfSettingsItemIcon?.setImageDrawable(settingItemIconDrawable)
            evHalfSettingsItemIcon?.visibility = View.VISIBLE
        } catch (e: Exception) {
            evHalfSettingsItemIcon?.visibility = View.INVISIBLE
        }
    }

    /**
     * 将Item布局注入
     */
    private fun inflateView() {
        // 注入item布局给该自定义view
        LayoutInflater.from(context).inflate(R.layout.ev_half_settings_item_switcher, this, true)
    }
}
