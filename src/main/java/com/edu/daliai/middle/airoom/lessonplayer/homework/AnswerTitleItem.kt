/*
 * Header row of the answer review list. It only supplies a fixed layout; bind does nothing after
 * the PatchProxy check, so everything shown comes from that layout.
 */
package com.edu.daliai.middle.airoom.lessonplayer.homework

import android.view.View
import com.edu.daliai.middle.airoom.lessonplayer.R
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

//答案回顾tab
class AnswerTitleItem: AdapterItem {
    companion object{
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun getLayoutId(): Int = R.layout.lessonplayer_item_homework_answer_result_title
    override fun bind(holder: DefaultViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, quickRedirect, false,
                25952
            ).isSupported) return
    }

    override fun getViewClass(): Class<out View>? = null

}
