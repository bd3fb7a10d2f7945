/*
 * Presents five fixed playback speeds over a tappable backdrop and keeps the highlighted one in
 * step with the view model. Each emission of the view model's rate LiveData recolours the matching
 * TextView, while a click writes the new rate to the view model and then calls
 * onSpeedChangeListener and onClose. Rates are compared by their two-decimal string form.
 * Injection in onAttach must come before the lazy view model is first read in onViewCreated.
 */
package com.edu.classroom.teach.component.rate.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.teach.component.rate.di.RateFragmentComponent
import com.edu.classroom.teach.component.rate.viewmodel.EVHalfPlaybackRateViewModel
import com.edu.daliai.middle.ResourceIds
import java.util.Locale
import javax.inject.Inject

class EVHalfPlaybackRateFragment : Fragment() {

    /**
     * Looked up afresh on each access, so it is null before onCreateView and after the view is
     * destroyed.
     */
    private val layout_root: View?
        get() = view?.findViewById(ResourceIds.id.layout_root)

    private val layout_rate: View?
        get() = view?.findViewById(ResourceIds.id.layout_rate)

    private val tv_rate_08: TextView?
        get() = view?.findViewById(ResourceIds.id.tv_rate_08)

    private val tv_rate_10: TextView?
        get() = view?.findViewById(ResourceIds.id.tv_rate_10)

    private val tv_rate_125: TextView?
        get() = view?.findViewById(ResourceIds.id.tv_rate_125)

    private val tv_rate_15: TextView?
        get() = view?.findViewById(ResourceIds.id.tv_rate_15)

    private val tv_rate_20: TextView?
        get() = view?.findViewById(ResourceIds.id.tv_rate_20)

    /**
     * Button currently in the active colour, reset on the next refresh; null when the rate matches
     * no button.
     */
    private var lastClickedSpeedView: TextView? = null
    /**
     * Called after a speed is picked and when the backdrop is tapped; when unset, a backdrop tap
     * removes the fragment instead.
     */
    var onClose: (() -> Unit)? = null
    var onSpeedChangeListener: ((Float) -> Unit)? = null

    var currentSpeed: Float = 1f
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EVHalfPlaybackRateViewModel>

    private val viewModel: EVHalfPlaybackRateViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(EVHalfPlaybackRateViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(RateFragmentComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ResourceIds.layout.ev_half_playback_rate_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout_root?.setOnClickListener { handleClose() }
        layout_rate?.setOnClickListener {
            //  点击区域不触发关闭
        }
        // Bound to viewLifecycleOwner, so highlight updates stop with the view rather than with
        // the fragment.
        viewModel.getRateLiveData().observe(viewLifecycleOwner, Observer {
            refreshView(it)
        })
        bindSpeedViewClickListener(tv_rate_08, 0.8f)
        bindSpeedViewClickListener(tv_rate_10, 1.0f)
        bindSpeedViewClickListener(tv_rate_125, 1.25f)
        bindSpeedViewClickListener(tv_rate_15, 1.5f)
        bindSpeedViewClickListener(tv_rate_20, 2.0f)
    }

    private fun refreshView(rate: Float) {
        lastClickedSpeedView?.setTextColor(getInactiveTextColor())
        // A rate outside the five choices, e.g. 1.75, maps to null, leaving no button highlighted.
        val currentSpeedView = getViewByRate(rate)
        currentSpeedView?.setTextColor(getActiveTextColor())
        lastClickedSpeedView = currentSpeedView
    }

    private fun bindSpeedViewClickListener(view: TextView?, rate: Float) {
        view?.setOnClickListener {
            val currentSpeed = viewModel.getRateLiveData().value ?: return@setOnClickListener
            // Choosing the rate already in effect does nothing and keeps the picker open.
            if (formatRate(rate) == formatRate(currentSpeed)) {
                return@setOnClickListener
            }
            viewModel.setPlaybackRate(rate)
            // Runs after the view model update; a null onClose here leaves the fragment in place,
            // unlike a backdrop tap.
            onSpeedChangeListener?.invoke(rate)
            onClose?.invoke()
        }
    }

    private fun formatRate(rate: Float): String {
        // Locale.US keeps the decimal separator a dot, so the strings match getViewByRate's
        // labels; e.g. 1.249f formats as "1.25".
        return String.format(Locale.US, "%.2f", rate)
    }

    private fun getViewByRate(rate: Float): TextView? {
        return when (formatRate(rate)) {
            "0.80" -> tv_rate_08
            "1.00" -> tv_rate_10
            "1.25" -> tv_rate_125
            "1.50" -> tv_rate_15
            "2.00" -> tv_rate_20
            else -> null
        }
    }

    private fun getActiveTextColor(): Int{
        return Color.parseColor("#10A4FF")
    }

    private fun getInactiveTextColor(): Int{
        return Color.parseColor("#ffffff")
    }

    private fun handleClose() {
        // onClose returns Unit, so invoking it gives a non-null result; removal happens only when
        // onClose is unset.
        if (onClose == null || onClose?.invoke() == null) {
            LifecycleUtils.removeFragmentFromParent(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
