/*
 * Reports the outcome of a Glide image preload to LessonTracker, using a JSONObject supplied by
 * the caller. A failed load adds the exception text to that object and logs an error. A finished
 * load logs success with the same object.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.edu.pony.lesson.qav2.bean.QavQuestionRouteKey
import com.edu.daliai.middle.airoom.core.LessonTracker
import org.json.JSONObject

class ImagePreloadListener(private val jsonObject: JSONObject) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // The JSONObject is changed in place, so the caller's object also gets error_msg.
        jsonObject.put("error_msg", e.toString())
        LessonTracker.tracker.logResultError("qav2_preload_img_fail", QavQuestionRouteKey, jsonObject)
        // Returning false lets Glide carry on with its normal failure handling; this listener only
        // records the outcome.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        LessonTracker.tracker.logResultOk("qav2_preload_img_succ", QavQuestionRouteKey, jsonObject)
        return false
    }
}
