/*
 * Heading row that only inflates its title layout; bind has nothing to set.
 */
package com.edu.ai.middle.study.adapter

import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.study.R

class TitleNodeItem : BaseNodeItem() {

    override fun getLayoutId(): Int {
        return R.layout.study_item_node_title
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
    }
}
