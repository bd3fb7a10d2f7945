/*
 * Turns a sign response into the session certificate string used as the ImageX token. The object
 * is an RxJava Function, so ImageXInitTask can pass it straight to Single.map. apply delegates to
 * extractSessionCertificate, which reads session_certificate unless the patch proxy supplies the
 * result.
 */
package com.edu.daliai.middle.config.business.imagex

import com.edu.daliai.middle.launch.model.GenerateImageXSignResponse
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import io.reactivex.functions.Function

internal object CertificateExtractor : Function<GenerateImageXSignResponse, String> {
    @Throws(Exception::class)
    override fun apply(imageXSignResponse: GenerateImageXSignResponse): String {
        return extractSessionCertificate(imageXSignResponse)
    }

    fun extractSessionCertificate(imageXSignResponse: GenerateImageXSignResponse): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(imageXSignResponse),
                this,
                changeQuickRedirect,
                false,
                30648)
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else {
            imageXSignResponse.session_certificate
        }
    }

    /**
     * Patch redirect shared by all callers, since this is a single object.
     */
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
