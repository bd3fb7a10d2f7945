/*
 * Shows one user's live RTC quality in a list row: a name, a quality label with color, frame rate,
 * bitrate, resolution, and a per-stream status text. bind finds a lifecycle owner from the row's
 * view and observes two LiveData sources under it. The first is the user's stream-info map from
 * the view model's apertureProvider. The second is a mapping of validStreamManager's user stream
 * map into status text. unbind removes the previous observers first, so a recycled holder does not
 * keep updating from a user it no longer shows.
 */
package com.edu.classroom

import android.view.View
import android.widget.TextView
import androidx.arch.core.util.Function
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.utils.findLifecycleOwner
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import kotlinx.android.extensions.LayoutContainer

class RtcQualityViewHolder(override val containerView: View,
                           private val userInfoManager: UserInfoSource)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * Each of these getters calls findViewById on every access and yields null if the layout lacks
     * that id, so every use is null-safe.
     */
    private val nameView: TextView? get() = itemView.findViewById(R.id.tv_name)
    private val resolutionView: TextView? get() = itemView.findViewById(R.id.tv_network_resolution)
    private val rxQualityView: TextView? get() = itemView.findViewById(R.id.tv_network_rx_quality)
    private val bitrateView: TextView? get() = itemView.findViewById(R.id.tv_kbitrate)
    private val frameRateView: TextView? get() = itemView.findViewById(R.id.tv_frameRate)
    private val pullView: TextView? get() = itemView.findViewById(R.id.tv_pull)

    /**
     * These observers and sources are kept across calls so the next bind can detach them.
     */
    private var rxQualityObserver: Observer<Map<String, String>>? = null
    private var nameObserver: Observer<String>? = null
    private lateinit var studentsVM: UserQualityViewModel
    private var nameLiveData: LiveData<String>? = null
    private var removeRxQualityObserver: (() -> Unit)? = null
    /**
     * studentsVM is set before anything else because updateName and formatStatus read its
     * roleFilter.
     */
    fun bind(userId: String, viewModel: UserQualityViewModel) {
        this.studentsVM = viewModel
        // unbind runs even if no lifecycle owner is found below, so a holder without an owner ends
        // up showing stale text with no live observers.
        unbind()
        val owner = nameView?.let { findLifecycleOwner(it) }
        if (owner != null) {
            updateName(owner, userId)
            rxQualityObserver = Observer { qualityMap ->
                qualityMap?.run {
                    // An absent rxQuality entry becomes 0, which getQualityLabel maps to "--".
                    val qualityLabel = getQualityLabel(get("rxQuality")?.toInt() ?: 0)
                    rxQualityView?.run {
                        text = qualityLabel.first
                    }
                    rxQualityView?.setTextColor(ContextCompat.getColor(itemView.context, qualityLabel.second))
                    frameRateView?.run {
                        text = get("frameRate") ?: "0"
                    }
                    bitrateView?.run {
                        text = get("kBitrate") ?: "0"
                    }
                    resolutionView?.run {
                        text = get("resolution") ?: "0"
                    }
                }
            }
            // The status text built by formatStatus goes into pullView, while nameView holds the
            // id set by updateName.
            nameObserver = Observer {
                pullView?.text = it
            }
            val streamInfo = viewModel.apertureProvider.getStreamInfo(userId)
            val qualityObserver = rxQualityObserver!!
            streamInfo.observe(owner, qualityObserver)
            // Kept so unbind can remove rxQualityObserver from this same LiveData.
            removeRxQualityObserver = { streamInfo.removeObserver(qualityObserver) }
            // The mapped LiveData calls formatStatus again on each change of the stream map, but
            // only while it has an active observer.
            val namelive = Transformations.map(viewModel.validStreamManager.getUserStreamMap(), Function {
                formatStatus(userId, it)
            })

            namelive.observe(owner, nameObserver!!)
            nameLiveData = namelive
        }
    }

    private fun unbind() {
        removeRxQualityObserver?.invoke()
        removeRxQualityObserver = null
        nameObserver?.let {
            nameLiveData?.removeObserver(it)
        }
    }

    /**
     * Builds one line per non-empty outer key, written as key:hint. If this user has no stream
     * under that key, the line shows "--" for the signed-in user and "AV" for anyone else. For
     * example, the map {"a": {}} gives "a:AV" for another user.
     */
    private fun formatStatus(userId: String, it: Map<String, HashMap<String, UserStream>>?): String {
        val nameBuilder = StringBuilder()
        val isTeacher = userId.contains(studentsVM.roleFilter)
        val isMe = userId == ClassroomConfig2.get().accountInfo.userIdProvider()
        it?.forEach {
            if (it.key.isNotEmpty()) {
                nameBuilder.appendln(it.key + ":" + (it.value[userId]?.toHint() ?: if (isMe) "--" else "AV"))
            }
        }
        // A user whose id contains roleFilter shows "AV" when no keyed lines were produced,
        // including when the map is null.
        if (isTeacher && nameBuilder.isBlank()) {
            nameBuilder.append("AV")
        }
        // trim drops the trailing line break that appendln leaves after the last line.
        return nameBuilder.trim().toString()
    }

    /**
     * Codes 1 to 5 each get their own label and color resource, and any other value falls back to
     * "--" with color_primary_0.
     */
    private fun getQualityLabel(rxQuality: Int) = when(rxQuality) {
        1 -> "优" to R.color.classroom_primary_color_c2
        2 -> "良" to R.color.color_primary_3
        3 -> "中" to R.color.color_primary_1
        4 -> "差" to R.color.color_primary_2
        5 -> "异常" to R.color.color_primary_4
        else -> {"--" to R.color.color_primary_0}
    }

    /**
     * Ids equal to roleFilter or to the signed-in user's id get the "T:" prefix, and all others
     * are shown bare.
     */
    private fun updateName(owner: LifecycleOwner, userId: String) {
        if (userId == studentsVM.roleFilter) {
            nameView?.text = "T:" + userId
        } else if (userId == ClassroomConfig2.get().accountInfo.userIdProvider()){
            nameView?.text = "T:" + userId
        } else {
            nameView?.text = userId
        }
    }
}
