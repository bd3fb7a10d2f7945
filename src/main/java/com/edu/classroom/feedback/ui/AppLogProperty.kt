/*
 * Exposes the fragment's appLog as a mutable property reference; get and set cast the bound
 * receiver back to FeedbackFragment and read or assign appLog.
 */
package com.edu.classroom.feedback.ui

import com.edu.classroom.base.applog.IAppLog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AppLogProperty(fragment: FeedbackFragment) : MutablePropertyReference0Impl(
    fragment,
    FeedbackFragment::class.java,
    "appLog",
    "getAppLog()Lcom/edu/drariza/base/applog/IAppLog;",
    0
) {
    override fun get() = (receiver as FeedbackFragment).appLog
    override fun set(value: Any?) {
        (receiver as FeedbackFragment).appLog = value as IAppLog
    }
}
