/*
 * Receives download progress, success and failure; UpdateDialog implements it.
 */
package com.edu.daliai.middle.update

public interface UpdateDialogCallback {
    fun onDownloadProgress(currentMB: String, totalMB: String, progress: Float)

    fun onDownloadSuccess()

    fun onDownloadFailed()
}
