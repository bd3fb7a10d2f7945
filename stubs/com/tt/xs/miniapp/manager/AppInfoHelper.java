// Stand-in for the mini-game runtime SDK: reads a launch schema into an AppInfoEntity.
package com.tt.xs.miniapp.manager;

import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.entity.MicroSchemaEntity;

public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    public static AppInfoEntity parseAppInfo(String schema) {
        AppInfoEntity info = new AppInfoEntity();
        MicroSchemaEntity entity = MicroSchemaEntity.parseFromSchema(schema);
        if (entity != null) {
            info.appId = entity.getAppId();
            info.versionType = entity.getVersionType();
            Object token = entity.getCustomField("token");
            info.token = token == null ? null : token.toString();
        }
        return info;
    }
}
