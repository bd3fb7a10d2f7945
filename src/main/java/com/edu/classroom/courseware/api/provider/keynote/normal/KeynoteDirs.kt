/*
 * Builds the directories under the app storage root, taken from StorageDirs with the classroom
 * context, where keynote images, per-key keynote folders and encoded courseware files are kept.
 * The fixed-directory getters only build File objects, so callers that write into them must create
 * them first, as CoursewareCache does with ensureDir before saving; getDir can create its folder
 * itself.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.utils.StorageDirs
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * 课件缓存目录
 */
object KeynoteDirs {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Built on every read; the folder is not created here.
     */
    val keynoteDir: File
        get() {
            val res = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7883)
            return if (res.isSupported) {
                res.result as File
            } else File(
                    StorageDirs.getStorageDir(ClassroomConfig2.context, true),
                    "/keynote/images/"
            )
        }

    /**
     * A null or empty key gives the keynote root itself, and key "abc" gives
     * <storage>/keynote/abc; with useFiles false the folder is only described, never created.
     */
    fun getDir(key: String?, useFiles: Boolean = true): File {
        val res = PatchProxy.proxy(arrayOf<Any?>(key, (if (useFiles) 1 else 0).toByte()), this, changeQuickRedirect, false, 7884)
        if (res.isSupported) {
            return res.result as File
        }
        val path = "/keynote/" + if (key.isNullOrEmpty()) "" else key
        val dir = File(
                StorageDirs.getStorageDir(ClassroomConfig2.context, true),
                path
        )
        if (useFiles && !dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    val coursewarePbDir: File
        get() {
            val res = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7887)
            return if (res.isSupported) {
                res.result as File
            } else File(
                    StorageDirs.getStorageDir(ClassroomConfig2.context, true),
                    "/keynote/courseware_pb/"
            )
        }

    /**
     * Does nothing when the folder already exists, so it can be called before every write.
     */
    fun ensureDir(dirFile: File) {
        if (PatchProxy.proxy(arrayOf<Any?>(dirFile), this, changeQuickRedirect, false, 7888).isSupported) {
            return
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
    }
}
