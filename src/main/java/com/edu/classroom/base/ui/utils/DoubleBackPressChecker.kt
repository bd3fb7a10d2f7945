/*
 * Runs an action only when back is pressed twice within threshold milliseconds (2000 with the
 * shorter constructor), and shows a toast on the first press. Each press feeds a PublishSubject,
 * and a wait that opens on the first press either succeeds on the second item or ends on timeout.
 */
package com.edu.classroom.base.ui.utils

import android.content.Context
import com.edu.classroom.base.ui.UiConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DoubleBackPressChecker(
    private val context: Context,
    private val toastRes: Int,
    private val threshold: Long,
    private val action: () -> Unit
) {

    private lateinit var disposable: Disposable
    private lateinit var publish: PublishSubject<Unit>

    fun onBackPressed() {
        if(PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 4532).isSupported) {
            return
        }
        // A new wait for the second press starts unless one is still running
        if (!this::disposable.isInitialized || disposable.isDisposed) {
            UiConfig.getInstance().toast.showToast(context, toastRes)
            publish = PublishSubject.create()
            // The timeout runs on the main thread, and take(2) with last turns a second item into
            // one success. Example with threshold 2000: presses at 0 and 1500 ms run the action.
            // After a press at 0, a press at 2500 finds the wait timed out and shows the toast
            // again.
            disposable = publish.timeout(
                threshold,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            )
                .take(2)
                .last(Unit)
                .subscribe({ action() }, { /* the timeout ends the wait silently */ })
        }
        // Sent after subscribing, so that the press which opened the wait counts as the first of
        // the two items.
        publish.onNext(Unit)
    }

    constructor(context: Context, toastRes: Int, action: (() -> Unit)) :
            this(context, toastRes, 2000L, action)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
