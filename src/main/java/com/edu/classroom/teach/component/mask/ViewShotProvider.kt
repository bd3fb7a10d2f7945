package com.edu.classroom.teach.component.mask

import android.graphics.Bitmap

interface ViewShotProvider {
    /**
     * 请求截图
     * @param callback 截图回调
     */
    fun requestViewShot(callback: (Bitmap?) -> Unit)
}
