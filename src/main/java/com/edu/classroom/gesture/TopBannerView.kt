/*
 * Fills and shows two banner text views from a GestureState2 and GestureUiData. updateText picks a
 * name and then builds a statistics line from an optional count prefix plus the action text. show
 * calls updateText before making both views visible. With no banner info, or with an empty name,
 * both views are set to empty text.
 */
package com.edu.classroom.gesture

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.gesture.viewmodel.GestureUiData
import com.edu.daliai.middle.ResourceIds

class TopBannerView(
    private val topNameView: TextView,
    private val topStatisticsView: TextView
) {

    fun show(state: GestureState2, uiData: GestureUiData) {
        updateText(state, uiData)

        topNameView.visibility = View.VISIBLE
        topStatisticsView.visibility = View.VISIBLE

        GestureLog.d("show topview")
    }

    fun updateText(state: GestureState2, uiData: GestureUiData) {
        var nameText = ""
        var statisticsText = ""
        val bannerInfo = state.bannerInfo
        if (bannerInfo != null) {
            // A finished timeline shows the current user's name; otherwise the first submitter's
            // name from the banner info is used.
            nameText = if (state.timeline.isFinished) {
                state.userInfo?.username ?: ""
            } else {
                bannerInfo.first_submit_user_name ?: ""
            }

            if (!TextUtils.isEmpty(nameText)) {
                StringBuilder().run {
                    // The count prefix appears only when the count is above one. A count of 3
                    // gives the formatted count text followed by the action text; a count of 1 or
                    // null gives the action text alone.
                    if ((bannerInfo.submit_user_count?.toInt()
                            ?: 0) > 1
                    ) {
                        append(
                            String.format(
                                topNameView.context.getString(ResourceIds.StringIds.gesture_statistics_text),
                                bannerInfo.submit_user_count
                            )
                        )
                    }
                    append(uiData.actionText)
                    statisticsText = toString()
                }
            }
        }
        topNameView.text = nameText
        topStatisticsView.text = statisticsText
    }
}
