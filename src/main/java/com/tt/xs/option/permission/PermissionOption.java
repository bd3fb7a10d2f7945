/*
 * Routes permission work to a PermissionOptionDepend, by default DefaultPermissionOptionDepend
 * from createDepend(). The work covers applying for an app's permissions under a task id,
 * cancelling by task id, showing a denial dialog, filtering a permission set for a scene, saving
 * and clearing, looking up by scene or index, and getting PermissionInfo texts. Every method calls
 * inject() first and delegates with unchanged arguments only if it returns true. Otherwise the
 * void methods do nothing and the four value-returning methods give null.
 */
package com.tt.xs.option.permission;

import android.app.Activity;

import com.tt.xs.miniapp.config.DefaultPermissionOptionDepend;
import com.tt.xs.miniapp.permission.PermissionManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.BaseOption;

import java.util.Set;

public class PermissionOption extends BaseOption implements PermissionOptionDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    /**
     * Protected so a subclass can replace the DefaultPermissionOptionDepend default.
     */
    protected PermissionOptionDepend createDepend() {
        return new DefaultPermissionOptionDepend();
    }

    @Override
    public PermissionInfo getPermissionInfo() {
        if (inject()) {
            return ((PermissionOptionDepend) defaultOptionDepend).getPermissionInfo();
        }
        return null;
    }

    @Override
    public void applyPermission(AppInfoEntity info, int taskId, boolean isBaseLibInvoke) {
        if (inject()) {
            ((PermissionOptionDepend) defaultOptionDepend).applyPermission(info, taskId, isBaseLibInvoke);
        }
    }

    @Override
    public void showPermissionDialog(Activity activity, String deniedStr) {
        if (inject()) {
            ((PermissionOptionDepend) defaultOptionDepend).showPermissionDialog(activity, deniedStr);
        }
    }

    @Override
    public Set<PermissionManager.Permission> filterPermissions(String scene, Set<PermissionManager.Permission> originList) {
        if (inject()) {
            return ((PermissionOptionDepend) defaultOptionDepend).filterPermissions(scene, originList);
        }
        // A null here is not an empty set, so code that iterates the result has to check for null
        // first.
        return null;
    }

    @Override
    public void cancelRequest(int taskId) {
        if (inject()) {
            ((PermissionOptionDepend) defaultOptionDepend).cancelRequest(taskId);
        }
    }

    @Override
    public void savePermission(String originStr, String currentStr) {
        if (inject()) {
            ((PermissionOptionDepend) defaultOptionDepend).savePermission(originStr, currentStr);
        }
    }

    @Override
    public void clearPermissions() {
        if (inject()) {
            ((PermissionOptionDepend) defaultOptionDepend).clearPermissions();
        }
    }

    @Override
    public PermissionManager.Permission findPermission(String scene) {
        if (inject()) {
            return ((PermissionOptionDepend) defaultOptionDepend).findPermission(scene);
        }
        return null;
    }

    @Override
    public PermissionManager.Permission getPermission(int index) {
        if (inject()) {
            return ((PermissionOptionDepend) defaultOptionDepend).getPermission(index);
        }
        return null;
    }

}
