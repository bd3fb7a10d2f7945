/*
 * A video with a payload of type T and a cover address; its duration and start position default to
 * zero.
 */
package com.bytedance.edu.pony.video.datasource

interface VideoSource<T> {

    /**
     * 返回视频数据
     */
    val data: T

    /**
     * 返回视频封面的地址
     */
    val coverUri: String?

    /**
     * 返回视频时长
     */
    val duration: Long
        get() = 0

    /**
     * 返回起播位置
     */
    val startTime: Long
        get() = 0
}
