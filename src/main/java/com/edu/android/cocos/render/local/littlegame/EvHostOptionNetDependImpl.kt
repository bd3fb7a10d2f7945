/*
 * Forwards each network call to a default instance of com.tt.xs.miniapp.f.c, and changes only
 * doGet. For a GET whose l() value contains DomainEnvironment.metaApi, doGet decodes the token
 * parameter. It adds the base package version that NativePreload finds for the request's appid and
 * version, then writes the token back before forwarding.
 */
package com.edu.android.cocos.render.local.littlegame

import android.text.TextUtils

import com.edu.android.cocos.render.core.DomainEnvironment
import com.edu.android.cocos.render.local.NativePreload
import com.edu.android.cocos.render.local.Utils
import com.tt.xs.miniapp.MiniAppContext
import com.tt.xs.miniapp.settings.b.a_2
import com.tt.xs.option.g.c
import com.tt.xs.option.g.e
import com.tt.xs.option.g.f
import com.tt.xs.option.g.h
import com.tt.xs.option.g.i

import java.net.URLDecoder
import java.net.URLEncoder

import org.json.JSONObject

class EvHostOptionNetDependImpl : c {
    private val hostNetDefault = com.tt.xs.miniapp.f.c()

    override fun createSettingsResponseService(): a_2 {
        return hostNetDefault.createSettingsResponseService()
    }

    @Throws(Exception::class)
    fun postMultiPart(tmaRequest: h?): i {
        return hostNetDefault.a(tmaRequest)
    }

    override fun convertMetaRequest(tmaRequest: h?): h {
        return hostNetDefault.convertMetaRequest(tmaRequest)
    }


    @Throws(Exception::class)
    override fun doPostBody(tmaRequest: h?): i {
        return hostNetDefault.doPostBody(tmaRequest);
    }

    @Throws(Exception::class)
    override fun doGet(tmaRequest: h?): i {
        // A null request is forwarded unchanged.
        tmaRequest ?: return hostNetDefault.doGet(tmaRequest)
        val urlPath = tmaRequest.l()
        if (!TextUtils.isEmpty(urlPath)) {
            if (urlPath!!.contains(DomainEnvironment.metaApi)) {
                val params = tmaRequest.e()
                // A missing or non-String appid becomes an empty string. The version goes through
                // its string form, so a missing version maps to CURRENT.
                val appid = params["appid"] as? String ?: ""
                val versionStr = params["version"]
                val versionStrKey = versionStr?.toString()
                val version = Utils.changeToVersionType(versionStrKey)
                val baseVersion = NativePreload.findVersionForAppId(version, appid)
                // If no base version is found, the token parameter is left untouched.
                if (baseVersion != null) {
                    val tokenParam = params["token"]
                    val tokenStr = tokenParam as String?
                    val token = if (tokenStr != null) JSONObject(URLDecoder.decode(tokenStr)) else JSONObject()
                    // An empty base version still re-encodes the token and writes it back, just
                    // without a version field.
                    if (baseVersion.isNotEmpty()) {
                        // 将基础包版本号写入 token 的 version 字段
                        token.put("version", baseVersion)
                    }
                    tmaRequest.a("token", URLEncoder.encode(token.toString()))
                }
            }
        }
        return hostNetDefault.doGet(tmaRequest)
    }

    @Throws(Exception::class)
    override fun doRequest(tmaRequest: h?): i {
        return hostNetDefault.doRequest(tmaRequest)
    }

    @Throws(Exception::class)
    fun doPostUrlEncoded(tmaRequest: h?): i {
        return hostNetDefault.b(tmaRequest)
    }

    override fun downloadFile(
        context: MiniAppContext?, downloadRequest: e?, iDownloadListener: c.a_2?
    ): f {
        return hostNetDefault.downloadFile(context, downloadRequest, iDownloadListener)
    }
}
