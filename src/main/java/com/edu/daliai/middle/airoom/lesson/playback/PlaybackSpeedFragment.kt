/*
 * Shows five playback speeds as an overlay panel. Tapping one stores the speed in the
 * activity-scoped LessonRoomViewModel, tracks and logs the change, shows a toast with the speed in
 * blue, and then closes the panel. Every PlaybackSpeedItem shares one click listener, which reads
 * the speed back from the tapped view's tag. onViewCreated marks the item that matches the current
 * speed before giving the list to the adapter. A speed tap, a tap on the background mask and an
 * onRepelPause call from the repel manager all close the panel through the same removal
 * transaction.
 */
package com.edu.daliai.middle.airoom.lesson.playback

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.view.onClick
import org.json.JSONObject
import kotlin.math.abs

class PlaybackSpeedFragment : BaseFragment(), RepelComponent {

    /**
     * Created lazily from the host activity's ViewModelStore, so it is the same instance other
     * parts of the activity see. It throws if it is read before attachment or if the host is not a
     * ViewModelStoreOwner.
     */
    private val lessonVMDelegate by lazy {
        ViewModelProvider(
            activity as ViewModelStoreOwner
        )[LessonRoomViewModel::class.java]
    }
    private val lessonVM: LessonRoomViewModel
        get() = lessonVMDelegate
    private val monitorLog = PlaybackLogger(LessonTracker.analyticsSink)

    private val clickListener = View.OnClickListener { clickView ->
        clickView?.run {
            // PlaybackSpeedItem.bind stores the Float speed in the tag.
            val speed = this.tag as Float
            lessonVM.setPlaybackSpeed(speed)
            LessonTracker.trackEvent("ai_clsrm_pb_play_speed_adjust", mapOf("times" to speed.toString()))
            monitorLog.logAction("seekbar_speed_change", JSONObject().put("times", speed.toString()))
            // For 1.25 the toast reads "已为你开启 1.25倍速 播放", and only " 1.25倍速 " is blue.
            val builder = SpannableStringBuilder("已为你开启")
            addBlueColorSpan(builder, " ${speed}倍速 ")
            builder.append("播放")
            ToastUtils.showToast(this@PlaybackSpeedFragment.context, builder)
            // Closes the panel right after a choice, using the same path the repel manager
            // triggers.
            onRepelPause()
        }
    }

    /**
     * The fixed speed choices all start unselected. clickListener is declared above this list so
     * that it is already initialized when the items capture it.
     */
    private val itemList = mutableListOf<PlaybackSpeedItem>(
        PlaybackSpeedItem(0.8f, false, clickListener),
        PlaybackSpeedItem(1.0f, false, clickListener),
        PlaybackSpeedItem(1.25f, false, clickListener),
        PlaybackSpeedItem(1.5f, false, clickListener),
        PlaybackSpeedItem(2.0f, false, clickListener)
    )
    private lateinit var adapter: DefaultAdapter
    private lateinit var list: RecyclerView

    private fun addBlueColorSpan(
        builder: SpannableStringBuilder,
        s: String
    ) {
        builder.run {
            append(s)
            // Colors only the text just appended. For example, after the 5-character prefix,
            // appending the 8-character " 1.25倍速 " gives the span 5 to 13.
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#10A4FF")
                ),
                this.length - s.length, this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //起点和终点的文字不使用此样式
            )
        }
    }

    override fun initView() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.lesson_fragment_playback_speed, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the dimmed background closes the panel.
        view.findViewById<View>(R.id.mask_content_bg).onClick {
            onRepelPause()
        }
        // Highlight the item matching the current playback speed (default 1.0)
        itemList.forEach {
            // Both values are compared as Doubles through numEqual. If the ViewModel holds no
            // speed yet, the value falls back to 1.0, so the 1.0 item is highlighted.
            it.setSelected(it.speed.toDouble().numEqual(lessonVM.playbackSpeed.value?.toDouble() ?: 1.0))
        }
        adapter = DefaultAdapter()
        list = view.findViewById<RecyclerView>(R.id.speed_list)
        list.adapter = adapter
        adapter.updateItems(itemList)
    }

    override fun onDetach() {
        super.onDetach()
        // Removes this fragment from RepelManager so it stops receiving repel callbacks after it
        // leaves the activity.
        RepelManager.unregisterComponent(this)
    }

    override fun getSelfType(): RepelType {
        return RepelType.Tools
    }

    /**
     * Logs the hide, then removes the fragment at once. commitNowAllowingStateLoss lets this run
     * even after state is saved, and the exit animation plays as the fragment is removed.
     */
    override fun onRepelPause() {
        monitorLog.logAction("speed_page_hide")
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.core_common_slide_in,
            R.anim.core_common_slide_out
        ).remove(this).commitNowAllowingStateLoss()
    }

    override fun onRepelResume() {
    }

    /**
     * Treats values within 0.000001 as equal, so 1.25 and 1.2500005 match instead of failing an
     * exact floating-point comparison.
     */
    private fun Double.numEqual(other: Double) = abs(this - other) < 0.000001

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
