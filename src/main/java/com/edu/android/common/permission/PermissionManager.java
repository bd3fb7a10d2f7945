/*
 * A single process-wide instance keeps one Pending record for each request that is still waiting
 * for the system's answer. A request first drops the permissions already held. If none are
 * missing, the callback is told at once. Otherwise a Pending for only the missing ones is queued
 * and the system request goes out under one shared code. Each result is offered by permission name
 * to every queued Pending, so overlapping requests for the same permission are all answered by one
 * result. The methods that touch the queue are synchronized.
 */
package com.edu.android.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and tells each waiting callback once all of its permissions are
 * answered. The screens hand every permission result on to onRequestPermissionsResult.
 */
public final class PermissionManager {
    /**
     * All requests share this code; results are matched by permission name, not by code.
     */
    private static final int REQUEST_CODE = 0x5A;
    private static final PermissionManager instance = new PermissionManager();

    private final List<Pending> pending = new ArrayList<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted, so every permission is then reported missing.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array yields true.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // The Pending is queued before the system request, so the result finds it whenever it
        // arrives.
        pending.add(new Pending(missing, callback));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        List<String> missing = missing(fragment.getContext(), permissions);
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pending.add(new Pending(missing, callback));
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Example: a Pending waiting on CAMERA and RECORD_AUDIO keeps waiting after CAMERA is granted,
     * and is told and removed once RECORD_AUDIO is granted. If CAMERA is refused, onDenied(CAMERA)
     * fires and later answers no longer reach it. Empty arrays answer nothing and leave every
     * Pending queued.
     */
    public synchronized void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Arrays of unequal length are walked only up to the shorter one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (p.answer(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Keeps the requested order and any duplicates, testing each permission against the given
     * context.
     */
    private List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static final class Pending {
        private final List<String> waiting;
        private final PermissionCallback callback;

        Pending(List<String> permissions, PermissionCallback callback) {
            // Copied because answer removes names from this list as results come in.
            this.waiting = new ArrayList<>(permissions);
            this.callback = callback;
        }

        /** true once the callback was told */
        boolean answer(String permission, boolean granted) {
            // A permission this request did not ask for, or has already had answered, leaves it
            // unchanged.
            if (!waiting.remove(permission)) {
                return false;
            }
            // The first refusal ends the request: only onDenied is called, with that permission,
            // and onGranted never follows.
            if (!granted) {
                if (callback != null) {
                    callback.onDenied(permission);
                }
                return true;
            }
            if (waiting.isEmpty()) {
                if (callback != null) {
                    callback.onGranted();
                }
                return true;
            }
            return false;
        }
    }
}
