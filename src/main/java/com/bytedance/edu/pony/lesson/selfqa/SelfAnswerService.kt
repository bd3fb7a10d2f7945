/*
 * Creates self-QA components and their data for the lesson runtime. newComponentBean parses the
 * component JSON into a SelfQABean and gives each option its type and its matching material.
 * newComponent wraps a DelegatingComponent in a SelfAnswer. preload returns a task that warms
 * Glide's disk cache for image options, and onDestroy resets SelfQAManager's shared state when the
 * service goes away.
 */
package com.bytedance.edu.pony.lesson.selfqa

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfAnswerOptionType
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQABean
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQaImageTags
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.service.ISelfAnswerService
import com.edu.daliai.middle.common.cms.MaterialContent
import com.edu.daliai.middle.common.tools.external.JsonUtils
import org.json.JSONObject

class SelfAnswerService : ISelfAnswerService {

    override fun onCreate(context: FragmentActivity) {
        super.onCreate(context)
    }

    override fun newComponent(param: DelegatingComponent): SelfAnswer {
        return SelfAnswer(param)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
        // Fails with NullPointerException when JsonUtils.fromJson returns null.
        val bean: SelfQABean = JsonUtils.fromJson(data.content, SelfQABean::class.java)!!
        // Copies the bean-level option type into each option and links each option's material by
        // material_id. If the pack is absent or nothing matches, material stays null.
        for (option in bean.options) {
            option.type = bean.optionType
            val material: MaterialContent? = data.pack?.firstOrNull {
                it.material_id == option.material_id
            }
            option.material = material
        }
        return bean
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult {
        AiRoomLogger.logInfo(TAG, "preload ")
        LessonTracker.tracker.logInfo("selfqa_image_preload", SelfQaImageTags, null)
        val mSelfQABean = bean as SelfQABean
        // The loading happens inside the lambda passed to PreloadResult, so nothing is fetched
        // until that task is invoked.
        return PreloadResult({
            //预加载图片
            if (mSelfQABean.optionType == SelfAnswerOptionType.Image) {
                mSelfQABean.options.forEach {
                    // Glide takes each option's value as the image source and caches it with
                    // DiskCacheStrategy.ALL, so a later display can be served from disk.
                    Glide.with(context)
                            .load(it.getValue())
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    LessonTracker.tracker.logResultError("selfqa_image_preload_fail", SelfQaImageTags, JSONObject(hashMapOf("error_msg" to e.toString())))
                                    // Returning false lets Glide carry on with its own failure
                                    // handling after the error is logged.
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    LessonTracker.tracker.logResultOk("selfqa_image_preload_succ", SelfQaImageTags, null)
                                    // Returning false here leaves Glide to deliver the resource as
                                    // usual, and the listener only logs.
                                    return false
                                }
                            })
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).preload()
                }
            }
        })
    }

    override fun onDestroy() {
        // Clears SelfQAManager's shared state.
        SelfQAManager.reset()
    }

    companion object {
        const val TAG = "SelfAnswerService"
    }
}
