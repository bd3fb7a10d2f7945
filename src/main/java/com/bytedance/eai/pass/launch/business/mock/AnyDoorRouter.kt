/*
 * Route handler that passes each path unchanged to SchemeRouter.openScheme and leaves the given
 * context unused.
 */
package com.bytedance.eai.pass.launch.business.mock

import android.content.Context
import com.edu.daliai.middle.common.bsframework.util.SchemeRouter
import com.ss.android.anywheredoor_api.depend.IAnyDoorRouterDepend

class AnyDoorRouter : IAnyDoorRouterDepend {
    override fun startRoute(path: String, context: Context) {
        SchemeRouter.openScheme(path)
    }
}
