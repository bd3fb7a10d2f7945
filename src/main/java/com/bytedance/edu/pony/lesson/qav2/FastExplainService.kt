/*
 * Turns lesson component data into fast-explain segments and warms up their media before playback.
 * newComponentBean parses the JSON content into a MaterialSegment and attaches the pack entry
 * whose material id matches. preload then reads that attached material: video URLs go back to the
 * caller as labels, while image URLs are fetched into Glide's cache and PreloadListener reports
 * the outcome. The lifecycle overrides only forward to the interface defaults.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.edu.pony.lesson.qav2.bean.ExplainRouteKey
import com.bytedance.edu.pony.lesson.qav2.bean.MaterialSegment
import com.bytedance.edu.pony.lesson.qav2.bean.QAMaterial
import com.bytedance.edu.pony.lesson.qav2.bean.VideoScene
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.service.IFastExplainService
import com.edu.daliai.middle.common.MaterialType
import com.google.gson.Gson
import org.json.JSONObject

class FastExplainService: IFastExplainService {
    override fun onCreate(activity: FragmentActivity){
        super.onCreate(activity)
    }

    override fun onDestroy(){
        super.onDestroy()
    }

    /**
     * Each component is a QuestionExplain fixed to the FAST_EXPLAIN scene.
     */
    override fun newComponent(delegatingComponent: DelegatingComponent): QuestionExplain {
        return QuestionExplain(delegatingComponent, VideoScene.FAST_EXPLAIN)
    }

    override fun newComponentBean(componentData: ComponentData): TimeSpan {
        return buildBean(componentData)
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult {
        return preloadMaterial(context, bean)
    }

    companion object {
        fun buildBean(data: ComponentData): TimeSpan {
            // The !! throws if Gson yields null, so a component without parseable content fails
            // here rather than later.
            val segment = Gson().fromJson(data.content, MaterialSegment::class.java)!!

            // Picks the first pack entry whose material_id equals the segment's materialId; a null
            // pack or no match leaves material null, and the !! below throws.
            val material = data.pack?.find {
                segment.materialId == it.material_id
            }
            segment.qaMaterial = QAMaterial(material!!)
            return segment
        }

        fun preloadMaterial(context: Context, bean: TimeSpan): PreloadResult {
            LessonTracker.analyticsSink.logInfo(
                "explain_preload", ExplainRouteKey, null)
            // The log above runs on every call, while spans that are not a MaterialSegment get an
            // empty result.
            if (bean !is MaterialSegment) return PreloadResult()

            // The returns inside run exit preloadMaterial itself; the elvis only covers a segment
            // whose qaMaterial was never set.
            return bean.qaMaterial?.run {
                val url = getMediaUrl()
                if (url.isNullOrEmpty()) {
                    return PreloadResult()
                }
                val labels = mutableListOf<String>()

                // Video URLs are handed back to the caller; images are preloaded right here.
                if (getMaterialType() == MaterialType.MaterialTypeVideo) {
                    labels.add(url)

                } else {
                    // The start time comes from the uptime clock so PreloadListener can report how
                    // long the load took.
                    val start = SystemClock.uptimeMillis()
                    // preload() only fills the cache without a view and runs asynchronously, so
                    // the result below returns with empty labels before the image finishes.
                    Glide.with(context).load(url).listener(
                        PreloadListener(start)
                    ).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).preload()
                }
                return PreloadResult(
                    labels = labels,
                )
            } ?: PreloadResult()
        }

        /**
         * Both callbacks return false, so Glide still runs its own handling of the result after
         * the event is logged.
         */
        class PreloadListener(private val startTime: Long): RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                LessonTracker.analyticsSink.logResultError(
                    "explain_image_preload_fail", ExplainRouteKey,
                    JSONObject(hashMapOf(
                        "error_msg" to e.toString()
                    ))
                )
                // Only failures carry a duration: a request started at uptime 1000 that fails at
                // 1350 reports 350.0, while the success event passes null metrics.
                LessonTracker.trackEvent("component", "preload",
                    hashMapOf(Pair("preload_status", "failure"), Pair("type", "explain_picture")),
                    hashMapOf(Pair("preload_duration", (SystemClock.uptimeMillis() - startTime).toDouble())))
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                LessonTracker.analyticsSink.logResultOk(
                    "explain_image_preload_succ", ExplainRouteKey, null)
                LessonTracker.trackEvent(
                    "component", "preload", hashMapOf(
                        Pair("preload_status", "success"),
                        Pair("type", "explain_picture")
                    ), null
                )
                return false
            }

        }

    }
}
