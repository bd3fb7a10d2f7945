/*
 * Reports the top activity of the shared ActivityStack as the current one.
 */
package com.bytedance.edu.pony.utils

import com.edu.daliai.middle.common.tools.external.ActivityStack

object CurrentActivity {

    fun getActivity() = ActivityStack.instance.topActivity
}
