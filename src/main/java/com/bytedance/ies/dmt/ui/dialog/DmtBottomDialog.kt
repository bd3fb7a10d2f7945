/*
 * Shows a bottom sheet whose title, message, option rows and optional bottom row are filled from a
 * DialogConfig when the dialog is created. onCreate inflates the layout, hands its root to
 * DialogLayoutBinder, sets the navigation bar color, then binds content; the config values are
 * read through lazy properties at that point. Option entries map by array index to four fixed row
 * slots, and each row's click runs its listener, then dismisses through DialogDismisser unless
 * dismissOnClick is false. When both title and message are hidden, the header group and first
 * divider are hidden and the first row gets a top-rounded background.
 */
package com.bytedance.ies.dmt.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bytedance.ies.dmt.ui.util.DialogDismisser
import com.bytedance.ies.dmt.ui.util.DialogLayoutBinder
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.edu.daliai.middle.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class DmtBottomDialog protected constructor(context: Context, private val config: DialogConfig) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any findViewById below and before buttonViewIndexMap is first read,
        // because that lazy map keeps whatever views it finds on that first read.
        setContentView(R.layout.uikit_dialog_bottom)

        val rootLayout = findViewById<LinearLayout>(R.id.uikit_dialog_root_layout)
        DialogLayoutBinder.bind(dialog = this@DmtBottomDialog, rootView = rootLayout)
        applyNavBarColor()
        bindDialogContent()
    }

    private fun applyNavBarColor() {
        // Window.navigationBarColor exists only from API 21, so older devices keep their default
        // bar color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        window?.navigationBarColor = navBarColor
    }

    private fun bindDialogContent() {
        /* Title */
        findViewById<DmtTextView>(R.id.uikit_bottom_dialog_title).apply {
            // A null config title becomes "" through orEmpty, so null and empty both hide the
            // view; that visibility later decides the corner treatment.
            if (title.isEmpty()) {
                visibility = View.GONE
            } else {
                text = title
            }
        }

        /* Message */
        findViewById<DmtTextView>(R.id.uikit_bottom_dialog_message).apply {
            if (message.isEmpty()) {
                visibility = View.GONE
            } else {
                text = message
            }
        }

        /* Option Buttons */
        buttons.forEachIndexed { index, buttonInfo ->
            buttonInfo ?: return@forEachIndexed
            // Indexes 0 to 3 map to button1 to button4. Null entries are skipped before this
            // lookup, so their slots keep the layout's own visibility. A non-null entry at index 4
            // or above finds no slot and throws.
            val buttonLayout = buttonViewIndexMap[index]
                ?: throw IllegalStateException("Size of buttonViewIndexMap map must match with MAX_OPTION_BUTTONS_SIZE")
            bindButton(buttonLayout = buttonLayout, buttonInfo = buttonInfo)
        }

        /* Cancel Button */
        val cancelButton = findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_bottom)
        // Copied into a local so it can be smart-cast to non-null; a lazy delegated property
        // cannot be.
        val buttonInfo = bottomButton
        if (buttonInfo != null) {
            cancelButton.visibility = View.VISIBLE

            val divider = findViewById<View>(R.id.uikit_bottom_dialog_cancel_divider)
            divider.visibility = View.VISIBLE

            /* Text */
            findViewById<DmtTextView>(R.id.uikit_bottom_dialog_buttom_text).apply {
                text = buttonInfo.text
            }

            /* Icon */
            buttonInfo.iconResId?.let {
                findViewById<AppCompatImageView>(R.id.uikit_bottom_dialog_bottom_icon)
                    .setImageResource(it)
            }

            /* Click listener */
            cancelButton.setOnClickListener { v: View ->
                bottomButton?.clickListener?.onClick(v)
                // The listener runs first, so it still sees the dialog showing; dismissal follows
                // only when dismissOnClick is true.
                if (buttonInfo.dismissOnClick) {
                    DialogDismisser.dismiss(dialog = this@DmtBottomDialog)
                }
            }
        } else {
            cancelButton.visibility = View.GONE

            val divider = findViewById<View>(R.id.uikit_bottom_dialog_cancel_divider)
            divider.visibility = View.GONE
        }

        /* Process corners */
        val topGroup = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_title)
        val messageView = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_message)
        // The title view is named topGroup here. For example, an empty title and an empty message
        // hide both views, so this branch hides the header and gives button1 the rounded top.
        if (topGroup.visibility != View.VISIBLE && messageView.visibility != View.VISIBLE) {
            (findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_top_group)).apply {
                this.visibility = View.GONE
            }
            (findViewById<View>(R.id.uikit_bottom_dialog_button1_divider)).apply {
                this.visibility = View.GONE
            }
            (findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1)).apply {
                // Since nothing sits above button1 here, it takes the background with 12dp rounded
                // top corners in place of the header.
                background = ContextCompat.getDrawable(this@DmtBottomDialog.context, R.drawable.uikit_bg_cell_light_constant_top_12dp)
            }
        } else {
            (findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_top_group)).apply {
                this.visibility = View.VISIBLE
            }
            (findViewById<View>(R.id.uikit_bottom_dialog_button1_divider)).apply {
                this.visibility = View.VISIBLE
            }
            (findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1)).apply {
                // This background is restored when a title or message is shown, so button1 sits
                // flush under the header.
                background = ContextCompat.getDrawable(this@DmtBottomDialog.context, R.drawable.uikit_bg_cell_light_constant)
            }

        }
    }

    /**
     * Only direct children are visited. Every TextView child gets the text and the optional color.
     * An ImageView child is shown only when iconResId is set, otherwise it keeps its layout
     * visibility.
     */
    private fun bindButton(buttonLayout: ViewGroup, buttonInfo: ButtonInfo) {
        /* Param */
        for (i in 0 until buttonLayout.childCount) {
            val child = buttonLayout.getChildAt(i)
            when (child) {
                is TextView -> {
                    child.text = buttonInfo.text
                    buttonInfo.textColor?.let { child.setTextColor(it) }
                }
                is ImageView -> buttonInfo.iconResId?.let {
                    child.visibility = View.VISIBLE
                    child.setImageResource(it)
                }
            }
        }
        // The tag is set even when null, which clears any earlier tag on this slot.
        buttonLayout.tag = buttonInfo.tag

        /* Visibility */
        buttonLayout.visibility = View.VISIBLE

        /* Click listener */
        buttonLayout.setOnClickListener { v: View ->
            buttonInfo.clickListener?.onClick(v)
            if (buttonInfo.dismissOnClick) {
                DialogDismisser.dismiss(dialog = this@DmtBottomDialog)
            }
        }
    }

    /**
     * dismissOnClick defaults to true, so a row closes the dialog unless this is set false.
     */
    data class ButtonInfo(
        val text: String? = null,
        val textColor: Int? = null,
        val iconResId: Int? = null,
        val dismissOnClick: Boolean = true,
        val tag: String? = null,
        val clickListener: View.OnClickListener? = null
    )

    class DialogConfig {
        var title: String? = null
        var message: String? = null
        /**
         * Must be assigned before the dialog is created; the first read in bindDialogContent
         * throws UninitializedPropertyAccessException if it is not.
         */
        lateinit var buttons: Array<ButtonInfo?>
        var bottomButton: ButtonInfo? = null
        /**
         * The default 0 is applied as-is on API 21 and above, which is a fully transparent ARGB
         * color.
         */
        var navBarColor: Int = 0
    }

    private companion object

    /**
     * Each value is read from config once, on first use in onCreate, so later changes to config are
     * not seen.
     */
    private val title by lazy { config.title.orEmpty() }
    private val message by lazy { config.message.orEmpty() }
    private val buttons by lazy { config.buttons }
    private val bottomButton by lazy { config.bottomButton }
    private val navBarColor by lazy { config.navBarColor }
    /**
     * The first read comes from bindDialogContent, after setContentView, so the four slot lookups
     * find the inflated views.
     */
    private val buttonViewIndexMap by lazy {
        mapOf(
            0 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1),
            1 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button2),
            2 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button3),
            3 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button4),
        )
    }
}
