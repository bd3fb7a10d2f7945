/*
 * Kotlin entry points for routing with models. getScheme reads back the Parcelable stored under
 * SchemaUtils.PARAM_SCHEMA_MODEL, from an Activity's intent or a Fragment's arguments. openScheme
 * builds a URL from a BrowserModel and opens it through SmartRouter.
 */
package com.bytedance.edu.common.roma.util

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.edu.common.roma.model.BrowserModel
import com.bytedance.router.SmartRouter

/**
 * 从Activity或者Fragment中取出model
 */
inline fun <reified T: Parcelable?> Activity.getScheme(defaultValue: T? = null): T? {
    // 从[Activity]的intent中获取参数值
    val getter = {
        intent?.extras
            ?.getParcelable<Parcelable>(SchemaUtils.PARAM_SCHEMA_MODEL) as? T
            ?: defaultValue
    }
    // Returns defaultValue when the extras are missing, the key is absent or the stored value is
    // not a T.
    return getter.invoke()
}

/**
 * 从Activity或者Fragment中取出model
 */
inline fun <reified T: Parcelable?> Fragment.getScheme(defaultValue: T? = null) : T? {
    // 从[Fragment]的Argument中获取参数值
    val getter = {
        arguments
            ?.getParcelable<Parcelable>(SchemaUtils.PARAM_SCHEMA_MODEL) as? T
            ?: defaultValue
    }
    // Uses the same fallback as the Activity version, but reads arguments instead of intent
    // extras.
    return getter.invoke()
}

/**
 * 发起直接打开[BrowserModel]对应的页面。
 *
 * 注意调用该方法之前，保证[BrowserModel].path 有对应的页面被注册，否则无法打开
 */
fun <T : BrowserModel> T.openScheme(context: Context? = null) {
    // The model's path is the base URI, and the model's own serialized fields become the query.
    val builtSchema = SchemaUtils.buildSchema(host = this.path, model = this)
    // Without a context this reads RomaConfig.context, which throws if init has not run.
    SmartRouter.buildRoute(context ?: RomaConfig.context, builtSchema).open()
}

fun <T: BrowserModel> T.openScheme(view: View) {
    // Routes through the view's context, so the fallback to RomaConfig.context is never taken
    // here.
    openScheme(view.context)
}

/**
 * The same opening under the object name its callers use.
 */
object SchemeOpener {
    /**
     * Forwards to the extension function with the same optional context.
     */
    fun <T : BrowserModel> openScheme(model: T, context: Context? = null) = model.openScheme(context)
}
