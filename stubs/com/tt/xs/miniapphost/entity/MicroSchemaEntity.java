// Stand-in for the mini-game runtime SDK: a launch schema such as
// sslocal://microgame?app_id=..&version_type=..&token=.., with its custom fields.
package com.tt.xs.miniapphost.entity;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class MicroSchemaEntity {
    public enum VersionType {
        CURRENT("current"),
        LATEST("latest");

        final String value;

        VersionType(String value) {
            this.value = value;
        }
    }

    public enum Host {
        MICROAPP("microapp"),
        MICROGAME("microgame");

        final String value;

        Host(String value) {
            this.value = value;
        }
    }

    private String protocol = "sslocal";
    private String host = Host.MICROGAME.value;
    private String appId;
    private String versionType;
    private final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    /** Null when the string is no schema with an app id. */
    public static MicroSchemaEntity parseFromSchema(String schema) {
        if (schema == null) return null;
        Uri uri = Uri.parse(schema);
        if (uri.getScheme() == null || uri.getQueryParameter("app_id") == null) return null;
        MicroSchemaEntity entity = new MicroSchemaEntity();
        entity.protocol = uri.getScheme();
        entity.host = uri.getHost();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if ("app_id".equals(name)) entity.appId = value;
            else if ("version_type".equals(name)) entity.versionType = value;
            else entity.fields.put(name, value);
        }
        return entity;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersionType() {
        return versionType;
    }

    public Object getCustomField(String name) {
        return fields.get(name);
    }

    public void addCustomField(String name, Object value) {
        fields.put(name, value);
    }

    public String toSchema() {
        Uri.Builder builder = new Uri.Builder().scheme(protocol).authority(host).appendQueryParameter("app_id", appId);
        if (versionType != null) builder.appendQueryParameter("version_type", versionType);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            builder.appendQueryParameter(field.getKey(), String.valueOf(field.getValue()));
        }
        return builder.build().toString();
    }

    public static class Builder {
        private final MicroSchemaEntity entity = new MicroSchemaEntity();

        public Builder protocol(String protocol) {
            entity.protocol = protocol;
            return this;
        }

        public Builder host(Host host) {
            entity.host = host.value;
            return this;
        }

        public Builder appId(String appId) {
            entity.appId = appId;
            return this;
        }

        public Builder versionType(VersionType type) {
            entity.versionType = type.value;
            return this;
        }

        public Builder customFields(Map<String, Object> fields) {
            entity.fields.putAll(fields);
            return this;
        }

        public MicroSchemaEntity build() {
            return entity;
        }
    }
}
