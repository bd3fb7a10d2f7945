/*
 * Base bus observer that handles only messages whose runtime class is exactly the subclass's type
 * argument. The init block reads that argument once, onNext compares class names against it, and
 * onSubscribe keeps the Disposable so that subscribers can cancel later.
 */
package com.edu.daliai.middle.common.bsframework.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.ParameterizedType

abstract class BusMsgObserver<T> : Observer<BusMsg> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var disposable: Disposable? = null
    val currentDisposable: Disposable?
        get() = disposable

    abstract fun handleMsg(msg: T)

    // Class name of the message type given as type argument; only such messages are handled
    private val handlerTypeName: String

    override fun onNext(b: BusMsg) {
        if (PatchProxy.proxy(arrayOf<Any>(b), this, changeQuickRedirect, false, 27642).isSupported) {
            return
        }
        // The names must match exactly, so a message whose class extends the type argument is not
        // handled.
        if (b::class.java.name == handlerTypeName) {
            handleMsg(b as T)
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        if (PatchProxy.proxy(arrayOf<Any>(disposable), this, changeQuickRedirect, false, 27643).isSupported) {
            return
        }
        this.disposable = disposable
    }

    override fun onError(e: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 27644).isSupported) {
            return
        }
    }

    override fun onComplete() {
    }

    /**
     * The direct superclass must be parameterized with a concrete class, as in
     * BusMsgObserver<SomeMsg>. A raw superclass or a type variable there makes construction fail
     * at a cast.
     */
    init {
        val type = ParameterizedType::class.java.cast(javaClass.genericSuperclass)
        val actualType0 = type?.let { it.actualTypeArguments[0] as Class<T> }
        handlerTypeName = actualType0?.name ?: ""
    }
}
