/*
 * Creates QuestionExplain components that play in the SLOW_EXPLAIN scene. Bean building and
 * preloading are handed to FastExplainService's shared functions, and onCreate and onDestroy only
 * call the interface defaults.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.edu.pony.lesson.qav2.bean.VideoScene
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.service.ISlowExplainService

class SlowExplainService : ISlowExplainService {

    override fun onCreate(context: FragmentActivity) {
        super.onCreate(context)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun newComponent(param: DelegatingComponent): QuestionExplain {
        // The scene argument is what sets these components apart from those built with other
        // VideoScene values.
        return QuestionExplain(param, VideoScene.SLOW_EXPLAIN)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
        return FastExplainService.buildBean(data)
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult {
        return FastExplainService.preloadMaterial(context, bean)
    }

}
