/*
 * Binds teacher notes to list rows, each showing an image, a numbered label and a title; it sets
 * no click handling.
 */
package com.edu.daliai.middle.airoom.note.area

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.airoom.note.R
import com.facebook.drawee.view.SimpleDraweeView

class TeacherNoteAdapter(
    collections: List<AiwareTipsCollection>
) : BaseNoteListAdapter<TeacherNoteAdapter.ViewHolder>(collections) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val context = holder.itemView.context
        val collection = collections[position] as AiwareTipsCollection
        // When collection_content is null, a null URI and a null title are passed.
        holder.imageView.setImageURI(collection.collection_content?.url)
        // The label is the note string plus a 1-based index; position 0 shows the string followed
        // by " 1".
        holder.indexView.text = context.getString(R.string.note) + " " + (position + 1).toString()
        holder.titleView.text = collection.collection_content?.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Inflates the row with attachToRoot false, so RecyclerView adds it to the parent itself.
     */
    class ViewHolder(parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.note_layout_item_teacher_note, parent, false
        )
    ) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image)
        val indexView: TextView = itemView.findViewById(R.id.note_index)
        val titleView: TextView = itemView.findViewById(R.id.note_title)
    }
}
