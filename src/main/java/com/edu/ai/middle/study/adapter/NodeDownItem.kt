package com.edu.ai.middle.study.adapter

import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.study.R

/**
 * Static layout only; there is nothing to bind.
 */
class NodeDownItem : BaseNodeItem() {

    override fun getLayoutId(): Int {
        return R.layout.study_item_node_down
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {

    }
}
