// Stand-in for the mini-game runtime SDK: the state of one running game, its package loader and download
// manager, its load state and its services (each made on first use).
package com.tt.xs.miniapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tt.xs.miniapp.manager.StreamDownloadManager;
import com.tt.xs.miniapp.streamloader.StreamLoader;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class MiniAppContext {
    private boolean useInsidePkg;
    private boolean loadFromSchema;
    private String schema;
    private AppInfoEntity appInfo;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private View rootView;
    private boolean destroyed;
    private final DebugWebViewControl debugWebViewControl = new DebugWebViewControl();
    private final JsBridge jsBridge = new JsBridge();
    private final StreamLoader streamLoader = new StreamLoader();
    private final LoadHelper loadHelper = new LoadHelper();
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    private StreamDownloadManager streamDownloadManager;

    public StreamLoader getStreamLoader() {
        return streamLoader;
    }

    public LoadHelper getLoadHelper() {
        return loadHelper;
    }

    public synchronized StreamDownloadManager getStreamDownloadManager() {
        if (streamDownloadManager == null) streamDownloadManager = new StreamDownloadManager(this);
        return streamDownloadManager;
    }

    /** The context's service of this type, made by its no-argument constructor on first use. */
    public <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service " + t.getName(), e);
            }
        }));
    }

    public void setUseInsidePkg(boolean useInsidePkg) {
        this.useInsidePkg = useInsidePkg;
    }

    public boolean isUseInsidePkg() {
        return useInsidePkg;
    }

    public void setLoadFromSchema(boolean loadFromSchema) {
        this.loadFromSchema = loadFromSchema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }

    public void setAppInfo(AppInfoEntity appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return activity.get();
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public DebugWebViewControl getDebugWebViewControl() {
        return debugWebViewControl;
    }

    public void onDestroy() {
        destroyed = true;
        rootView = null;
    }

    /** A game (not a mini program): the only kind this runtime runs. */
    public boolean isGame() {
        return true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The debug console; the stand-in runtime has none to show. */
    public static class DebugWebViewControl {
        public void attach(Activity activity, ViewGroup parent) {
        }

        public void toggle() {
        }

        public void detach() {
        }
    }

    /** The runtime's channel to the game's JS core; the stand-in keeps the last event sent. */
    public static class JsBridge {
        private String lastEvent;

        public void sendMsgToJsCore(String event, String data) {
            lastEvent = event;
        }

        public String getLastEvent() {
            return lastEvent;
        }
    }

    /** The launch's load state: the first error code recorded. */
    public static class LoadHelper {
        private volatile String errorCode;

        public boolean hasErrorCode(String code) {
            return errorCode != null;
        }

        public void setErrorCode(String code) {
            errorCode = code;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
