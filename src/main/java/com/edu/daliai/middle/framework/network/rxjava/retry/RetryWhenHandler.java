/*
 * Turns a stream of upstream errors into a stream of retry signals, in the shape RxJava's
 * retryWhen expects, where an emission resubscribes upstream and an error ends the chain. apply
 * casts its argument and hands it to createRetryObservable, which flatMaps each error through an
 * inner Function: an IOException within the budget becomes a one-shot timer, and any other error
 * is re-raised. The attempt count lives on the handler instance and is shared by every error it
 * sees.
 */
package com.edu.daliai.middle.framework.network.rxjava.retry;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class RetryWhenHandler implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag;
    private int maxRetries;
    /**
     * Counts IOExceptions seen so far. It is incremented before the check against maxRetries and
     * never reset here, so the first failure is attempt 1.
     */
    private int retryCount;

    @Override
    public Object apply(Object o) throws Exception {
        return createRetryObservable((Observable) o);
    }

    public RetryWhenHandler(int retryTimes) {
        this.tag = "RetryWhenHandler";
        this.maxRetries = 0;
        this.maxRetries = retryTimes;
    }

    public ObservableSource<?> createRetryObservable(Observable<Throwable> errorObservable) throws Exception {
        // When PatchProxy reports the call as supported, its result replaces the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorObservable}, this, changeQuickRedirect, false, 30816);
        if (result.isSupported) {
            return (ObservableSource) result.result;
        }
        return errorObservable.flatMap(new Function() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object apply(Object t) throws Exception {
                return retryOrError((Throwable) t);
            }

            public ObservableSource<?> retryOrError(Throwable error) throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30817);
                if (result.isSupported) {
                    return (ObservableSource) result.result;
                }
                // Errors other than IOException are not counted and go straight to
                // Observable.error, ending the chain without a retry.
                if (error instanceof IOException) {
                    RetryWhenHandler retryWhenHandler = RetryWhenHandler.this;
                    int i = retryWhenHandler.retryCount + 1;
                    retryWhenHandler.retryCount = i;
                    // With maxRetries 2, the third IOException makes i 3. That fails this test and
                    // falls through to the error, and a maxRetries of 0 or below never retries.
                    if (i <= RetryWhenHandler.this.maxRetries) {
                        Logger.d(RetryWhenHandler.this.tag, "api network error, it will retry " + RetryWhenHandler.this.retryCount);
                        // exponential backoff: 0s, 1s, 3s, 7s, ...
                        return Observable.timer(((long) Math.pow(2.0d, (double) (RetryWhenHandler.this.retryCount - 1))) - 1, TimeUnit.SECONDS);
                    }
                }
                return Observable.error(error);
            }
        });
    }
}
