package com.bytedance.edu.pony.lesson.selfqa

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.GlideException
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
        attachActivity(context)
    }

    override fun newComponent(param: DelegatingComponent): SelfAnswer {
        return SelfAnswer(param)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
        val bean: SelfQABean = JsonUtils.fromJson(data.content, SelfQABean::class.java)!!
        for (option in bean.options) {
            option.type = bean.optionType
            val material: MaterialContent? = data.materials?.firstOrNull {
                it.material_id == option.material_id
            }
            option.material = material
        }
        return bean
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult {
        AiRoomLogger.instance.logInfo(TAG, "preload ")
        LessonTracker.instance.monitorLogger.logInfo("selfqa_image_preload", *SelfQaImageTags.tags)
        val mSelfQABean = bean as SelfQABean
        return PreloadResult({
            //预加载图片
            if (mSelfQABean.optionType == SelfAnswerOptionType.Image) {
                mSelfQABean.options.forEach {
                    com.bumptech.glide.a_2.a.a(context)
                            .a(it.value)
                            .a(object : com.bumptech.glide.a.a_2<Drawable> {
                                override fun a(e: GlideException?, model: Any?, target: com.bumptech.glide.a.a.a_2<Drawable>?, isFirstResource: Boolean): Boolean {
                                    LessonTracker.instance.monitorLogger.logResultError("selfqa_image_preload_fail", SelfQaImageTags, JSONObject(hashMapOf("error_msg" to e.toString())))
                                    return false
                                }

                                override fun a(resource: Drawable?, model: Any?, target: com.bumptech.glide.a.a.a_2<Drawable>?, dataSource: com.bumptech.glide.load.a_2?, isFirstResource: Boolean): Boolean {
                                    LessonTracker.instance.monitorLogger.logResultOk("selfqa_image_preload_succ", *SelfQaImageTags.tags)
                                    return false
                                }
                            })
                            .a(com.bumptech.glide.a.b_2().a(com.bumptech.glide.load.engine.a_2.a.a())).a()
                }
            }
        })
    }

    override fun onDestroy() {
        SelfQAManager.reset()
    }

    companion object {
        const val TAG = "SelfAnswerService"
    }
}
