/*
 * PermissionManager calls onGranted once every requested permission is held, or onDenied naming a
 * refused permission.
 */
package com.edu.android.common.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
