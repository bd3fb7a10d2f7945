/*
 * Describes one list row for DefaultAdapter: either a layout id or a view class, plus how to bind
 * it.
 */
package com.edu.daliai.middle.common.bsframework.baseadapter

import android.view.View

interface AdapterItem {

    fun getLayoutId(): Int

    fun bind(holder: DefaultViewHolder, position: Int)

    fun getViewClass(): Class<out View>?
}
