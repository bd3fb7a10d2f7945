/*
 * Reads a JSON file whose path is the receiver string and parses it with Gson into an
 * AlphaConfigModel, giving null when reading or parsing fails.
 */
@file:JvmName("AlphaConfigLoader")

package com.edu.daliai.middle.airoom.core.widget.alphaplayer

import com.edu.daliai.middle.common.tools.log.Logger2
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

@JvmField
var quickRedirect: ChangeQuickRedirect? = null

fun String.toAlphaConfigModel(): AlphaConfigModel? {
    val result = PatchProxy.proxy(arrayOf<Any>(this), null, quickRedirect, true, 24701)
    // When PatchProxy reports the call as supported, its result is returned and the file is never
    // opened.
    if (result.isSupported) {
        return result.result as AlphaConfigModel?
    }
    var inputStream: FileInputStream? = null
    var bufferedReader: BufferedReader? = null
    var configModel: AlphaConfigModel? = null
    try {
        inputStream = FileInputStream(this)
        bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = bufferedReader.readText()
        // Gson fills fields by name, so a file without a portrait or landscape key leaves that
        // property null.
        configModel = Gson().fromJson(stringBuilder, AlphaConfigModel::class.java)
    } catch (e: Exception) {
        // Any exception, such as a missing file or malformed JSON, is only logged, and configModel
        // stays null.
        Logger2.debug("toAlphaConfigModel", e.message)
    } finally {
        inputStream?.close()
        bufferedReader?.close()
    }
    return configModel
}
