/*
 * Keeps decoded courseware in two tiers: a concurrent in-memory map of soft references keyed by
 * courseware_id, and one encoded protobuf file per courseware, named by that id, in the
 * courseware_pb folder from KeynoteDirs. saveCourseware fills the map at once and writes the files
 * on Dispatchers.IO, while loadCourseware returns a Single that tries the map first and falls back
 * to the file. A separate slot holds the courseware currently in use, which the preload manager
 * reads to pick pages.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.cache

import android.os.Bundle
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.page.Courseware
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

object CoursewareCache {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The one slot for the courseware in use; after clearCurrentCourseware resets it to null,
     * in-class page preloading does no work.
     */
    private var currentCourseware: Courseware? = null
    /**
     * Read once when the object is first used; load and save do not check it, so callers decide
     * from isCacheEnabled.
     */
    private val cacheEnabled: Boolean = SettingsManager.provider.coursewareSettings()
            .isCacheEnabled
    /**
     * Soft references let the garbage collector drop entries under memory pressure; a cleared
     * entry is then reloaded from disk by CacheLoader.
     */
    private val cacheMap = ConcurrentHashMap<String, SoftReference<Courseware>>()
    fun isCacheEnabled(): Boolean {
        return cacheEnabled
    }

    fun setCurrentCourseware(courseware: Courseware?) {
        currentCourseware = courseware
    }

    fun getCurrentCourseware(): Courseware? {
        return currentCourseware
    }

    fun clearCurrentCourseware() {
        currentCourseware = null
    }

    /**
     * Nothing runs until subscription, and each subscriber triggers a fresh lookup; no scheduler
     * is set here, so a disk read runs on whichever thread the subscriber subscribes on.
     */
    fun loadCourseware(coursewareId: String): Single<Courseware> {
        val res = PatchProxy.proxy(arrayOf(coursewareId), this, changeQuickRedirect, false, 7920)
        return if (res.isSupported) {
            res.result as Single<Courseware>
        } else Single.create(CacheLoader(coursewareId))
    }

    class CacheLoader(private val coursewareId: String): SingleOnSubscribe<Courseware> {
        override fun subscribe(emitter: SingleEmitter<Courseware>) {
            if (PatchProxy.proxy(
                    arrayOf(emitter), this, changeQuickRedirect, false, 7924).isSupported) {
                return
            }
            // A missing key and a reference already cleared by the collector both yield null and
            // lead to the disk path.
            val ref = cacheMap[coursewareId]
            val courseware = ref?.get()
            if (courseware != null) {
                logCacheLoad("memory")
                emitter.onSuccess(courseware)
            } else {
                val file = KeynoteDirs.coursewarePbDir
                val coursewarePbFile = File(file, coursewareId)
                if (coursewarePbFile.exists()) {
                    val inputStream = coursewarePbFile.inputStream()
                    try {
                        // The whole file is read into memory and decoded; a corrupt or partial
                        // file makes decode throw, which is emitted as an error to the subscriber.
                        val cw = Courseware.ADAPTER.decode(inputStream.readBytes())
                        logCacheLoad("disk")
                        emitter.onSuccess(cw)
                    } catch (e : Exception){
                        logCacheLoad( "null")
                        emitter.onError(e)
                    }finally {
                        // Close failures are ignored so they cannot replace the success or error
                        // already emitted.
                        try {
                            inputStream.close()
                        }catch (e : Exception){

                        }
                    }
                } else {
                    logCacheLoad( "null")
                    emitter.onError(Exception("No Cached Courseware file"))
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * The argument names the tier that served the load: memory, disk, or null on a miss.
     */
    private fun logCacheLoad(error: String) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 7921).isSupported) {
            return
        }
        CourseWareLogger.instance.i("CourseWareCache#loadCachedCourseware", Bundle().apply {
            putString("cache_type", error)
        })
    }


    fun saveCourseware(coursewares: List<Courseware>?) {
        if (PatchProxy.proxy(
                arrayOf(coursewares), this, changeQuickRedirect, false, 7922).isSupported) {
            return
        }
        if (coursewares != null) {
            CourseWareLogger.instance.d( "CourseWareCache#saveCachedCourseware,course size:" + coursewares.size)
            for (courseware in coursewares) {
                // Keyed by courseware_id, so a later save of the same id replaces the earlier
                // reference.
                cacheMap[courseware.courseware_id] = SoftReference(courseware)
            }
            // The written count is not observed here, and the memory map is already updated before
            // any file is written.
            Single.create(CacheSaver(coursewares))
                    .subscribeOn(Dispatchers.IO.asScheduler())
                    .subscribe();
        }
    }

    /**
     * Each file is deleted and recreated before writing, so a save replaces the previous encoding
     * for that id.
     */
    class CacheSaver(private val coursewares: List<Courseware>) : SingleOnSubscribe<Int> {
        override fun subscribe(emitter: SingleEmitter<Int>) {
            if (PatchProxy.proxy(
                    arrayOf(emitter), this, changeQuickRedirect, false, 7925).isSupported) {
                return
            }
            var count = 0
            var errorCount = 0
            val file = KeynoteDirs.coursewarePbDir
            KeynoteDirs.ensureDir(file);
            for (courseware in coursewares) {
                try {
                    val coursewarePbFile = File(file, courseware.courseware_id)
                    if (coursewarePbFile.exists()) {
                        coursewarePbFile.delete()
                    }
                    coursewarePbFile.createNewFile()
                    coursewarePbFile.writeBytes(courseware.encode())
                } catch (e: Exception) {
                    errorCount++
                    CourseWareLogger.instance.d( "CourseWareCache#saveCachedCourseware error, coursewareId:" + courseware
                            .courseware_id + " save failed")
                }
                // Counts every courseware attempted, failed ones included: saving three with one
                // failure logs totalCount:3 errorCount:1 and still emits 3.
                count++
            }
            CourseWareLogger.instance.i( "CourseWareCache#saveCachedCourseware result,totalCount:$count errorCount:$errorCount")
            emitter.onSuccess(count)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
