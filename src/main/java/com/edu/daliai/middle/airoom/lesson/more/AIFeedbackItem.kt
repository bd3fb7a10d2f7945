/*
 * List row model for a feedback option, filled from JSON through the id, text and is_edit keys,
 * carried between components as a Parcelable, and bound to a row as an AdapterItem. bind() sets
 * the row text, stores the position and forwards clicks to a listener that is set separately.
 */
package com.edu.daliai.middle.airoom.lesson.more

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.google.gson.annotations.SerializedName

class AIFeedbackItem : Parcelable,
    AdapterItem {
    @SerializedName("id")
    val feedbackId: Int

    @SerializedName("text")
    val text: String?

    @SerializedName("is_edit")
    val isEdit: Boolean
    /**
     * Neither constructor sets it and writeToParcel doesn't write it, so it is null after
     * unparcelling until setClickListener is called.
     */
    var listener: View.OnClickListener? = null
        private set

    /**
     * Reads in the order writeToParcel writes: int, string, then a byte where 0 means false.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readByte() != 0.toByte())

    constructor(feedbackId: Int, text: String?, isEdit: Boolean = false) {
        this.feedbackId = feedbackId
        this.text = text
        this.isEdit = isEdit
    }

    override fun getViewClass(): Class<out View?>? {
        // do not use this class
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.lesson_item_feedback
    }

    fun setClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        (holder.findView<View>(R.id.item_text) as TextView).text = text
        // The row position is stored as the view tag, so one shared listener can read which row
        // was clicked from v.tag.
        holder.findView<View>(R.id.feedback_item).tag = position
        holder.findView<View>(R.id.feedback_item)
            .setOnClickListener { v ->
                listener?.onClick(v)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feedbackId)
        parcel.writeString(text)
        // isEdit is stored as byte 1 or 0.
        parcel.writeByte((if (isEdit) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIFeedbackItem> = object : Parcelable.Creator<AIFeedbackItem> {
            override fun createFromParcel(parcel: Parcel): AIFeedbackItem {
                return AIFeedbackItem(parcel)
            }

            override fun newArray(size: Int): Array<AIFeedbackItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
