package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

/**
 * Cocos的URL重写接口
 */
interface UrlRewriter {
    /**
     * 返回重写后的cocos url，返回null时沿用原始url
     */
    fun rewriteUrl(oriUrl: String): String?
}
