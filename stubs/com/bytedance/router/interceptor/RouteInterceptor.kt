// Stand-in for the SmartRouter SDK: an interceptor; when it matches a route and intercept answers true,
// the route does not open.
package com.bytedance.router.interceptor

import android.content.Context
import com.bytedance.router.RouteIntent

interface RouteInterceptor {
    fun matchesForceUpdate(routeIntent: RouteIntent?): Boolean

    fun intercept(context: Context?, routeIntent: RouteIntent?): Boolean
}
