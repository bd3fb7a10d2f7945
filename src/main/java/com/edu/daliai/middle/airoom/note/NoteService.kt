/*
 * Turns note component data into note beans and warms the image cache for each note's image before
 * it is shown. newComponentBean parses the component's JSON content into a NoteBean and copies the
 * image url and uri from the matching material in the data's pack. preload hands back a
 * PreloadResult whose callback fetches that url with Glide, then reports success with elapsed
 * time, or failure, to the lesson analytics. Every method, including the callback and the listener
 * methods, first calls PatchProxy.proxy and skips its own body when the result reports the call as
 * supported.
 */
package com.edu.daliai.middle.airoom.note

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.NoteBean
import com.edu.daliai.middle.airoom.core.components.PreloadResult
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.service.INoteService
import com.edu.daliai.middle.airoom.note.preload.NoteCardImagePreloadTags
import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class NoteService : INoteService {

    companion object {
        const val TAG = "NoteService"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(context: FragmentActivity) {
        // When the proxy handles the call, the lifecycle call stops here and the inherited
        // onCreate is not run.
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                26481
            ).isSupported
        ) return
        super.onCreate(context)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                26482
            ).isSupported
        ) return
        super.onDestroy()
    }

    override fun newComponent(param: DelegatingComponent): Note {
        val result = PatchProxy.proxy(
            arrayOf<Any>(param),
            this,
            changeQuickRedirect,
            false,
            26478
        )
        if (result.isSupported) return result.result as Note
        // The new Note wraps the given delegating component.
        return Note(param)
    }

    override fun newComponentBean(data: ComponentData): TimeSpan {
        val result = PatchProxy.proxy(
            arrayOf<Any>(data),
            this,
            changeQuickRedirect,
            false,
            26479
        )
        if (result.isSupported) return result.result as TimeSpan
        // The !! throws a NullPointerException if parsing yields null, so malformed content fails
        // here rather than producing an empty bean.
        val noteBean = JsonUtils.fromJson(data.content, NoteBean::class.java)!!
        // The note image comes from the material whose id matches the note content
        noteBean.noteUrl =
            data.pack?.find { it.material_id == noteBean.noteContent }?.image_info?.url
        // Uses the same search as the url, so find takes the first material whose id matches; with
        // a null pack or no match, both noteUrl and noteUri stay null.
        noteBean.noteUri =
            data.pack?.find { it.material_id == noteBean.noteContent }?.image_info?.uri
        return noteBean
    }

    override fun preload(context: Context, bean: TimeSpan): PreloadResult? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(context, bean),
            this,
            changeQuickRedirect,
            false,
            26480
        )
        if (result.isSupported) return result.result as PreloadResult?
        LessonTracker.analyticsSink.logInfo(
            "note_image_preload",
            NoteCardImagePreloadTags.getTitles()
        )
        AiRoomLogger.logInfo("NoteService", "preload")
        return when (bean) {
            is NoteBean -> {
                // Nothing loads when preload returns; the Glide request starts only when the
                // caller invokes this callback.
                PreloadResult(callback = callback@{
                    if (PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            changeQuickRedirect,
                            false,
                            26483
                        ).isSupported
                    ) return@callback
                    // The clock starts when the callback runs, so the reported duration covers
                    // only the fetch. For example, a start of 1000 and a ready time of 1350 give
                    // 350.0 ms.
                    val start = SystemClock.uptimeMillis()
                    // noteUrl may be null when no material matched. The request uses automatic
                    // disk caching and calls preload(), which fetches into the cache without a
                    // view target.
                    Glide.with(context).load(bean.noteUrl).listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            val result = PatchProxy.proxy(
                                arrayOf<Any?>(e, model, target, isFirstResource),
                                this,
                                changeQuickRedirect,
                                false,
                                26484
                            )
                            if (result.isSupported) return result.result as Boolean
                            // e may be null; Kotlin's toString on a null reference yields "null",
                            // so the error message is never missing.
                            LessonTracker.analyticsSink.logResultError(
                                "note_card_preload_fail",
                                NoteCardImagePreloadTags,
                                JSONObject(hashMapOf("error_msg" to e.toString()))
                            )
                            LessonTracker.trackEvent(
                                "component", "preload", hashMapOf(
                                    "preload_status" to "failure",
                                    "type" to "note_card",
                                ), null
                            )
                            // Returning false lets Glide carry on with its normal failure handling
                            // instead of marking the failure as consumed.
                            return false
                        }

                        override fun onResourceReady(
                            drawable: Drawable,
                            model: Any?,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            val result = PatchProxy.proxy(
                                arrayOf<Any?>(
                                    drawable,
                                    model,
                                    target,
                                    dataSource,
                                    isFirstResource
                                ),
                                this,
                                changeQuickRedirect,
                                false,
                                26485
                            )
                            if (result.isSupported) return result.result as Boolean
                            LessonTracker.analyticsSink.logResultOk(
                                "note_card_preload_succ",
                                NoteCardImagePreloadTags.getTitles()
                            )
                            LessonTracker.trackEvent(
                                "component", "preload", hashMapOf(
                                    "preload_status" to "success",
                                    "type" to "note_card",
                                ), hashMapOf(
                                    "preload_duration" to (SystemClock.uptimeMillis() - start).toDouble(),
                                )
                            )
                            // As in the failure case, false leaves delivery of the resource to
                            // Glide's normal handling.
                            return false
                        }
                    }).apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                        .preload()
                }
                )
            }
            else -> super.preload(context, bean)
        }
    }
}
