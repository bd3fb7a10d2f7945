package com.edu.android.cocos.render.core

/**
 * 加载的资源来源
 */
data class LoadSource (
        /**	渲染模式	*/
        val mode: RenderMode,

        /**	接入方专属的游戏 ID	*/
        val appid: String,

        /**	当前游戏版本信息	*/
        val version: String,

        /**	加载类型	*/
        val loadType: String,

        /**	网页加载模式时游戏 URL	*/
        val webLoadUrl: String,

        /**	原生加载模式时游戏包下载链接	*/
        val webResourceZipUrl: String,

        /**	原生加载模式时游戏包 MD5	*/
        val webResourceMd5: String
)
