/*
 * Adds a Context extension that forwards activity lookup to ActivityUtils, returning null when
 * none is found.
 */
package com.bytedance.edu.pony.utils

import android.app.Activity
import android.content.Context
import com.edu.daliai.middle.common.tools.view.ActivityUtils

fun Context.findActivity(): Activity? = ActivityUtils.findActivity(this)
