/*
 * Router hook that turns a URL's query into a Parcelable model and puts it into the launching
 * intent under SchemaUtils.PARAM_SCHEMA_MODEL. The Boolean result tells whether that happened.
 */
package com.bytedance.edu.common.roma.util

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import com.bytedance.router.IntentAdapter

class RouterIntentAdapter: IntentAdapter {

    override fun adaptIntent(url: String?, intent: Intent?, clzName: String?): Boolean {
        var model:Any?= null
        var clazz: Class<*>?= null
        if (intent != null && !url.isNullOrEmpty() && !clzName.isNullOrEmpty()) {
            try {
                clazz = Class.forName(clzName)
                model = SchemaUtils.fromSchema(url, clazz)
                // A null or non-Parcelable model leaves the intent unchanged and returns false.
                if (model is Parcelable) {
                    intent.putExtra(SchemaUtils.PARAM_SCHEMA_MODEL, model)
                    return true
                } else {
                    Log.d("RouterIntentAdapterImpl", "model is null or not Serializable")
                    return false
                }
            } catch (t: Throwable) {
                val msg = t.message ?: "class Reflection error"
                Log.d("RouterIntentAdapterImpl", msg)
                t.printStackTrace()
                return false
            } finally {
                // The finally block runs after every return inside the try, including failures.
                // Validation therefore sees a null class when Class.forName threw and a null model
                // when parsing failed.
                RomaParamValidator.validate(url, clazz, model)
            }
        } else {
            return false
        }
    }
}
