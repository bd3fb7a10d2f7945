// Stand-in for the captcha SDK's verification kinds: each names the activity it starts from and the page URL.
package com.bytedance.bdturing.verify.model

import android.app.Activity

open class VerifyType(private val activity: Activity, private val url: String) {
    fun getActivity(): Activity = activity
    fun getUrl(): String = url
}

class SmsVerifyType(activity: Activity, url: String) : VerifyType(activity, url)
class FaceVerifyType(activity: Activity, url: String) : VerifyType(activity, url)
class ImageVerifyType(activity: Activity, url: String) : VerifyType(activity, url)
class PuzzleVerifyType(activity: Activity, url: String) : VerifyType(activity, url)
class ShapeVerifyType(activity: Activity, url: String) : VerifyType(activity, url)
