/*
 * Reads the app_name string resource once, on first use of the companion, so AppContext must hold
 * a context by then.
 */
package com.edu.daliai.middle.config.app

import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.common.tools.AppContext

class AppName {
    companion object {
        val appName: String = AppContext.getContext().resources.getString(ResourceIds.StringIds.app_name)
    }
}
