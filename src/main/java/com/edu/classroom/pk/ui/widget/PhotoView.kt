/*
 * Shows a user's avatar and name in one of two view sets, one for the current user and one for
 * others, chosen by the myself flag. The init block inflates praise_photo_layout into this view,
 * reads is_myself and user_name from XML attributes, and applies them. setName and setPhotoUrl
 * write only to the set picked by the current flag, so setIsMyself should come first. setMyself
 * changes that flag without switching which group is visible.
 */
package com.edu.classroom.pk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var myAvatarView: SimpleDraweeView? = null
    private var myNameView: TextView? = null
    private var myGroup: Group? = null

    private var otherAvatarView: SimpleDraweeView? = null
    private var otherNameView: TextView? = null
    private var otherGroup: Group? = null

    private var myself: Boolean = false
    private var userName: String = ""


    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.praise_photo_layout, this)

        myAvatarView = rootView.findViewById(R.id.myPhotoView)
        myNameView = rootView.findViewById(R.id.myNameView)
        myGroup = rootView.findViewById(R.id.myGroup)

        otherAvatarView = rootView.findViewById(R.id.otherPhotoView)
        otherNameView = rootView.findViewById(R.id.otherNameView)
        otherGroup = rootView.findViewById(R.id.otherGroup)

        // The attributes are read once and the TypedArray is recycled right after; a missing
        // user_name becomes an empty name.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PhotoView,
        )
        typedArray?.let {
            myself = it.getBoolean(R.styleable.PhotoView_is_myself,false)
            userName = it.getString(R.styleable.PhotoView_user_name) ?: ""
            typedArray.recycle()
        }

        setIsMyself(myself)
        setName(userName)
    }

    /**
     * Unlike setIsMyself, this only redirects later setName and setPhotoUrl calls; group
     * visibility stays as it was.
     */
    fun setMyself(isMyself: Boolean) {
        myself = isMyself
    }

    fun setIsMyself(isMyself: Boolean) {
        myself = isMyself
        if (myself) {
            myGroup?.visibility = View.VISIBLE
            otherGroup?.visibility = View.GONE
        } else {
            otherGroup?.visibility = View.VISIBLE
            myGroup?.visibility = View.GONE
        }
    }

    /**
     * A name set before switching stays in the now hidden set's text view.
     */
    fun setName(name: String) {
        if (myself) {
            myNameView?.text = name
        } else {
            otherNameView?.text = name
        }
    }

    fun setPhotoUrl(photoUrl: String) {
        if (myself) {
            myAvatarView?.setImageUrl(photoUrl, 40)
        } else {
            otherAvatarView?.setImageUrl(photoUrl, 36)
        }
    }
}
