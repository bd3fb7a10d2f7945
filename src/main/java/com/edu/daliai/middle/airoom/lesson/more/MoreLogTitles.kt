package com.edu.daliai.middle.airoom.lesson.more

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

/**
 * Log title of the more panel.
 */
object MoreLogTitles : ServiceComponentKeys() {
    override fun getTitles(): Array<String> = arrayOf(*super.getTitles(), "more")
}

/**
 * Log title of the feedback page inside the more panel.
 */
object FeedbackLogTitle : ServiceComponentKeys() {
    override fun getTitles(): Array<String> = arrayOf(*super.getTitles(), "more", "feedback")
}
