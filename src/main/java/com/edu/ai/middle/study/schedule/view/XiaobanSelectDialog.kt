/*
 * Shows a dialog that lists the classes of one subject and reports the one the user taps.
 * newInstance stores the subject and the index of the highlighted entry in the arguments and sets
 * the listener directly. onViewCreated reads the arguments back, takes that subject's class list
 * from an AllScheduleViewModel scoped to the hosting activity, and attaches SimpleAdapter. A tap
 * calls the listener with the tapped XiaobanInfo and then dismisses the dialog.
 */
package com.edu.ai.middle.study.schedule.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.schedule.viewmodel.AllScheduleViewModel
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.FrameworkResources
import com.edu.daliai.middle.common.student.XiaobanInfo
import com.edu.daliai.middle.study.R2

class XiaobanSelectDialog : DialogFragment() {
    companion object {
        fun newInstance(subject: Subject, current: Int, callback: OnXiaobanSelectListener) : XiaobanSelectDialog {
            val dialog = XiaobanSelectDialog()
            dialog.arguments = Bundle().apply {
                putSerializable("subject", subject)
                putInt("current", current)
            }
            dialog.callback = callback
            return dialog
        }
    }

    interface OnXiaobanSelectListener {
        fun onXiaobanSelected(xiaobanInfo: XiaobanInfo)
    }

    /**
     * Held only in this field, not in the arguments; the safe call in the click handler does
     * nothing when it is null.
     */
    var callback: OnXiaobanSelectListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R2.LayoutIds.study_dialog_xiaoban_select, container, false)
        setStyle(STYLE_NO_TITLE, FrameworkResources.Styles.common_dialog_style)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog itself is built.
        setStyle(STYLE_NO_TITLE, FrameworkResources.Styles.common_dialog_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing or is not a Subject, the dialog closes at once.
        val subject = (arguments?.get("subject") as? Subject)
        if (subject == null) {
            dismiss()
            return
        }

        // getInt yields 0 when the key is absent, so the elvis branch runs only when arguments
        // itself is null.
        val current = arguments?.getInt("current") ?: kotlin.run {
            dismiss()
            return
        }

        // Reads the current LiveData value once, without observing it. If there is no map yet, or
        // no entry for this subject, setup stops here and no adapter is attached.
        val xiaobanData = ViewModelProviders.of(requireActivity())
            .get(AllScheduleViewModel::class.java)
            .xiaoBanGroupsLiveData
            .value
            ?.get(subject)
            ?: return

        requireView().findViewById<RecyclerView>(R2.StudyId.dialog_recycler_view).run {
            layoutManager = LinearLayoutManager(requireContext())
        }

        requireView().findViewById<RecyclerView>(R2.StudyId.dialog_recycler_view).run {
            // current is compared with row positions, so it must be an index into
            // xiaobanData.list. A value outside 0 until list.size highlights no row.
            adapter = SimpleAdapter(xiaobanData.list, current)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * An inner class, so it can use the dialog's requireContext, callback and dismiss.
     */
    inner class SimpleAdapter(val list: List<XiaobanInfo>, private val selectedIndex: Int) : RecyclerView.Adapter<VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(requireContext()).inflate(R2.LayoutIds.study_dialog_xiaoban_select_item, parent, false))
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.nameView.text = list[position].banji_name
            // The row at selectedIndex gets the highlight color, and every other row gets the
            // default text color.
            holder.nameView.setTextColor(if (selectedIndex == position) {
                Color.parseColor("#13AAFF")
            } else {
                Color.parseColor("#131418")
            })

            // position is captured when the row is bound. The listener is called first, then the
            // dialog is dismissed.
            holder.itemView.setOnClickListener {
                callback?.onXiaobanSelected(list[position])
                dismiss()
            }
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R2.StudyId.select_item_name)
    }
}
