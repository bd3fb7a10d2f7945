/*
 * Checks a routed URL against the model class it resolved to and reports at most one problem per
 * call through RomaConfig's error listener. Fields annotated with Required are looked up as query
 * parameters under their serialized names.
 */
package com.bytedance.edu.common.roma.util

import android.net.Uri
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.RomaErrorType
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

object RomaParamValidator {

    fun validate(url: String, modelClass: Class<*>?, model: Any?) {
        // Built only when a report is about to be sent, and carries the URL and the class name
        // into every report.
        val exParamsMap by lazy {
            hashMapOf(
                "url" to url,
                "model_class" to "$modelClass"
            )
        }
        val uri = Uri.parse(url)
        if (modelClass == null) {
            exParamsMap.put("msg", "model class is null")
            report(RomaErrorType.NOTFOUNDMODEL, exParamsMap)
            return
        } else {
            val list = ArrayList<Field>()
            // declaredFields covers only fields declared on this class, so inherited Required
            // fields are not checked.
            for (field in modelClass.declaredFields) {
                for (annotation in field.annotations) {
                    if (annotation is Required) {
                        list.add(field)
                        break
                    }
                }
            }
            // A null model counts as an error only when the class has at least one required field.
            if (list.isNotEmpty() && model == null) {
                exParamsMap.put("msg", "model is null")
                report(RomaErrorType.MODELNULL, exParamsMap)
                return
            }
            // Presence is checked in the URL, not in the parsed model. A missing parameter and an
            // empty value such as id= both count as empty.
            val requiredEmptyFields = list.filter { uri.getQueryParameter(getParamName(it)).isNullOrEmpty() }
            if (requiredEmptyFields.isNotEmpty()) {
                exParamsMap.put("msg", "required fields:$requiredEmptyFields is null")
                report(RomaErrorType.REQUIREDENULL, exParamsMap)
            }

        }
    }

    /**
     * 上报错误
     */
    private fun report(type: RomaErrorType, param: Map<String, Any>) {
        // Throws if RomaConfig.init has not run, because errorListener is lateinit.
        RomaConfig.errorListener.invoke(type, param)
    }

    /**
     * 获取字段的序列化名称
     */
    private fun getParamName(field: Field): String {
        val annotation = field.getAnnotation(SerializedName::class.java)
        // Falls back to the Kotlin field name when no SerializedName annotation is present.
        return annotation?.value ?: field.name
    }
}
