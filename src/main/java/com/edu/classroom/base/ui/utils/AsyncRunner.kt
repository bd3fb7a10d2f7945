/*
 * Runs inIo on an RxJava io thread and hands its result to inMain on the Android main thread,
 * returning the Disposable so the caller can stop the delivery. A null from inIo, or any
 * exception, goes to the error handler, which prints the stack trace, and inMain is then not
 * called.
 */
package com.edu.classroom.base.ui.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object AsyncRunner {
    @JvmStatic
    fun <TO> runAsync(
            inIo: () -> TO,
            inMain: (TO) -> Unit
    ): Disposable {
        val result = PatchProxy.proxy(arrayOf(inIo, inMain), null, changeQuickRedirect, true, 4588)
        if (result.isSupported) {
            return result.result as Disposable
        }
        return Observable
            .create<TO> { it.onNext(inIo()!!) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inMain(it) }, { it.printStackTrace() })
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
