/*
 * Turns a RenderResponse into an unmodifiable list of LoadSource, one entry per game in the
 * response map. For each game it combines three checks to decide whether native and web rendering
 * are usable: the game's server support type, the response-wide enable flags, and the local checks
 * nativeEnable and webEnable. preferWeb then decides which usable mode wins. Null string fields
 * are replaced with empty strings.
 */
package com.edu.android.cocos.render

import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.net.GameSupportType
import com.edu.android.cocos.render.net.NativeLoadType
import com.edu.android.cocos.render.net.RenderResponse
import java.util.Collections

internal object GameResponseParser {

    /**
     * 将一个原始的请求参数解析成最终的可执行列表
     *
     * @param renderResponse Response
     * @return 列表数据
     */
    fun parse(renderResponse: RenderResponse): List<LoadSource> {
        val preferWeb = renderResponse.isPreferWeb
        val defNativeEnable = renderResponse.isNativeEnable
        val defWebEnable = renderResponse.isWebEnable
        // A null games map throws a NullPointerException here, while an empty map yields an empty
        // list.
        val gameMap = renderResponse.games!!
        val result = ArrayList<LoadSource>(gameMap.entries.size)
        // Output order follows the map's iteration order.
        for (temp in gameMap) {
            val game = temp.value
            // 服务端返回的游戏是否支持 NATIVE / WEB 执行
            val nativeSupport =
                game.supportGameType == GameSupportType.NATIVE_ONLY || game.supportGameType == GameSupportType.NATIVE_WEB
            val webSupport =
                game.supportGameType == GameSupportType.WEB_ONLY || game.supportGameType == GameSupportType.NATIVE_WEB

            // 服务端 && 外部 && 本地设备 同时才能支持
            val nativeEnable = nativeSupport && defNativeEnable && nativeEnable()
            // webEnable returns false for a null or empty appid, so such games never get WEB mode.
            val webEnable = webSupport && defWebEnable && webEnable(game.appid)

            // 最终支持的渲染方式
            val currentMode = if (preferWeb) {
                when {
                    webEnable -> RenderMode.WEB
                    nativeEnable -> RenderMode.NATIVE
                    else -> RenderMode.NOT_SUPPORT
                }
            } else {
                when {
                    nativeEnable -> RenderMode.NATIVE
                    webEnable -> RenderMode.WEB
                    else -> RenderMode.NOT_SUPPORT
                }
            }

            // 游戏加载类型
            val loadType = when (game.loadType) {
                NativeLoadType.LATEST -> {
                    "latest"
                }
                NativeLoadType.CURRENT -> {
                    "current"
                }
                else -> {
                    ""
                }
            }

            result.add(
                LoadSource(
                    currentMode,// 游戏模式
                    game.appid ?: "",// 游戏 appid
                    game.version ?: "",// 游戏版本号
                    loadType,// native 加载类型
                    game.webRenderUrl ?: "",// web 渲染 url
                    game.webPackageUrl ?: "",// web 资源包地址
                    game.webPackageMd5 ?: ""// web 资源 md5
                )
            )
        }
        // 不可修改的 list
        return Collections.unmodifiableList(result)
    }
}
