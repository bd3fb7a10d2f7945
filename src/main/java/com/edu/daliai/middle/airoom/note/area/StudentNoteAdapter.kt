/*
 * Binds student note images to list rows and reports delete taps to the base adapter's listener,
 * with the student subtype. A single click listener, the adapter itself, serves all rows. Each
 * delete button carries its row's holder in its tag, so the click can find which row was tapped.
 */
package com.edu.daliai.middle.airoom.note.area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.airoom.note.R
import com.edu.daliai.middle.common.CollectionSubType
import com.facebook.drawee.view.SimpleDraweeView

class StudentNoteAdapter(
    collections: List<AiwareTipsCollection>
) : BaseNoteListAdapter<StudentNoteAdapter.ViewHolder>(collections),
    View.OnClickListener {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val collection = collections[position] as AiwareTipsCollection
        holder.imageView.setImageURI(collection.collection_content?.url)
        // The holder is stored rather than the bound position, so a click resolves the row's
        // current position after inserts or removals.
        holder.deleteView.tag = holder
        holder.deleteView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent)

    override fun onClick(view: View?) {
        val holder = view?.tag as? ViewHolder
        // Taps are ignored when the view has no holder tag or the row is no longer bound
        // (NO_POSITION), for example during removal.
        holder?.adapterPosition?.takeIf { it != androidx.recyclerview.widget.RecyclerView.NO_POSITION }?.let {
            listener?.onDeleteClick(it, CollectionSubType.CollectionSubTypeStudent)
        }
    }

    class ViewHolder(parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.note_layout_item_student_note, parent, false
        )
    ) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image)
        val deleteView: View = itemView.findViewById(R.id.delete)
    }
}
