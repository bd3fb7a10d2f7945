/*
 * Shows a panel of per-user quality rows, a role summary and a stream switch, all backed by
 * UserQualityViewModel. onAttach injects the adapter and factory, which the lazily built view
 * model needs. onViewCreated binds the adapter to the view model's qualityItems list. The
 * observers then rebuild that list in place, update the roles text and set roleFilter from the
 * teacher id.
 */
package com.edu.classroom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.clivia.ViewItemAdapter
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.TouchControlRecyclerView
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.daliai.middle.R
import javax.inject.Inject

class UserQualityFragment : Fragment() {

    @Inject
    lateinit var qualityAdapter: ViewItemAdapter
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserQualityViewModel>

    /**
     * Built on first access, which must come after onAttach because it needs the injected factory;
     * a lateinit field read before injection throws.
     */
    private val viewModel: UserQualityViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[UserQualityViewModel::class.java]
    }

    /**
     * Each getter looks the view up again on every access and yields null when the fragment has no
     * view, so the safe calls skip work then.
     */
    private val cl_quality_content_root: ConstraintLayout?
        get() = view?.findViewById(R.id.cl_quality_content_root)
    private val recycler_quality: TouchControlRecyclerView?
        get() = view?.findViewById(R.id.recycler_quality)
    private val tv_roles: TextView?
        get() = view?.findViewById(R.id.tv_roles)
    private val switch_valid_stream: Switch?
        get() = view?.findViewById(R.id.switch_valid_stream)
    private val tv_open: TextView?
        get() = view?.findViewById(R.id.tv_open)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before any later lifecycle
        // step reads them.
        ScopedComponentFinder.find(UserQualityComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quality, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler_quality?.layoutManager = LinearLayoutManager(activity)
        recycler_quality?.adapter = qualityAdapter
        // The adapter gets the view model's own list; the stream observer below mutates that same
        // list instead of submitting a new one.
        qualityAdapter.submitList(viewModel.qualityItems)
        tv_open?.setOnClickListener {
            togglePanelVisible()
        }
        // The initial state is applied before the listener is attached, so restoring it neither
        // fires the listener nor shows the toast.
        switch_valid_stream?.isChecked = viewModel.isValidStreamOn
        switch_valid_stream?.setOnCheckedChangeListener { _, checked ->
            viewModel.isValidStreamOn = checked
            activity?.let { ToastUtils.showToast(it, (if (checked) "open" else "close") + " success, please reenter room") }
        }

        viewModel.teacherIdLiveData.observe(
            viewLifecycleOwner,
            Observer<String> {
                viewModel.roleFilter = it
            }
        )

        viewModel.validStreamsLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission replaces every row: a set of three user ids clears the list, refills
            // it with three RtcQualityItem rows and redraws the whole adapter.
            viewModel.qualityItems.clear()
            viewModel.qualityItems.addAll(it.map {
                RtcQualityItem(it, viewModel)
            })
            qualityAdapter.notifyDataSetChanged()
        })

        viewModel.rolesLiveData.observe(
            viewLifecycleOwner,
            Observer<String> {
                tv_roles?.text = it
            }
        )
    }

    private fun togglePanelVisible() {
        // The list's visibility alone decides the direction; the container is always switched to
        // the same state with it.
        if (recycler_quality?.visibility == View.VISIBLE) {
            cl_quality_content_root?.visibility = View.GONE
            recycler_quality?.visibility = View.GONE
        } else {
            recycler_quality?.visibility = View.VISIBLE
            cl_quality_content_root?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
