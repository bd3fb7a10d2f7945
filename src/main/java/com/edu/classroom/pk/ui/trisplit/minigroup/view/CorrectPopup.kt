/*
 * Shows a popup with a member's name and avatar and changes its background for an incorrect
 * answer; child views are found through a lazily built id-to-view cache.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView

class CorrectPopup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_trisplit_minigroup_correct_popup, this)
    }


    fun showPopup(avatarUrl: String, name: String, isCorrect: Boolean) {
        findViewCached<TextView>(R.id.tv_content)?.text = name
        findViewCached<SimpleDraweeView>(R.id.avatar)?.setImageUrl(avatarUrl, 20)
        updateBackground(isCorrect)
    }

    private fun updateBackground(isCorrect: Boolean) {
        // Only an incorrect answer changes the background; a correct one keeps whatever background
        // the view has, including one set by an earlier incorrect call.
        if (!isCorrect) {
            findViewCached<View>(R.id.popup_background)?.setBackgroundResource(R.drawable.bg_pk_correct_popup_right)
        }
    }


    private var viewCache: HashMap<Int, View>? = null
    /**
     * An id with no matching view returns null and is looked up again on the next call.
     */
    private fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(id, { findViewById<T>(id) }) as? T
    }
}
