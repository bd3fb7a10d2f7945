/*
 * List item that inflates study_item_node_up and binds no data, so it shows only static layout
 * content.
 */
package com.edu.ai.middle.study.adapter

import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.study.R

class NoteUpItem : BaseNodeItem() {
    override fun getLayoutId(): Int {
        return R.layout.study_item_node_up
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {

    }
}
