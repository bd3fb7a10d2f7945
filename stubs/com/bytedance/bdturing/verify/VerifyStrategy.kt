// Stand-in for the captcha SDK's verification strategy contract.
package com.bytedance.bdturing.verify

import com.bytedance.bdturing.VerifyResultCallback
import com.bytedance.bdturing.verify.model.VerifyType

interface VerifyStrategy {
    fun verify(verifyType: VerifyType, callback: VerifyResultCallback): Boolean
    fun isRetryableCode(code: Int): Boolean
}
