/*
 * A feed item wrapping an optional ProblemType, whose binding inflates the feedback item layout
 * and renders it with FeedbackViewHolder.
 */
package com.edu.classroom.feedback.ui

import com.edu.classroom.base.ui.allfeed.FeedItem
import com.edu.classroom.base.ui.allfeed.ViewHolderBinding
import com.edu.daliai.middle.R
import edu.drariza.feedback.ProblemType

class FeedbackViewItem(
    val problemType: ProblemType?
) : FeedItem() {
    companion object {
        @JvmField
        val VH_BINDING = ViewHolderBinding.createFactory(
            { R.layout.ai_classroom_feedback_item },
            { FeedbackViewHolder(it) }
        )
    }
}
