/*
 * Runs one version request on a SubThreadExecutor thread, so the callback is called on that
 * thread. The answer passes four checks in turn: transport success, JSON shape, the server's own
 * success flag, then parsing of the render payload. Each failed check calls onFailure once and
 * returns. Only when all pass are the sources cached under the request's business data and handed
 * to onSuccess.
 */
package com.edu.android.cocos.render.net

import com.edu.android.cocos.render.GameResponseParser
import com.edu.android.cocos.render.cache.GameCache
import com.edu.android.cocos.render.core.DomainEnvironment
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.SubThreadExecutor
import com.edu.android.cocos.render.core.net.HttpRequestExecutor
import com.edu.android.cocos.render.core.net.JsonCocosException
import com.edu.android.cocos.render.core.net.Request
import com.edu.android.cocos.render.core.net.ServerCocosException

/**
 * Posts the request to the game versions API off the main thread, parses the answer into load
 * sources and caches them under the request's business data.
 */
internal object GameRequest {

    fun requestAndCache(requestData: RequestData, callback: Callback<List<LoadSource>>) {
        SubThreadExecutor.execute {
            val executor = HttpRequestExecutor()
            val request = Request.Builder(DomainEnvironment.baseUrl + DomainEnvironment.versionApi)
                .paramsBody(requestData)
                .build()
            val response = executor.loadResponse(request)
            if (!response.isSuccess()) {
                // A failed response that carries no exception of its own is reported as "empty
                // response".
                callback.onFailure(response.exception ?: JsonCocosException("empty response"))
                return@execute
            }
            val result = try {
                executor.gson().fromJson(response.responseString, VersionResultResponse::class.java)
            } catch (e: Exception) {
                callback.onFailure(JsonCocosException(e.message))
                return@execute
            }
            if (!result.isSuccessful) {
                // The body parsed but the server reported an error, so its errNo and errMsg are
                // passed on.
                callback.onFailure(ServerCocosException(result.errNo, result.errMsg))
                return@execute
            }
            val sources = try {
                // A missing renderResponse is thrown inside the try so it takes the same failure
                // path as a parse error.
                GameResponseParser.parse(result.renderResponse ?: throw JsonCocosException("no data"))
            } catch (e: Exception) {
                // Parser exceptions that are already JsonCocosException pass through unchanged;
                // any other is wrapped with its message.
                callback.onFailure(e as? JsonCocosException ?: JsonCocosException(e.message))
                return@execute
            }
            // The cache is written before onSuccess, so a callback that reads GameCache for this
            // business data finds the new sources.
            GameCache.cache(requestData.businessData, *sources.toTypedArray())
            callback.onSuccess(sources)
        }
    }
}
