/*
 * Static helpers decide whether a courseware file type is interactive and whether the settings
 * turn on WebView rendering for interactive courseware.
 */
package com.edu.classroom.courseware.api.interactive

import com.edu.classroom.base.settings.SettingsManager

import edu.drariza.page.FileType

object InteractiveCoursewareUtils {
    @JvmStatic
    fun isInteractiveFileType(fileType: FileType?): Boolean {
        // Uses identity comparison, so a null fileType matches none of the three types and the
        // result is false.
        return fileType === FileType.FileTypeInteractive ||
                fileType === FileType.FileTypeH5 ||
                fileType === FileType.FileTypeCocos
    }

    /**
     * 互动课件是否使用 WebView 渲染
     *
     * @return true 使用 WebView 渲染
     */
    @JvmStatic
    val isWebViewEnabled: Boolean
        get() = SettingsManager.settings().webViewSettings().isWebViewEnabled()
}
