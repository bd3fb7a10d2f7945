/*
 * Exposes a status string as LiveData and lets callers subscribe by tag to one keyed value or a
 * pair of them; each subscription returns a Disposable.
 */
package com.edu.classroom.message.fsm

import androidx.lifecycle.LiveData
import io.reactivex.disposables.Disposable

interface FsmObservable {

    val status : LiveData<String>

    fun <A, B> subscribe(
            tag : String,
            firstKey : String,
            secondKey : String,
            onUpdate : ((A, B) -> Unit)?) : Disposable

    fun <A> subscribe(
            tag : String,
            key : String,
            onUpdate : ((A) -> Unit)?) : Disposable
}
