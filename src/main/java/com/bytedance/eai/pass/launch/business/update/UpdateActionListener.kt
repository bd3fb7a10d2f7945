/*
 * When the update library reports an update action, every activity tracked by ActivityStack is
 * finished; the given context is not used.
 */
package com.bytedance.eai.pass.launch.business.update

import android.content.Context
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.ss.android.update.OnUpdateActionListener

class UpdateActionListener : OnUpdateActionListener {
    override fun onAction(context: Context) {
        ActivityStack.finishAll()
    }
}
