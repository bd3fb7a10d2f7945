/*
 * Works out the pixel size a video view should take from the video's own size, its rotation, a
 * scale mode and the parent's measure specs. Callers record those values through the setters and
 * then call measure during layout, which returns a two-element width and height array. Until a
 * video size is set, both dimensions are zero. In that case center crop and the default mode keep
 * the spec-derived sizes, and the original mode yields 0 by 0.
 */
package com.bytedance.edu.pony.video.scale

import android.view.View
import com.bytedance.edu.pony.video.VideoViewScaleType

class DefaultVideoSizeMeasurer : VideoSizeMeasurer {

    private var videoWidth = 0
    private var videoHeight = 0
    private var rotation = 0
    private var scaleType: VideoViewScaleType = VideoViewScaleType.SCREEN_SCALE_DEFAULT

    override fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    override fun setRotation(degree: Int) {
        rotation = degree
    }

    override fun setScaleType(scaleType: VideoViewScaleType) {
        this.scaleType = scaleType
    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        // For a 90 or 270 degree rotation the two specs are swapped, so the result is in the
        // video's unrotated frame.
        if (rotation == 90 || rotation == 270) {
            widthSpec = heightMeasureSpec.also { heightSpec = widthSpec }
        }

        // UNSPECIFIED specs give the video dimension; AT_MOST and EXACTLY give the spec size. The
        // modes below start from these values.
        var width = View.getDefaultSize(videoWidth, widthSpec)
        var height = View.getDefaultSize(videoHeight, heightSpec)

        when (scaleType) {
            VideoViewScaleType.SCREEN_SCALE_ORIGINAL -> {
                width = videoWidth
                height = videoHeight
            }
            VideoViewScaleType.SCREEN_SCALE_16_9 -> {
                // Integer division truncates before the multiply: a width of 1000 gives 1000/16 =
                // 62, times 9 = 558, not 562.
                if (height > width / 16 * 9) {
                    height = width / 16 * 9
                } else {
                    width = height / 9 * 16
                }
            }
            VideoViewScaleType.SCREEN_SCALE_4_3 -> {
                if (height > width / 4 * 3) {
                    height = width / 4 * 3
                } else {
                    width = height / 3 * 4
                }
            }
            VideoViewScaleType.SCREEN_SCALE_MATCH_PARENT -> {
                // fill_parent
            }
            VideoViewScaleType.SCREEN_SCALE_CENTER_CROP -> {
                if (videoWidth > 0 && videoHeight > 0) {
                    // Cross-multiplying compares aspect ratios without division. For a 1920x1080
                    // video in a 1000x1000 box the video is wider, so width becomes 1000*1920/1080
                    // = 1777 and the overflow is cropped.
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight
                    } else {
                        height = width * videoHeight / videoWidth
                    }
                }
            }
            else -> {
                // Fits the video inside the specs while keeping its aspect ratio.
                if (videoWidth > 0 && videoHeight > 0) {
                    var widthSpecMode = View.MeasureSpec.getMode(widthSpec)
                    width = View.MeasureSpec.getSize(widthSpec)
                    val heightSpecMode = View.MeasureSpec.getMode(heightSpec)
                    height = View.MeasureSpec.getSize(heightSpec)

                    // If both dimensions are exact, the one that would overflow is shrunk. For
                    // example, 1920x1080 in 1000x1000 gives height 1000*1080/1920 = 562.
                    if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                        if (videoWidth * height < width * videoHeight) {
                            width = height * videoWidth / videoHeight
                        } else if (videoWidth * height > width * videoHeight) {
                            height = width * videoHeight / videoWidth
                        }
                    } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                        val tempHeight = width * videoHeight / videoWidth
                        // With only the width fixed, height follows the ratio unless that would
                        // exceed an AT_MOST bound; in that case the spec height stays.
                        if (heightSpecMode != View.MeasureSpec.AT_MOST || tempHeight <= height) {
                            height = tempHeight
                        }
                    } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                        val tempWidth = height * videoWidth / videoHeight
                        if (widthSpecMode != View.MeasureSpec.AT_MOST || tempWidth <= width) {
                            width = tempWidth
                        }
                    } else {
                        // With neither dimension exact, sizing starts at the video's own size. It
                        // shrinks first to any AT_MOST height and then to any AT_MOST width,
                        // rescaling the other side each time.
                        var tempWidth = videoWidth
                        var tempHeight = videoHeight

                        if (heightSpecMode == View.MeasureSpec.AT_MOST && tempHeight > height) {
                            tempHeight = height
                            tempWidth = videoWidth * height / videoHeight
                        }
                        if (widthSpecMode == View.MeasureSpec.AT_MOST && tempWidth > width) {
                            tempWidth = width
                            tempHeight = videoHeight * width / videoWidth
                        }
                        width = tempWidth
                        height = tempHeight
                    }
                }
            }
        }
        return intArrayOf(width, height)
    }
}
