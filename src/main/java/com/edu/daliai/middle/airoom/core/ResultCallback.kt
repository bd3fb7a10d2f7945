/*
 * Outcome callback: onComplete on success, onError with the failing exception.
 */
package com.edu.daliai.middle.airoom.core

interface ResultCallback {

    fun onComplete()

    fun onError(e: Exception)
}
