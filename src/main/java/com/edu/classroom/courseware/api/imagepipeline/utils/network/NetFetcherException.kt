/*
 * An exception that carries a numeric errorCode beside its message and optional cause, such as
 * 10004 for failed HTTP responses.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import com.meituan.robust.ChangeQuickRedirect

class NetFetcherException(val errorCode: Int, msg: String, e: Throwable? = null) :
    Exception(msg, e) {
    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
