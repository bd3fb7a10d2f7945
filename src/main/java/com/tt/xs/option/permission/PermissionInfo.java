/*
 * Holds seven text strings, each loaded from a string resource when a Builder is created, and
 * exposes them through getters. Builder has no setters, so build() always copies its field
 * initializers: six plain resource lookups, plus phoneInfo, which puts device information for the
 * application context in front of another resource string. The constructor is private, so
 * instances come only from Builder.build(), and nothing in the class reassigns a field after
 * construction.
 */
package com.tt.xs.option.permission;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.DeviceUtils;
import com.tt.xs.miniapphost.util.ResourceUtils;
import com.edu.daliai.middle.ResourceIds.StringIds;

public class PermissionInfo {
    private String publicInfo;
    private String geoInfo;
    private String microphoneInfo;
    private String cameraInfo;
    private String albumInfo;
    private String addressInfo;
    private String phoneInfo;

    /**
     * Copies each Builder field one to one; the new object keeps no reference to the Builder.
     */
    private PermissionInfo(Builder builder) {
        this.publicInfo = builder.publicInfo;
        this.geoInfo = builder.geoInfo;
        this.microphoneInfo = builder.microphoneInfo;
        this.cameraInfo = builder.cameraInfo;
        this.albumInfo = builder.albumInfo;
        this.addressInfo = builder.addressInfo;
        this.phoneInfo = builder.phoneInfo;
    }

    public String getPublicInfo() {
        return publicInfo;
    }

    public String getGeoInfo() {
        return geoInfo;
    }

    public String getMicrophoneInfo() {
        return microphoneInfo;
    }

    public String getCameraInfo() {
        return cameraInfo;
    }

    public String getAlbumInfo() {
        return albumInfo;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getPhoneInfo() {
        return phoneInfo;
    }

    /**
     * These initializers run when new Builder() executes, not in build(), so the resource lookups
     * and the device-info call happen once per Builder, at creation time.
     */
    public static final class Builder {
        private String publicInfo = ResourceUtils.getString(StringIds.xs_microapp_m_acquire_public_info);
        private String geoInfo = ResourceUtils.getString(StringIds.xs_microapp_m_acquire_geo_info);
        private String microphoneInfo = ResourceUtils.getString(StringIds.xs_microapp_m_acquire_microphone);
        private String cameraInfo = ResourceUtils.getString(StringIds.xs_microapp_m_acquire_camera);
        private String albumInfo = ResourceUtils.getString(StringIds.xs_microapp_m_acquire_album);
        private String addressInfo = ResourceUtils.getString(StringIds.xs_microapp_m_acquire_your_receive_address);
        /**
         * Plain concatenation with no separator: device info first, then the resource text; a null
         * from getDeviceInfo would appear as the text "null".
         */
        private String phoneInfo = DeviceUtils.getDeviceInfo(MiniAppManager.getInst().getApplicationContext()) + ResourceUtils.getString(StringIds.xs_microapp_m_acquire_your_binding_phonenum);

        public PermissionInfo build() {
            return new PermissionInfo(this);
        }
    }
}
