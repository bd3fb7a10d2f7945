// Stand-in for the mini-game runtime's error codes of a package download.
package com.tt.xs.miniapp.errorcode;

public final class ErrorCode {
    private ErrorCode() {
    }

    public enum DOWNLOAD {
        UNKNOWN("download_unknown"),
        APP_ID_NULL("download_app_id_null"),
        APP_VERSION_NULL("download_app_version_null"),
        PKG_MD5_ERROR("download_pkg_md5_error");

        private final String code;

        DOWNLOAD(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
