/*
 * Service that creates SimpleAnswer components, builds their SimpleQABean data and warms the image
 * cache for them. newComponentBean parses the component JSON and attaches the pack material whose
 * material_id matches the background. preload later reads that attached material to get the cover
 * URL. It then runs a Glide preload that logs and tracks success or failure.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bytedance.edu.pony.lesson.simpleqa.log.PreloadImageTags
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.service.ISimpleAnswerService
import com.edu.daliai.middle.common.tools.external.JsonUtils
import org.json.JSONObject

class SimpleAnswerService : ISimpleAnswerService {

    override fun onCreate(context: FragmentActivity) {
        super.onCreate(context)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun newComponent(param: DelegatingComponent): SimpleAnswer {
        return SimpleAnswer(param)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
        // A null parse result throws here. materialContent is transient, so it is filled from the
        // pack instead of the JSON. It stays null when the pack is null or no material matches.
        val bean = JsonUtils.fromJson(data.content, SimpleQABean::class.java)!!
        bean.materialContent = data.pack?.firstOrNull { it.material_id == bean.qaBackground.material_id }
        return bean
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult {
        LessonTracker.tracker.logInfo("simpleqa_image_preload", PreloadImageTags, null)

        // Beans of other types fall back to the default preload.
        if (bean !is SimpleQABean) return super.preload(context, bean)!!

        // The load is wrapped in a lambda handed to PreloadResult. The start time is read when the
        // lambda runs, so the reported duration counts from that moment.
        return PreloadResult({
            val start = SystemClock.uptimeMillis()
            Glide.with(context)
                .load(getCoverUrl(bean.materialContent))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        LessonTracker.tracker.logResultError("simpleqa_image_preload_fail", PreloadImageTags, JSONObject(hashMapOf("error_msg" to e.toString())))
                        // Only failures report a duration. For example, if the lambda starts at
                        // uptime 1000 ms and fails at 1350 ms, preload_duration is 350.0.
                        LessonTracker.trackEvent("component", "preload", hashMapOf("preload_status" to "failure", "type" to "simple_qa"), hashMapOf("preload_duration" to (SystemClock.uptimeMillis() - start).toDouble()))
                        // Returning false lets Glide go on with its normal failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean): Boolean {
                        LessonTracker.tracker.logResultOk("simpleqa_image_preload_succ", PreloadImageTags, null)
                        LessonTracker.trackEvent("component", "preload", hashMapOf("preload_status" to "success", "type" to "simple_qa"), null)
                        // Returning false lets Glide deliver the resource as usual. The success
                        // event carries no metrics.
                        return false
                    }
                })
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .preload()
        })
    }
}
