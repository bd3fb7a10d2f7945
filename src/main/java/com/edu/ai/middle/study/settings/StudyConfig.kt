/*
 * Holds the use_android_pdf setting as a nullable flag; getUseAndroidPdf reads a null value as
 * false.
 */
package com.edu.ai.middle.study.settings

import com.google.gson.annotations.SerializedName

data class StudyConfig(
    @SerializedName("use_android_pdf")
    val isAndroidPdf: Boolean? = false
) {
    fun getUseAndroidPdf(): Boolean {
        return isAndroidPdf ?: false
    }
}
