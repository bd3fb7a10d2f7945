/*
 * String extension that turns text into a Uri; an empty string maps to Uri.EMPTY instead of being
 * parsed.
 */
package com.edu.classroom.base.preload.resource.util

import android.net.Uri
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * File-level patch hook; toUri passes null as the target because the function belongs to no
 * instance.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun String.toUri(): Uri {
	val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 3551)
	if (result.isSupported) {
		return result.result as Uri
	} else {
		return if (TextUtils.isEmpty(this)) Uri.EMPTY else Uri.parse(this)
	}
}
