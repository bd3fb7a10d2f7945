// Stand-in for the socialbase downloader SDK: the download listener (o) and its adapter with empty callbacks (b_2).
package com.ss.android.socialbase.downloader.c

import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

interface o {
    fun onStart(info: DownloadInfo?) {}

    fun onProgress(info: DownloadInfo?) {}

    fun onSuccessed(info: DownloadInfo?)
    fun onFailed(info: DownloadInfo?, exception: BaseException?)
}

abstract class b_2 : o {
    override fun onSuccessed(info: DownloadInfo?) {}

    override fun onFailed(info: DownloadInfo?, exception: BaseException?) {}
}
