package com.bytedance.edu.pony.framework.recyclerview.divider.painters

import android.graphics.Canvas

/**
 * 分割线绘制器
 *
 */
interface DividerPainter {
    /**
     * @param canvas        画布
     * @param left          分割线区域左边边缘位置
     * @param top           分割线区域上边边缘位置
     * @param right         分割线区域右边边缘位置
     * @param bottom        分割线区域下边边缘位置
     * @param itemOffset    item之间分割线数量的索引位置
     */
    fun draw(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int, itemOffset: Int)
}
