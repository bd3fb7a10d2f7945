/*
 * Reports changes to the music stream volume to one listener. startObserving registers a
 * VolumeReceiver for the system volume-changed broadcast on the given context. Each matching
 * broadcast reads the current music volume from AudioManager and passes it to onVolumeChanged. The
 * receiver reaches the observer only through a weak reference. stopObserving unregisters the
 * receiver and also drops the listener, so setListener must be called again after a restart.
 * getCurrentVolume, startObserving, stopObserving and the receiver's methods first defer to a
 * PatchProxy replacement when one is registered.
 */
package com.edu.daliai.middle.airoom.core.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public final class VolumeChangeObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private final AudioManager audioManager;
    private VolumeReceiver receiver;
    private VolumeListener listener;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the current music playback volume.
     */

    public int getCurrentVolume() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24284);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Starts observing the device's music playback volume.
     */

    public void startObserving() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24285).isSupported) {
            return;
        }
        // A second call is ignored, so the context never holds two registrations that would each
        // notify the listener for the same broadcast.
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        receiver = new VolumeReceiver(this);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Stops observing the device's music playback volume.
     */

    public void stopObserving() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24286).isSupported) {
            return;
        }
        // Calling stop without a prior start skips unregistering, which would otherwise throw for
        // a receiver that was never registered.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    /**
     * Sets the volume change listener.
     *
     * @param listener the listener to receive volume change callbacks
     */

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    private static class VolumeReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Weak, so the registration held by the context does not by itself keep the observer
         * alive; once the observer is collected, onReceive returns without doing anything.
         */
        private final WeakReference<VolumeChangeObserver> observerRef;

        VolumeReceiver(VolumeChangeObserver observer) {
            this.observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 24287).isSupported) {
                return;
            }

            VolumeChangeObserver observer = observerRef.get();
            if (observer == null || observer.listener == null) {
                return;
            }

            if (isMusicVolumeChange(intent)) {
                // The value sent is a fresh read of STREAM_MUSIC, not a volume taken from the
                // intent extras.
                observer.listener.onVolumeChanged(observer.getCurrentVolume());
            }
        }

        private boolean isMusicVolumeChange(Intent intent) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24288);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            // A broadcast without the stream-type extra reads as -1, which matches no stream, so
            // it is ignored.
            return intent.getAction() != null
                    && intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                    == AudioManager.STREAM_MUSIC;
        }
    }

    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }
}
