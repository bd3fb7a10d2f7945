// Stand-in for the socialbase downloader SDK: what a download reports to its listeners.
package com.ss.android.socialbase.downloader.model

import java.io.File

class DownloadInfo(val url: String, private val savePath: String, private val name: String) {
    /** The folder the file is saved in. */
    fun k(): String = savePath

    /** The file's name. */
    fun h(): String = name

    /** The saved file's full path. */
    fun n(): String = File(savePath, name).absolutePath
}
