/*
 * Common parent of the node adapter items below; it returns null from getViewClass for all of
 * them.
 */
package com.edu.ai.middle.study.adapter

import android.view.View
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem

abstract class BaseNodeItem : AdapterItem {
    override fun getViewClass(): Class<out View>? {
        return null
    }
}
