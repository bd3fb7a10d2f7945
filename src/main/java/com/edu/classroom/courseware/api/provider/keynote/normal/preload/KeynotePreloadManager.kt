/*
 * Prefetches keynote page images through CoursewareImagePipeline, both ahead of class and during
 * class for the pages after the one being shown. Pending prefetches are tracked per URL in one of
 * two maps chosen by scene, and finished URLs move to a shared set; the success and error handlers
 * update these from pipeline threads and lock on this object, as preloadImages does. In class,
 * preloadCurrentPage reads the current courseware from CoursewareCache, picks up to PRELOAD_COUNT
 * following static pages and hands them to preloadImages; cancelInClassroomPreload disposes the
 * in-class tasks.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.preload

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageFactory
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs
import com.edu.classroom.courseware.api.provider.keynote.normal.cache.CoursewareCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.page.Courseware
import edu.drariza.page.FileType
import edu.drariza.page.Page
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.HashMap
import java.util.TreeSet

object KeynotePreloadManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val taskStatusSetA = TreeSet<Int>()
    /**
     * Number of static pages after the current one that are prefetched in class.
     */
    private const val PRELOAD_COUNT = 3

    private val taskStatusSetB = TreeSet<Int>()
    /**
     * URL to pending prefetch in the in-class scene; entries leave on success, failure or cancel.
     */
    private val inClassroomTasks = HashMap<String, Disposable>()
    private val beforeClassTasks = HashMap<String, Disposable>()
    /**
     * URLs whose prefetch succeeded, in either scene; held only in memory, so it starts empty in
     * each process.
     */
    private val preFetchedUrls = TreeSet<String>()

    fun isInClassroomPreloadEnabled(): Boolean {
        val res = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7932)
        return if (res.isSupported) {
            res.result as Boolean
        } else ClassroomConfig2.instance.businessConfig.courseWareConfig.enabled
    }

    /**
     * Does nothing until a current courseware is set in CoursewareCache.
     */
    fun preloadCurrentPage(pageId: String?, useFiles: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(pageId, (if (useFiles) 1 else 0).toByte()), this, changeQuickRedirect, false, 7937).isSupported) {
            return
        }
        if (CoursewareCache.getCurrentCourseware() != null) {
            CourseWareLogger.instance.d("KeynotePreloadManager preloadCurrentPage pageId:$pageId")
            preloadNextPages(pageId)
        }
    }

    private fun isStaticFile(page: Page?): Boolean {
        return page != null && page.file?.file_type == FileType.FileTypeStatic
    }

    fun preloadNextPages(pageId: String?) {
        if (PatchProxy.proxy(arrayOf(pageId), this, changeQuickRedirect, false, 7939).isSupported) {
            return
        }
        if (pageId != null) {
            val courseware = CoursewareCache.getCurrentCourseware()
            if (courseware != null) {
                CourseWareLogger.instance.i("KeynotePreloadManager#preloadNextPagesInClassroom,courseWare:" + courseware.courseware_id)

                val pageList = courseware.page_list
                if (pageList != null) {
                    // Only pages whose file is static take part, and indexes count within this
                    // filtered list, so non-static pages are neither preloaded nor counted toward
                    // the window.
                    val staticFilePages = pageList.filter { page -> isStaticFile(page) }
                    var curIndex = -1
                    for ((index, page) in staticFilePages.withIndex()) {
                        if (page.page_id == pageId) {
                            curIndex = index
                            break
                        }
                    }
                    // A page id that is not a static page of the current courseware ends the call
                    // without preloading.
                    if (curIndex < 0) {
                        return
                    }
                    val preloadPages: MutableList<KeynotePage> = ArrayList()
                    var i = curIndex + 1
                    // Takes indexes curIndex+1 through curIndex+PRELOAD_COUNT, clipped to the list
                    // end: with five static pages and the current one at index 1, pages 2, 3 and 4
                    // are loaded; at index 3, only page 4.
                    while (i < staticFilePages.size && i <= curIndex + PRELOAD_COUNT) {
                        val page = staticFilePages[i]
                        preloadPages.add(KeynotePageFactory.createPage(courseware.courseware_id, page, null))
                        i++
                    }
                    if (!preloadPages.isEmpty()) {
                        this.preloadPages(courseware, preloadPages, false)
                    }
                }
            }
        }
    }

    fun preloadPages(courseware: Courseware?, pages: List<KeynotePage>?, isPreClass: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(courseware, pages, (if (isPreClass) 1 else 0).toByte()), this, changeQuickRedirect, false, 7940).isSupported) {
            return
        }

        preloadImages(courseware, pages, isPreClass)
    }

    fun preloadImages(courseware: Courseware?, keynotePages: List<KeynotePage>?, isPreClass: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(courseware, keynotePages, (if (isPreClass) 1 else 0).toByte()), this, changeQuickRedirect, false, 7941).isSupported) {
            return
        }
        // A null courseware or page list does nothing. The lock guards the maps and the finished
        // set against the handlers, which take the same lock when a prefetch ends.
        if (courseware != null && keynotePages != null) synchronized(KeynotePreloadManager) {
            val infos = keynotePages
                    .map { keynotePage: KeynotePage -> ImagePreloadInfo(keynotePage.imgUrl, keynotePage.imgUrl2) }
            CourseWareLogger.instance.d("KeynotePreloadManager#preloadImages, begin courseWare:" + courseware.courseware_id)
            // The pending check below looks only at this scene's map, so a URL pending in the
            // other scene is started again, while the finished set is shared by both.
            val tasks = if (isPreClass) beforeClassTasks else inClassroomTasks
            // In-class status goes to the info log with a bundle; before-class status only to the
            // debug log.
            val enableLog = !isPreClass
            val scene = if (isPreClass) "before_preload" else "in_preload"
            for (info in infos) {
                val url = info.getUrl()
                val bkUrl = info.getBkUrl()
                if (preFetchedUrls.contains(url)) {
                    // 已经预加载完成
                    logPreloadStatus(enableLog, "preFetched", STATUS_PREFETCHED, url)
                    continue
                } else if (tasks.containsKey(url)) {
                    // 已经在预加载中，等待完成
                    logPreloadStatus(enableLog, "preFetching", STATUS_PREFETCHING, url)
                    continue
                }
                logPreloadStatus(enableLog, "no task", NO_TASK_STATUS, url)
                // The task is stored under its primary URL; the backup URL is passed to the
                // pipeline but is not tracked.
                val disposable = CoursewareImagePipeline.prefetchImage(url, bkUrl, scene)
                        .subscribeOn(Dispatchers.Default.asScheduler() )
                        .subscribe(
                                PreloadSuccessHandler(url, tasks),
                                PreloadErrorHandler(tasks, url),
                        )
                tasks[url] = disposable
            }
        }
    }


    class PreloadSuccessHandler(private val url: String, private val map: HashMap<String, Disposable>) : Consumer<Any> {
        override fun accept(result: Any?) {
            // The emitted value is cast but not used for bookkeeping; the handler's own url is
            // what gets marked.
            markPreFetched(result as String?)
        }

        fun markPreFetched(keyentyUrl: String?) {
            if (PatchProxy.proxy(arrayOf(keyentyUrl), this, changeQuickRedirect, false, 7948).isSupported) {
                return
            }
            // Moving the URL to the finished set and out of the task map together keeps later
            // preloadImages calls from starting it again.
            synchronized(KeynotePreloadManager) {
                preFetchedUrls.add(url)
                map.remove(url)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class PreloadErrorHandler(private val map: HashMap<String, Disposable>, private val url: String) : Consumer<Any> {
        override fun accept(throwable: Any?) {
            removeFailedTask(throwable as Throwable?)
        }

        fun removeFailedTask(t: Throwable?) {
            if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 7949).isSupported) {
                return
            }
            synchronized(KeynotePreloadManager) {
                // A failed URL is not added to the finished set, so a later preloadImages call
                // retries it.
                map.remove(url)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Returns true when the flag file exists in the keynote root; otherwise forgets every finished
     * URL, tries to create the file and returns false, so once the file exists later calls return
     * true without clearing.
     */
    fun checkPreloadFlag(): Boolean {
        val res = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7942)
        if (res.isSupported) {
            return res.result as Boolean
        }
        val file = File(KeynoteDirs.getDir(null), "preload_flag.flag")
        if (file.exists()) {
            return true
        }
        CourseWareLogger.instance.i("KeynotePreloadManager#checkPreloadFlag preFetchedSet.size:" + preFetchedUrls.size)
        preFetchedUrls.clear()
        try {
            file.createNewFile()
        } catch (e: Exception) {
            CourseWareLogger.instance.i("KeynotePreloadManager#checkPreloadFlag createNewFile Fail")
            e.printStackTrace()
        }
        return false
    }

    private fun logPreloadStatus(enableLog: Boolean, desc: String, status: Int, info: String) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enableLog) 1 else 0).toByte(), desc, status, info), this, changeQuickRedirect, false, 7943).isSupported) {
            return
        }
        val bundle = Bundle()
        bundle.putString("desc", desc)
        bundle.putInt("status", status)
        bundle.putString("info", info)
        if (enableLog) {
            CourseWareLogger.instance.i("KeynotePreloadManager#preloadPipelineStartStatusLog", bundle)
        } else {
            CourseWareLogger.instance.d("KeynotePreloadManager#preloadPipelineStartStatusLog bundle:$bundle")
        }
    }

    fun cancelInClassroomPreload() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7945).isSupported) {
            return
        }
        // When in-class preload is disabled in config, pending in-class tasks are left running.
        if (!isInClassroomPreloadEnabled()) {
            return
        }
        CourseWareLogger.instance.d("KeynotePreloadManager#cancelInClassroomPreload")
        cancelPreloads(inClassroomTasks)
    }

    /**
     * Disposing keeps the handlers from running; clearing the map afterwards lets the same URLs be
     * scheduled again, because preloadImages skips any URL still present in it.
     */
    private fun cancelPreloads(urlsMap: HashMap<String, Disposable>) {
        if (PatchProxy.proxy(arrayOf(urlsMap), this, changeQuickRedirect, false, 7946).isSupported) {
            return
        }
        val entrySet: MutableSet<MutableMap.MutableEntry<String, Disposable>> = urlsMap.entries
        for ((key, value) in entrySet) {
            CourseWareLogger.instance.d("KeynotePreloadManager#cancelPreloadUrlSet url:$key")
            if (!value.isDisposed) {
                value.dispose()
            }
        }
        urlsMap.clear()
    }


    /**
     * Afterwards every URL is prefetched again on the next request, since only the task maps then
     * block repeats.
     */
    fun clearPreFetchedUrls() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7947).isSupported) {
            return
        }
        preFetchedUrls.clear()
    }


    private const val NO_TASK_STATUS = 0
    private const val STATUS_PREFETCHED = 1
    private const val STATUS_PREFETCHING = 2
    private const val STATUS_3 = 3
    private const val STATUS_4 = 4

}
