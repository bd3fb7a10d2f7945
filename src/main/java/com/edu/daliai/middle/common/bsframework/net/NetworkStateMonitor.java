/*
 * Caches network availability and type in static fields, refreshes them on an I/O thread and
 * notifies registered listeners on the main thread. isNetworkAvailable and getNetworkType return
 * the cached value at once and may start refreshNetworkState; because the fetch finishes later, a
 * caller sees new values only on a later call or through a listener. refreshAllowed keeps a second
 * refresh from starting while one is running, and listeners are notified one second after a
 * refresh completes normally.
 */
package com.edu.daliai.middle.common.bsframework.net;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.bytedance.common.utility.NetworkUtils;
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized = false;
    /**
     * Starts true, so a caller that asks before the first fetch finishes gets true.
     */
    private static volatile boolean networkAvailable = true;
    /**
     * Null until the first fetch completes; it is written on an I/O thread, so it is volatile like
     * the other shared flags.
     */
    private static volatile NetworkUtils.NetworkType networkType;
    /**
     * Copy-on-write, so notification can iterate while listeners are added or removed on other
     * threads.
     */
    private static List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean refreshAllowed = true;
    /**
     * Bound to the main looper, so delayed notifications run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NetworkStateListener {
        void onNetworkChanged(boolean networkAvailable, NetworkUtils.NetworkType networkType);
    }

    public static boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27537);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // After the first call, a refresh starts only while the cached state says unavailable; an
        // available state is kept until some other call refreshes it.
        if (initialized) {
            if (!networkAvailable) {
                refreshNetworkState();
            }
        } else {
            refreshNetworkState();
        }

        // Returns before the refresh started above finishes, since the fetch runs on an I/O
        // thread.
        return networkAvailable;
    }

    public static NetworkUtils.NetworkType getNetworkType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27538);
        if (proxyResult.isSupported) {
            return (NetworkUtils.NetworkType) proxyResult.result;
        }
        if (initialized) {
        } else {
            refreshNetworkState();
        }

        // Can be null on the first call, because the refresh started above has not finished yet.
        return networkType;
    }

    public static void refreshNetworkState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27539).isSupported) {
            return;
        }
        // Set outside the lock; the getters use it only to decide whether to start the first
        // refresh.
        if (!initialized) {
            initialized = true;
        }

        // Skip while a refresh is already running
        synchronized (NetworkStateMonitor.class) {
            if (!refreshAllowed) {
                return;
            }
            refreshAllowed = false;
        }
        // refreshAllowed is cleared before subscribing and set again by the action passed to a(...),
        // so calls made in between return without fetching.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            fetchNetworkState(emitter);
        }).doOnSubscribe((Consumer<Disposable>) disposable -> {
            pauseRefresh(disposable);
        }).doFinally(() -> {
            resumeRefresh();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSubscribe(Disposable d) {

            }

            public void onNext(Object pair) {
                this.handleResult((Pair) pair);
            }

            public void handleResult(Pair<Boolean, NetworkUtils.NetworkType> result) {
            }

            // An error ends the refresh without notifying listeners, while doFinally still resets
            // refreshAllowed.
            public void onError(Throwable e) {
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27546).isSupported) {
                    return;
                }
                // Listeners get the values current one second after completion, not the values at
                // completion time.
                mainHandler.postDelayed(() -> {
                    notifyListeners();
                }, 1000L);
            }

            private static void notifyListeners() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27547).isSupported) {
                    return;
                }
                // Iterates a snapshot of the copy-on-write list, and each listener gets the same
                // cached pair.
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    NetworkStateListener listener = (NetworkStateListener) iterator.next();
                    listener.onNetworkChanged(networkAvailable, networkType);
                }

            }
        });
    }

    /**
     * Writes the cached fields directly and then completes, so the stream emits no items before
     * onComplete.
     */
    private static void fetchNetworkState(ObservableEmitter emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, null, changeQuickRedirect, true, 27545).isSupported) {
            return;
        }
        Application application = ProcessInfo.AppContextHolder.getContext();
        networkAvailable = NetworkUtils.b(application);
        networkType = NetworkUtils.e(application);
        emitter.onComplete();
    }

    private static void pauseRefresh(Disposable disposable) throws Exception {
        // Runs on subscription; refreshNetworkState has already cleared the flag under the lock by
        // then.
        refreshAllowed = false;
    }

    private static void resumeRefresh() throws Exception {
        // Reopens the gate; doFinally calls it whatever the outcome of the fetch.
        refreshAllowed = true;
    }
}
