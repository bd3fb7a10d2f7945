/*
 * A selectable class-name row. bind shows the name and sends taps to the listener with the class
 * id, name and row position. It colours the text by asking the same listener which position is
 * selected.
 */
package com.edu.ai.middle.study.adapter

import android.graphics.Color
import android.widget.TextView
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.study.R

class ClassNodeItem(
    private val banJiId: String,
    private val name: String,
    private val listener: ClassSelectListener?,
) : BaseNodeItem() {
    override fun getLayoutId(): Int {
        return R.layout.study_item_node_ban
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        holder.findView<TextView>(R.id.tv_name).apply {
            text = name
            holder.itemView.setOnClickListener {
                listener?.onClassSelected(banJiId, name, position)
            }
            // With a null listener this compares null with position, which is false, so the row
            // keeps the dark unselected colour and taps do nothing.
            if (listener?.getSelectedPosition() == position) {
                setTextColor(Color.parseColor("#13AAFF"))
            } else {
                setTextColor(Color.parseColor("#131418"))
            }
        }
    }

    interface ClassSelectListener {
        fun onClassSelected(classId: String, className: String, position: Int)
        fun getSelectedPosition(): Int
    }

}
