/*
 * Sets up the LaTeXPlatform renderer and supplies its image loading and error reporting.
 * initialize gives the platform the process context, a font, an image loader, font features and an
 * error listener. The loader forwards each request to loadImage, which fetches a decoded bitmap
 * through the Fresco pipeline. The error listener prints the throwable and hands it to
 * reportError, which sends it to CrashReporter and to a monitoring event. Image loading and error
 * handling go through this object only after initialize has registered them.
 */
package com.edu.daliai.middle.common.bsframework.util

import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.article.common.monitor.stack.CrashReporter
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.categoryPairs
import com.edu.daliai.middle.common.tools.tracking.extraPairs
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.exception.FontNotAvailableException
import com.edu.ev.latex.android.image.ImageLoadListener
import com.edu.ev.latex.android.image.ImageLoader
import com.edu.ev.latex.common.exception.ParseException
import com.edu.ev.latex.common.platform.LaTeXPlatform
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LatexRenderer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun initialize() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27645).isSupported) {
            return
        }
        LaTeXPlatform.setContext(ProcessInfo.getContext())
        LaTeXPlatform.registerFont(
            "",
            arrayListOf("")
        )
        // The anonymous loader only forwards its arguments to loadImage, so all image behaviour is
        // changed in loadImage alone.
        LaTeXPlatform.setImageLoader(object : ImageLoader {
                override fun load(
                imageUrl: String,
                width: Int,
                height: Int,
                backupUrls: List<String>,
                listener: ImageLoadListener
                ) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(imageUrl, width, height, backupUrls, listener),
                            this,
                            changeQuickRedirect,
                            false,
                            27652
                        ).isSupported
                    ) {
                        return
                    }
                    loadImage(imageUrl, width, height, backupUrls, listener)
                }
            }
        )
        // "liga 0" uses font-feature-settings syntax to turn off standard ligatures, so adjacent
        // glyphs are drawn as separate characters.
        LaTeXPlatform.setFontFeatureSettings("liga 0")

        // The listener does not rethrow, so a render error stops here once it has been printed and
        // reported.
        LaTeXPlatform.setErrorListener(object : LaTeXtView.ErrorListener {
            override fun onError(e: Throwable) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(e),
                        this,
                        changeQuickRedirect,
                        false,
                        27653
                    ).isSupported
                ) {
                    return
                }
                e.printStackTrace()
                reportError(e)
            }
        })
    }

    /**
     * Width and height become ResizeOptions, so the image is decoded down toward that size rather
     * than at full resolution. RGB_565 stores two bytes per pixel and drops alpha, which halves
     * memory compared with ARGB_8888 but draws transparent areas as opaque.
     */
    private fun loadImage(
        imageUrl: String,
        width: Int,
        height: Int,
        backupUrls: List<String>,
        listener: ImageLoadListener
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(imageUrl, width, height, backupUrls, listener),
                this,
                changeQuickRedirect,
                false,
                27646
            ).isSupported
        ) {
            return
        }
        // Uri.parse does not validate, so a malformed backup URL is not rejected at this point.
        val backupUris = ArrayList<Uri>()
        for (url in backupUrls) {
            backupUris.add(Uri.parse(url))
        }
        // The null second argument is the caller context. Callbacks run through
        // UiThreadImmediateExecutorService, so the listener is called on the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(
            ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .a(backupUris)
                .setResizeOptions(ResizeOptions(width, height))
                .setImageDecodeOptions(
                    ImageDecodeOptionsBuilder()
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build()
                )
                .build(),
            null
        ).subscribe(object : BaseBitmapDataSubscriber() {
            // On failure the listener receives the data source's failure cause.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(dataSource),
                        this,
                        changeQuickRedirect,
                        false,
                        27651
                    ).isSupported
                ) {
                    return
                }
                listener.onFailed(dataSource.failureCause)
            }

            // The bitmap is passed straight through, null included. Fresco releases it after this
            // method returns, so the listener must draw or copy it during the call.
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(bitmap),
                        this,
                        changeQuickRedirect,
                        false,
                        27650
                    ).isSupported
                ) {
                    return
                }
                listener.onLoaded(bitmap)
            }

        }, UiThreadImmediateExecutorService.getInstance())
    }

    private fun reportError(e: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 27647).isSupported) {
            return
        }
        // Every error goes to CrashReporter first with the same fixed message, whatever its type.
        CrashReporter.reportException(e, "exam latex render fail")
        // The state code separates the causes: 2 for a missing font, 3 for a LaTeX parse error, 1
        // for anything else. For example, a ParseException gives a "latex"/"render" event with
        // state 3 and error_msg set to its toString, reported under "widget".
        val state = when (e) {
            is FontNotAvailableException -> 2
            is ParseException -> 3
            else -> 1
        }
        val event = EventBuilders.EventBuilder("latex", "render").categoryPairs(
            "state" to state
        ).extraPairs("error_msg" to e.toString()).build()
        MonitorManager.report("widget", event)
    }
}
