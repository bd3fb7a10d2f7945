/*
 * Supplies a brand-new CompositeDisposable on each invocation, so no two callers share one. As a
 * Kotlin () -> CompositeDisposable it can be passed anywhere a zero-argument factory is expected.
 */
package com.edu.classroom.follow

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableFactory : () -> CompositeDisposable {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): CompositeDisposable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9735)
        if (result.isSupported) {
            return result.result as CompositeDisposable
        }
        return CompositeDisposable()
    }
}
