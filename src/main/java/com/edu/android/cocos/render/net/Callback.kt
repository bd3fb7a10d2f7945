/*
 * Result listener: onSuccess gets the value, onFailure a nullable exception.
 */
package com.edu.android.cocos.render.net

interface Callback<T> {
    fun onSuccess(result: T)
    fun onFailure(e: Exception?)
}
