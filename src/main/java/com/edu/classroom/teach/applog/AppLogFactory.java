/*
 * Builds SdkClassAppLogger objects for dependency injection from a supplier of Bundle. get() calls
 * getAppLog(), which pulls a fresh Bundle from the stored provider on every call and passes it to
 * the static provideAppLog. As a result, each get() builds a new logger unless the patch hook
 * returns one. Every public method first asks PatchProxy for a replacement result and returns that
 * result when it is supported. create() is a static way to build the factory around a given
 * provider.
 */
package com.edu.classroom.teach.applog;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLogFactory implements Factory<SdkClassAppLogger> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<Bundle> appLogBundleProvider;

    public AppLogFactory(Provider<Bundle> appLogBundleProvider) {
        this.appLogBundleProvider = appLogBundleProvider;
    }

    public SdkClassAppLogger getAppLog() {
        // When the patch hook reports isSupported, its result is cast and returned in place of
        // normal construction; otherwise the method falls through. create and provideAppLog open
        // with the same check, each passing its own constant.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19539);
        if (proxyResult.isSupported) {
            return (SdkClassAppLogger) proxyResult.result;
        }
        return provideAppLog(appLogBundleProvider.get());
    }

    @Override
    public SdkClassAppLogger get() {
        return this.getAppLog();
    }

    public static AppLogFactory create(Provider<Bundle> appLogBundleProvider) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appLogBundleProvider}, null, changeQuickRedirect, true, 19540);
        if (proxyResult.isSupported) {
            return (AppLogFactory) proxyResult.result;
        }
        return new AppLogFactory(appLogBundleProvider);
    }

    public static SdkClassAppLogger provideAppLog(Bundle appLogBundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appLogBundle}, null, changeQuickRedirect, true, 19541);
        if (proxyResult.isSupported) {
            return (SdkClassAppLogger) proxyResult.result;
        }
        return new SdkClassAppLogger(appLogBundle);
    }
}
