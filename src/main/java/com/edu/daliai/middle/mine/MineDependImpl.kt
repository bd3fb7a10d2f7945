/*
 * Supplies the mine tab's fixed label, icon drawable and MineFragment class to the tab container.
 */
package com.edu.daliai.middle.mine

import com.edu.daliai.middle.businessapi.mine.IMineContainerDepend

class MineDependImpl: IMineContainerDepend {
    override fun tabName(): String = "我"

    override fun tabDrawable(): Int = R.drawable.mine_tab_mine_bg

    override fun tabFragment(): Class<MineFragment>  = MineFragment::class.java
}
