/*
 * Hosts a gold rank list that takes its data from a GoldRankListViewModel built through an
 * injected factory, and decides how the list closes. Callers may register a close callback. If
 * they do, handleClose runs it instead of removing the fragment from its parent.
 */
package com.edu.classroom.stimulate.common.base.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.android.clivia.ViewItemAdapter
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.stimulate.common.viewmodule.GoldRankListViewModel
import javax.inject.Inject

/**
 * 使用viewmodel(GoldRankListViewModel)作为数据源
 */
abstract class EVBaseGoldRankListFragment : Fragment() {

    @Inject lateinit var adapter: ViewItemAdapter
    @Inject lateinit var viewModeFactory: ViewModelFactory<GoldRankListViewModel>

    private var mOnClose: (() -> Unit)? = null

    /**
     * Built on first access from viewModeFactory, so injection must have happened before anything
     * reads this property.
     */
    val viewModel: GoldRankListViewModel by lazy {
        ViewModelProviders.of(this, viewModeFactory)[GoldRankListViewModel::class.java]
    }

    fun setOnClose(onClose: () -> Unit) {
        mOnClose = onClose
    }

    fun handleClose() {
        // invoke() returns a non-null Unit, so the removal runs only when no callback was set.
        mOnClose?.invoke() ?: LifecycleUtils.removeFragmentFromParent(this)
    }
}
