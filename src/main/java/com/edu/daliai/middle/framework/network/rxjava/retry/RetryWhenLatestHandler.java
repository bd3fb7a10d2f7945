/*
 * Flowable counterpart of an IOException retry policy. apply casts its argument to a Flowable of
 * errors, and createRetryObservable flatMaps each one into either a delayed single tick, which
 * signals a retry, or an error that ends the stream. The attempt count is instance state shared by
 * all errors this handler sees. Both inner Observables are turned into Flowables with the LATEST
 * backpressure strategy so their type matches the Flowable flatMap.
 */
package com.edu.daliai.middle.framework.network.rxjava.retry;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetryWhenLatestHandler implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = RetryWhenLatestHandler.class.getSimpleName();
    private int maxRetries;
    /**
     * Number of IOExceptions seen. It is never reset in this class, so the budget of maxRetries is
     * spent once per handler instance.
     */
    private int retryCount;

    @Override
    public Object apply(Object o) throws Exception {
        return createRetryObservable((Flowable) o);
    }

    public RetryWhenLatestHandler(int retryTimes) {
        this.maxRetries = 0;
        this.maxRetries = retryTimes;
    }

    public Publisher<?> createRetryObservable(Flowable<Throwable> errorObservable) throws Exception {
        // When PatchProxy reports the call as supported, its result replaces the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorObservable}, this, changeQuickRedirect, false, 30818);
        if (result.isSupported) {
            return (Publisher) result.result;
        }
        return errorObservable.flatMap(new Function() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object apply(Object t) throws Exception {
                return retryOrError((Throwable) t);
            }

            public Publisher<?> retryOrError(Throwable error) throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30819);
                if (result.isSupported) {
                    return (Publisher) result.result;
                }
                if (error instanceof IOException) {
                    RetryWhenLatestHandler retryWhenLatestHandler = RetryWhenLatestHandler.this;
                    int i = retryWhenLatestHandler.retryCount + 1;
                    retryWhenLatestHandler.retryCount = i;
                    // The count is bumped before this test, so maxRetries 3 allows attempts 1 to
                    // 3, and the fourth IOException becomes an error.
                    if (i <= RetryWhenLatestHandler.this.maxRetries) {
                        // exponential backoff: 0s, 1s, 3s, 7s, ...
                        long delay = ((long) Math.pow(2.0d, (double) (RetryWhenLatestHandler.this.retryCount - 1))) - 1;
                        // Logs the attempt number and the delay; for the third attempt the delay
                        // is 2^2 - 1 = 3, so the text ends in "it will retry 3,3".
                        Logger.d(RetryWhenLatestHandler.TAG, "api network error, it will retry " + RetryWhenLatestHandler.this.retryCount + "," + delay);
                        return Observable.timer(delay, TimeUnit.SECONDS).toFlowable(BackpressureStrategy.LATEST);
                    }
                }
                // Reached both for errors other than IOException and once the budget is exhausted;
                // the original Throwable is passed on unchanged.
                return Observable.error(error).toFlowable(BackpressureStrategy.LATEST);
            }
        });
    }
}
