/*
 * Handles a successful NPY frontier reply. It logs the Cocos frontier URL, then passes that URL to
 * the prepare listener, or reports error 12 when the URL is null or empty.
 */
package com.edu.classroom.courseware

import android.os.Bundle
import com.edu.classroom.courseware.api.CoursewarePrepareListener
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import edu.drariza.courseware.GetNpyFrontierResponse
import io.reactivex.functions.Consumer

class NpyFrontierCallback<T>(
    private val listener: CoursewarePrepareListener?,
    private val isLocal: Boolean
) : Consumer<T> {

    override fun accept(rsp: T) {
        onNpyFrontierResponse(rsp as GetNpyFrontierResponse?)
    }

    private fun onNpyFrontierResponse(rsp: GetNpyFrontierResponse?) {

        val cocosUrl = rsp?.frontier_urls?.cocos_frontier_url
        CourseWareLogger.i("npy_cocos_frontier", Bundle().apply {
            putString("frontier", cocosUrl)
            // This field reads "success" whenever the request succeeded, even if the URL turns out
            // to be empty.
            putString("status", "success")
        })
        if (cocosUrl.isNullOrEmpty()) {
            listener?.onPrepareError(12)
            return
        }
        // isNullOrEmpty's contract smart-casts cocosUrl to a non-null String here.
        listener?.onPrepareSuccess(isLocal, cocosUrl)
    }
}
