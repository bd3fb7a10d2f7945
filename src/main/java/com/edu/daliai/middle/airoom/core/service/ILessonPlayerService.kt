/*
 * Service contract whose single method builds a video widget for the given Context.
 */
package com.edu.daliai.middle.airoom.core.service

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.video.IVideoWidget

interface ILessonPlayerService : IService {

    fun produceVideoWidget(context: Context): IVideoWidget

}
