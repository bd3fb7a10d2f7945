// Stand-in for the mini-game runtime's default permission option: the host keeps the scopes a user granted
// (saved as the runtime hands them over) and asks nothing itself.
package com.tt.xs.miniapp.config;

import android.app.Activity;

import com.tt.xs.miniapp.permission.PermissionManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.permission.PermissionInfo;
import com.tt.xs.option.permission.PermissionOptionDepend;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DefaultPermissionOptionDepend implements PermissionOptionDepend {
    private final List<PermissionManager.Permission> granted = new ArrayList<>();

    @Override
    public PermissionInfo getPermissionInfo() {
        return new PermissionInfo.Builder().build();
    }

    @Override
    public void applyPermission(AppInfoEntity appInfo, int taskID, boolean isRequestByBaseLibPlugin) {
    }

    @Override
    public void showPermissionDialog(Activity activity, String deniedStr) {
    }

    @Override
    public Set<PermissionManager.Permission> filterPermissions(String event, Set<PermissionManager.Permission> permissions) {
        return permissions;
    }

    @Override
    public void cancelRequest(int taskID) {
    }

    @Override
    public void savePermission(String originStr, String currentStr) {
        if (currentStr == null) return;
        for (String scope : currentStr.split(",")) {
            if (!scope.isEmpty() && findPermission(scope) == null) {
                granted.add(new PermissionManager.Permission(granted.size(), scope));
            }
        }
    }

    @Override
    public void clearPermissions() {
        granted.clear();
    }

    @Override
    public PermissionManager.Permission findPermission(String scope) {
        for (PermissionManager.Permission p : granted) {
            if (p.getScope().equals(scope)) return p;
        }
        return null;
    }

    @Override
    public PermissionManager.Permission getPermission(int authorizedIndex) {
        return authorizedIndex >= 0 && authorizedIndex < granted.size() ? granted.get(authorizedIndex) : null;
    }
}
