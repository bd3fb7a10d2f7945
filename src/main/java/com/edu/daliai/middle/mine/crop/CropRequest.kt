/*
 * Turns crop settings gathered by a Builder into a request and launches a crop screen for an
 * activity or fragment host. The Builder starts with defaults and has setters for the two URIs.
 * build() checks that both URIs and a host are present, then the CropRequest constructor copies
 * every value out of the builder. startCrop converts those values into CropImageOptions through
 * buildOptions and nests them, with the source URI, in one bundle under the CropArgs keys. It then
 * starts the screen for a result with the caller's request code, but only while the weakly held
 * host still yields a context.
 */
package com.edu.daliai.middle.mine.crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bytedance.router.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.ref.WeakReference

/**
 * Create this through Builder.build(): the field initializers read the lateinit URIs, and an
 * unchecked builder throws here instead.
 */
class CropRequest(builder: Builder) {

    companion object {
        /**
         * Every PatchProxy call in this class passes this field, and a method runs its own body
         * only when the proxy result is not supported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val cropShape = builder.getCropShape()

    private val guidelines = builder.getGuidelines()

    private val aspectRatio = builder.getAspectRatio()

    private val cropUri = builder.getCropUri()

    private val targetSaveUri = builder.getTargetSaveUri()

    private val compressFormat = builder.getCompressFormat()

    private val compressQuality = builder.getCompressQuality()

    private val outputWidth = builder.getOutputWidth()

    private val outputHeight = builder.getOutputHeight()

    /**
     * If both were set, the activity would win, though each Builder constructor sets only one. The
     * weak reference means this request does not keep the host from being collected.
     */
    private val hostRef = WeakReference<Any?>(builder.getActivity() ?: builder.getFragment())

    /**
     * requestCode is passed unchanged to startActivityForResult, so the host's onActivityResult
     * has to check for the same value.
     */
    fun startCrop(requestCode: Int) {
        if (PatchProxy.proxy(
                arrayOf(requestCode),
                this,
                changeQuickRedirect,
                false,
                31409
            ).isSupported
        ) {
            return
        }
        val options = buildOptions()
        val host = hostRef.get()
        // A fragment that is not attached gives a null context, and a cleared reference matches
        // neither branch, so both cases lead to null.
        val context: Context? = when {
            host is AppCompatActivity -> host.applicationContext
            host is Fragment -> host.context?.applicationContext
            else -> null
        }
        // With a null context the call does nothing: no exception is thrown and no result will
        // arrive.
        context?.let {
            // The receiver must first read the bundle stored under cropParamsKey and then the two
            // inner keys, because the values are nested one level down.
            val extras = bundleOf(
                CropArgs.cropUriKey to cropUri,
                CropArgs.cropOptionsKey to options
            )
            val intent = h
                .a(it, "//media/crop")
                .a(CropArgs.cropParamsKey, extras)
                .b()
            // The launch is started from the host itself rather than from the application context,
            // so the result comes back to that activity's or fragment's onActivityResult.
            when(host){
                is AppCompatActivity->{
                    host.startActivityForResult(intent, requestCode)
                }
                is Fragment->{
                    host.startActivityForResult(intent,requestCode)
                }
            }
        }
    }


    /**
     * Builds a fresh CropImageOptions on each call. Some options come from the request's fields
     * and others are fixed values.
     */
    private fun buildOptions(): CropImageOptions {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 31410)
        if (result.isSupported) {
            return result.result as CropImageOptions
        }
        return CropImageOptions().also {
            with(it) {
                cropShape = this@CropRequest.cropShape
                //绘制网格线的时机
                guidelines = this@CropRequest.guidelines
                //宽高比
                if (this@CropRequest.aspectRatio.first == 0 || this@CropRequest.aspectRatio.second == 0) {
                    aspectRatioX = 1
                    aspectRatioY = 1
                    fixAspectRatio = false
                } else {
                    aspectRatioX = this@CropRequest.aspectRatio.first
                    aspectRatioY = this@CropRequest.aspectRatio.second
                    fixAspectRatio = true
                }
                //默认不在启动页显示裁剪图片的预览
                isShowCropOverlay = false
                //裁剪图片的保存路径
                outputUri = this@CropRequest.targetSaveUri
                //压缩图片的格式
                outputCompressFormat = this@CropRequest.compressFormat
                //JPEG的压缩质量
                outputCompressQuality = this@CropRequest.compressQuality
                //裁剪时的分辨率要求
                if (this@CropRequest.outputWidth > 0 && this@CropRequest.outputHeight > 0) {
                    outputRequestWidth = this@CropRequest.outputWidth
                    outputRequestHeight = this@CropRequest.outputHeight
                    outputRequestSizeOptions =
                        CropImageView.RequestSizeOptions.RESIZE_EXACT
                }
                // These two are set the same way for every request: an output image is produced
                // and flipping is turned off.
                noOutputImage = false
                allowFlipping = false
            }
        }
    }

    /**
     * Holds the settings until build(). cropUri and targetSaveUri are lateinit and must be set
     * through their with-methods. The other fields keep the defaults declared below.
     */
    class Builder {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 裁剪区域的预览形状
         */
        private var cropShape = CropImageView.CropShape.RECTANGLE

        /**
         * 网格线的显示方式
         */
        private var guidelines = CropImageView.Guidelines.ON_TOUCH

        /**
         * 宽高比
         */
        private var aspectRatio = Pair(1, 1)

        /**
         * 待裁剪图片的路径
         */
        private lateinit var cropUri: Uri

        /**
         * 裁剪图片完成后保存图片的路径
         */
        private lateinit var targetSaveUri: Uri

        /**
         * 裁剪完成后图片的压缩格式
         */
        private var compressFormat = Bitmap.CompressFormat.JPEG

        /**
         * 压缩格式为JPEG时压缩率设置
         */
        private var compressQuality = 85

        /**
         * 裁剪区域宽度
         */
        private var outputWidth = 0

        /**
         * 裁剪区域高度
         */
        private var outputHeight = 0

        /**
         * 裁剪界面的宿主为Activity
         */
        private var activity: AppCompatActivity? = null

        /**
         * 裁剪界面的宿主为Fragment
         */
        private var fragment: Fragment? = null

        /**
         * Each constructor sets exactly one host, so the host check in build() passes for builders
         * made through either of them.
         */
        constructor(activity: AppCompatActivity) {
            this.activity = activity
        }

        constructor(fragment: Fragment) {
            this.fragment = fragment
        }


        internal fun getFragment() = this.fragment

        internal fun getActivity() = this.activity

        internal fun getCropShape() = this.cropShape

        internal fun getGuidelines() = this.guidelines

        internal fun getAspectRatio() = this.aspectRatio

        /**
         * Reading cropUri before withCropUri has been called throws, because the property is
         * lateinit. build() checks it first to report the problem with a clearer message.
         */
        internal fun getCropUri(): Uri {
            val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 31414)
            if (result.isSupported) {
                return result.result as Uri
            }
            return cropUri
        }

        internal fun getTargetSaveUri(): Uri {
            val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 31416)
            if (result.isSupported) {
                return result.result as Uri
            }
            return this.targetSaveUri
        }

        internal fun getCompressFormat() = this.compressFormat


        internal fun getCompressQuality() = this.compressQuality

        internal fun getOutputWidth() = this.outputWidth

        internal fun getOutputHeight() = this.outputHeight

        /**
         * Returns the same builder so calls can be chained. Calling it again replaces the earlier
         * URI.
         */
        fun withCropUri(uri: Uri): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(uri), this, changeQuickRedirect, false, 31421)
            if (result.isSupported) {
                return result.result as Builder
            }
            this.cropUri = uri
            return this
        }

        fun withTargetSaveUri(uri: Uri): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(uri), this, changeQuickRedirect, false, 31422)
            if (result.isSupported) {
                return result.result as Builder
            }
            this.targetSaveUri = uri
            return this
        }

        /**
         * The checks run in order: cropUri, then targetSaveUri, then host. The first one that
         * fails throws NullPointerException with a message, and no default is filled in for it.
         */
        fun build(): CropRequest {
            val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 31425)
            if (result.isSupported) {
                return result.result as CropRequest
            }
            if (!::cropUri.isInitialized) {
                throw NullPointerException("cropUri has not been initialized,did you forgot it?")
            }
            if (!::targetSaveUri.isInitialized) {
                throw NullPointerException("targetSaveUri has not been initialized,did you forgot it?")
            }
            if (activity == null && fragment == null) {
                throw NullPointerException("one of activity or fragment must be set")
            }
            return CropRequest(this)
        }
    }
}
