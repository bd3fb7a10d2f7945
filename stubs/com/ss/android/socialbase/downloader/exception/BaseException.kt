// Stand-in for the socialbase downloader SDK: the error a failed download reports.
package com.ss.android.socialbase.downloader.exception

class BaseException(val errorCode: Int, message: String?) : Exception(message)
