package com.bytedance.edu.pony.lesson.simpleqa

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.GlideException
import com.bytedance.edu.pony.lesson.simpleqa.log.PreloadImageTags
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.ComponentBean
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

    override fun newComponentBean(data: ComponentData): ComponentBean {
        // A null parse result throws here rather than later.
        val bean = JsonUtils.fromJson(data.content, SimpleQABean::class.java)!!
        // Takes the first material whose id matches the background; stays null when there are no
        // materials or no match.
        bean.materialContent = data.materials?.firstOrNull { it.material_id == bean.qaBackground.material_id }
        return bean
    }

    override fun preload(context: Context, bean: ComponentBean): PreloadResult {
        val monitor = LessonTracker.monitor()
        // Logged on every call, even when the base preload handles a bean of another type.
        monitor.logInfo("simpleqa_image_preload", *PreloadImageTags.getTitles())

        if (bean !is SimpleQABean) return super.preload(context, bean)

        // Loading happens inside the PreloadResult block, so nothing is fetched until that block
        // runs.
        return PreloadResult({
            // uptimeMillis is monotonic, so wall-clock changes do not distort the measured
            // duration.
            val start = SystemClock.uptimeMillis()
            // When materialContent is null, a null URL is passed on.
            val target = com.bumptech.glide.a.a.a(context)
                .setUrl(bean.materialContent?.let { MaterialUrls.getCoverUrl(it) })
                .setListener(object : com.bumptech.glide.a.a<Drawable> {
                    override fun a(
                        e: GlideException?,
                        model: Any?,
                        target: com.bumptech.glide.a.a.a<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A null exception is logged as the text "null". Only failure records the
                        // elapsed duration; success sends no values.
                        LessonTracker.monitor().logResultError("simpleqa_image_preload_fail", PreloadImageTags, JSONObject(hashMapOf("error_msg" to e.toString())))
                        LessonTracker.track(category = "component", name = "preload", labels = hashMapOf("preload_status" to "failure", "type" to "simple_qa"), values = hashMapOf("preload_duration" to (SystemClock.uptimeMillis() - start).toDouble()))
                        return false
                    }

                    override fun a(
                        resource: Drawable?,
                        model: Any?,
                        target: com.bumptech.glide.a.a.a<Drawable>?,
                        dataSource: com.bumptech.glide.load.a?,
                        isFirstResource: Boolean): Boolean {
                        LessonTracker.monitor().logResultOk("simpleqa_image_preload_succ", *PreloadImageTags.getTitles())
                        LessonTracker.track(category = "component", name = "preload", labels = hashMapOf("preload_status" to "success", "type" to "simple_qa"), values = null)
                        return false
                    }
                })
                .getTarget(com.bumptech.glide.a.b().a(com.bumptech.glide.load.engine.a.a.a()))

            target.load()
        })
    }
}
