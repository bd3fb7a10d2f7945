// Stand-in for the mini-game runtime's package files: beside each package an info file, written once the
// package is checked, naming the version and md5 it holds.
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public final class PkgFileHelper {
    private PkgFileHelper() {
    }

    public static File getInfoFile(File pkgFile) {
        return pkgFile == null ? null : new File(pkgFile.getPath() + ".info");
    }

    public static void onPkgChecked(AppInfoEntity appInfo, File pkgFile) {
        try (FileOutputStream out = new FileOutputStream(getInfoFile(pkgFile))) {
            out.write(new JSONObject().put("version", appInfo.version).put("md5", appInfo.md5)
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("PkgFileHelper", "onPkgChecked", e);
        }
    }
}
