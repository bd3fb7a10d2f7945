/*
 * Converts between router URLs and model objects. fromSchema turns a URL's query parameters into a
 * string map and passes it through RouterGsonUtils JSON into the model class. Parameters that no
 * declared field claims go into a field keyed schema_extra_params. buildSchema goes the other way:
 * it serializes a model to JSON and appends its values, plus the entries of schema_extra_params,
 * as query parameters on a base URI. Both directions resolve field keys through SerializedName, so
 * they use the same names.
 */
package com.bytedance.edu.common.roma.util

import android.net.Uri
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import org.json.JSONObject

object SchemaUtils {

    /**
     * Key under which the parsed model travels in intents and fragment arguments.
     */
    const val PARAM_SCHEMA_MODEL = "param_schema_model"
    private const val SCHEMA_EXTRA_PARAMS = "schema_extra_params"

    @JvmStatic
    fun <T : Any?> fromSchema(schema: String?, tClass: Class<T>): T? {
        var model: Any? = null
        val uri = Uri.parse(schema)
        // Opaque URIs such as mailto:x have no query to read, so they yield null.
        if (uri.isHierarchical) {
            val paramSet = uri.queryParameterNames
            val paramMap = HashMap<String, String>()
            // Only the first value of a repeated parameter is kept, because getQueryParameter
            // returns the first one.
            for (name in paramSet) {
                if (TextUtils.isEmpty(name)) {
                    continue
                }
                val valueOfName = uri.getQueryParameter(name)
                if (valueOfName != null) {
                    paramMap[name] = valueOfName!!
                }
            }
            // With no usable parameters, no model is built and null is returned.
            if (!paramMap.isEmpty()) {
                val jsonParams = RouterGsonUtils.toJson(paramMap)
                if (!TextUtils.isEmpty(jsonParams)) {
                    try {
                        model = RouterGsonUtils.fromJson(jsonParams, tClass)
                        // Starts as a copy of all parameters, and the key of each declared field
                        // is removed below.
                        val leftParams = HashMap<String, String>(paramMap)
                        //移除已处理的参数，剩余的作为额外高参
                        val fields = tClass.getDeclaredFields()
                        for (field in fields) {
                            field.setAccessible(true)
                            val fieldName = getFieldKey(field)
                            if (TextUtils.equals(SCHEMA_EXTRA_PARAMS, fieldName)) {
                                field.setAccessible(true)
                                field.set(model, leftParams)
                            } else if (!TextUtils.isEmpty(fieldName)) {
                                leftParams.remove(fieldName)
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }
            }
        }

        // Unchecked cast, and a null model passes through as null.
        return model as T
    }

    private fun getFieldKey(field: Field): String {
        val key = field.getAnnotation(SerializedName::class.java)
        return if (key != null) key!!.value else field.getName()
    }

    @JvmStatic
    fun <T : Any> buildSchema(host: String, model: T): String {
        // Returned unchanged if serialization yields nothing or anything throws.
        var builtSchema = host
        try {
            val uri = Uri.parse(host)
            val builder = uri.buildUpon()
            val json = RouterGsonUtils.toJson(model)
            if (!TextUtils.isEmpty(json)) {
                val jsonObject = JSONObject(json)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val name = iterator.next()
                    // optString renders numbers and booleans as text. Entries with empty names or
                    // values are skipped below.
                    val value = jsonObject.optString(name)
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && !TextUtils.equals(SCHEMA_EXTRA_PARAMS, name)) {
                        try {
                            builder.appendQueryParameter(name, value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (TextUtils.equals(SCHEMA_EXTRA_PARAMS, name)) {
                        // The extras object is flattened into top-level parameters. Unlike regular
                        // fields, its empty values are still appended.
                        val extraParams: JSONObject? = jsonObject.optJSONObject(SCHEMA_EXTRA_PARAMS)
                        if (extraParams != null) {
                            val paramsKeys = extraParams.keys()
                            if (paramsKeys != null) {
                                while (paramsKeys.hasNext()) {
                                    val paramName = paramsKeys.next()
                                    val paramValue = extraParams.optString(paramName)
                                    try {
                                        builder.appendQueryParameter(paramName, paramValue)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        }
                    }
                }
                builtSchema = builder.build().toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return builtSchema
    }
}
