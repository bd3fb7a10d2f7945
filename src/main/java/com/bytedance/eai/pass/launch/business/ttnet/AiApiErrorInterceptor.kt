/*
 * Converts a response whose body carries a nonzero error number into a thrown
 * AiApiServerException, after reporting the error. A BaseResponse body supplies errNo, errTips and
 * message directly. Any other body is read by reflection through public err_no, err_tips and
 * message fields. A false d(), a null e(), a zero error number, or a missing or non-integer err_no
 * field lets the response through unchanged.
 */
package com.bytedance.eai.pass.launch.business.ttnet

import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.u
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.categoryPairs
import com.edu.daliai.middle.framework.network.AiApiServerException
import kotlin.math.max

class AiApiErrorInterceptor : a_2 {

    @Throws(Exception::class)
    override fun intercept(chain: a_2.a_3): u<*> {
        val response = chain.a(chain.a())
        if (!response.d()) {
            return response
        }

        val responseObj = response.e() ?: return response

        val aiEx = if (responseObj is com.edu.daliai.middle.common.bsframework.net.BaseResponse) {
            val errNo = responseObj.errNo
            if (0 == errNo) {
                return response
            }
            val errTips = responseObj.errTips
            val errMsg = responseObj.message
            AiApiServerException(errNo, errTips, errMsg)
        } else {
            // fields lists public fields only, including inherited ones, so a non-public err_no
            // counts as missing.
            val hasNoError = !responseObj::class.java.fields.any { it.name == "err_no" }
            if (hasNoError) {
                return response
            }

            val errNoField = responseObj::class.java.getField("err_no")
            errNoField.isAccessible = true

            // The field is read only if its type is int or can hold an Integer, such as Integer,
            // Number or Object.
            if (!errNoField.type.isAssignableFrom(Integer::class.java) &&
                errNoField.type != Int::class.javaPrimitiveType) {
                return response
            }

            val errNo = errNoField.get(responseObj) as Int
            if (0 == errNo) {
                return response
            }
            val errTipsField = responseObj::class.java.getField("err_tips")
            errTipsField.isAccessible = true
            val errTips = errTipsField.get(responseObj) as String?
            val errMsgField = responseObj::class.java.getField("message")
            errMsgField.isAccessible = true
            val errMsg = errMsgField.get(responseObj) as String?

            AiApiServerException(errNo, errTips, errMsg)
        }
        val path = try {
            val startPath = chain.a()?.path ?: ""
            trimPath(startPath, 50)
        } catch (e: Exception) {
            com.bytedance.services.apm.api.a_2.b()
            ""
        }

        // The final pair uses the trimmed path itself as a key, mapped to the error number.
        MonitorManager.report("widget", EventBuilders.EventBuilder("net", "net_error").categoryPairs(
            "net_error" to aiEx.errNo,
            "err_tips" to aiEx.errTips.orEmpty(),
            "err_msg" to aiEx.message.orEmpty(),
            path to aiEx.errNo
        ).build())

        throw aiEx
    }

    /**
     * Keeps the path from the last slash at or before index length minus shortestLength. For
     * example, a 60-character path with limit 50 is cut at the last slash at or before index 10.
     * If there is no such slash, lastIndexOf gives -1, max turns it into 0 and the whole path is
     * kept.
     */
    private fun trimPath(startPath: String, shortestLength: Int): String {
        var path = startPath
        if (path.length > shortestLength) {
            path = path.substring(max(0, path.lastIndexOf("/", path.length - shortestLength)))
        }
        return path
    }
}
