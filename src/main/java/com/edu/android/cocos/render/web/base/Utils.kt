/*
 * Static helpers for the web cache. They find a view's hosting Activity so a WebView's pixels can
 * be copied into a bitmap, empty or delete cache directories recursively, and pick a MIME type
 * from a file's extension. getWebViewBitmap relies on the private Activity lookup for the window
 * it copies from. clearDir hands each subdirectory to removeDir, which deletes depth-first so
 * folders are empty before they are removed.
 */
package com.edu.android.cocos.render.web.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView

import java.io.File

object Utils {

    /**
     * Walks the ContextWrapper chain of the view's own context, unwrapping baseContext until an
     * Activity turns up; if none does, it repeats the same walk for each ancestor in turn, so a
     * view holding a non-Activity context can still resolve through a parent. Returns null for a
     * null view or when no level yields an Activity.
     */
    private fun getViewActivity(view: View?): Activity? {
        if (view == null) {
            return null
        }
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        var parentView = view.parent
        while (parentView != null) {
            context = (parentView as? View)?.context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            parentView = parentView.parent
        }
        return null
    }

    fun getWebViewBitmap(view: WebView?): Bitmap? {
        if (view == null) {
            return null
        }
        // PixelCopy needs API 26 and an Activity window; without either the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val loc = IntArray(2)
            view.getLocationInWindow(loc)
            val activity = getViewActivity(view)
            var bitmap: Bitmap? = null
            if (activity == null) return null
            // The view must be laid out with nonzero size, since createBitmap rejects zero width
            // or height.
            bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.RGB_565,
                false
            )
            // The source rectangle is in window coordinates, e.g. a view at (0, 120) sized
            // 1080x600 copies the window region (0,120)-(1080,720) into the 1080x600 bitmap.
            val rectSrc = Rect(loc[0], loc[1], loc[0] + view.width, loc[1] + view.height)
            PixelCopy.request(activity.window, rectSrc, bitmap, {}, Handler(Looper.getMainLooper()))
            return bitmap
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        }
        return null
    }

    /**
     * Empties a directory but keeps the directory itself; a missing path or a null listing does
     * nothing. Subdirectories go to removeDir, and plain files are deleted directly.
     */
    fun clearDir(dir: String) {
        val folder = File(dir)
        if (!folder.exists()) {
            return
        }
        for (file in folder.listFiles() ?: emptyArray()) {
            if (file.isDirectory) {
                removeDir(file.absolutePath)
            } else if (file.isFile) {
                file.delete()
            }
        }
    }

    /**
     * Deletes children first and then the directory, since File.delete only removes an empty
     * directory.
     */
    private fun removeDir(dirPath: String) {
        val dir = File(dirPath)
        if (!dir.exists() || !dir.isDirectory) {
            return
        }
        for (file in dir.listFiles() ?: emptyArray()) {
            if (file.isDirectory) {
                removeDir(file.absolutePath)
            } else {
                file.delete()
            }
        }
        dir.delete()
    }

    fun getMimeType(file: File?): String? {
        // A null file yields an empty string, whereas an extension known to neither source below
        // yields null.
        if (file == null) {
            return ""
        }

        // The explicit table takes precedence over MimeTypeMap; the match is case-sensitive, so
        // "a.PNG" misses it and falls through to MimeTypeMap.
        val mapSuffix = when (file.extension) {
            "ttf" -> "font/ttf"
            "woff" -> "font/woff"
            "js" -> "application/x-javascript"
            "json" -> "application/json"
            "gif" -> "image/gif"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "ico" -> "image/x-icon"
            "css" -> "text/css"
            "svg" -> "image/svg+xml"
            "mp3" -> "audio/mpeg"
            "mpeg" -> "video/mpeg"
            "htm", "html" -> "text/html"
            else -> null
        }
        return mapSuffix ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
    }
}
