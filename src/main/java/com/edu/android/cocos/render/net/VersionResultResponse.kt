/*
 * Gson reads the render configuration from the response's "data" key into this wrapper.
 */
package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

class VersionResultResponse : BaseResponse() {
    @SerializedName("data")
    var renderResponse: RenderResponse? = null
}
