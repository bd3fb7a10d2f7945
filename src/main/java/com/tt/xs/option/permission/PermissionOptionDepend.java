/*
 * Declares the permission operations: apply and cancel keyed by task id, a denial dialog, scene
 * filtering of permission sets, saving and clearing, lookups by scope string or index, and
 * PermissionInfo texts.
 */
package com.tt.xs.option.permission;

import android.app.Activity;

import com.tt.xs.miniapp.permission.PermissionManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.util.Set;

/**
 * The contract behind PermissionOption, which forwards each method unchanged. DefaultPermissionOptionDepend is
 * the default implementation.
 */
public interface PermissionOptionDepend {

    PermissionInfo getPermissionInfo();

    void applyPermission(AppInfoEntity appInfo, int taskID, boolean isRequestByBaseLibPlugin);

    void showPermissionDialog(Activity activity, String deniedStr);

    /**
     * PermissionOption returns this result as is, so a null or a changed set from an
     * implementation reaches callers directly.
     */
    Set<PermissionManager.Permission> filterPermissions(String event, Set<PermissionManager.Permission> permissions);

    void cancelRequest(int taskID);

    void savePermission(String originStr, String currentStr);

    void clearPermissions();

    PermissionManager.Permission findPermission(String scope);

    PermissionManager.Permission getPermission(int authorizedIndex);

}
