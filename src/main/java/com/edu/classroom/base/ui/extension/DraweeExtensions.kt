/*
 * Extension functions that load an image into a SimpleDraweeView from a URL or a resource id,
 * building an ImageRequest with a chosen bitmap config and an optional resize given in dp.
 */
package com.edu.classroom.base.ui.extension

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.anko.dip

/**
 * Redirect passed to the PatchProxy checks; a supported result makes either function return before
 * building a request.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 *  加载网络图片
 *  @param url 网络地址
 *  @param width 若为0则按照图片原始比例加载， > 0 按比例加载图片
 *  @param height 默认为width的值
 *  @note RGB_565 每像素占用两个字节，ARGB_8888 占用四个字节
 */
fun SimpleDraweeView.setImageUrl(
    url: String,
    width: Int = 0,
    height: Int = width,
    config: Bitmap.Config = Bitmap.Config.RGB_565
) {
    if (PatchProxy.proxy(arrayOf<Any>(this, url, Integer.valueOf(width), Integer.valueOf(height), config), null, changeQuickRedirect, true, 4453).isSupported) {
        return
    }

    // The URL string is parsed as given, with no check on its format.
    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        .setImageDecodeOptions(ImageDecodeOptionsBuilder().setBitmapConfig(config).build())

    // Width and height are dp converted to pixels with dip, so width 50 on a density-2 screen asks
    // for a 100×100 px resize when height is left at its default.
    if (width > 0) {
        requestBuilder.setResizeOptions(ResizeOptions.forDimensions(this.context.dip(width), this.context.dip(height)))
    }

    this.setImageRequest(requestBuilder.build())
}

/**
 * Same request as setImageUrl, but with a local resource id as the source.
 */
fun SimpleDraweeView.setImageID(resourceId: Int,
                                width: Int = 0,
                                height: Int = width,
                                config: Bitmap.Config = Bitmap.Config.RGB_565) {
    if (PatchProxy.proxy(arrayOf<Any>(this, resourceId, Integer.valueOf(width), Integer.valueOf(height), config), null, changeQuickRedirect, true, 4455).isSupported) {
        return
    }

    val requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(resourceId)
            .setImageDecodeOptions(ImageDecodeOptionsBuilder().setBitmapConfig(config).build())

    // A width of 0 or less skips resizing, so the image decodes at its original size.
    if (width > 0) {
        requestBuilder.setResizeOptions(ResizeOptions.forDimensions(this.context.dip(width), this.context.dip(height)))
    }

    this.setImageRequest(requestBuilder.build())
}
