// Stand-in for the mini-game runtime's local test packages: a local test package that fails to load is
// removed, so the next launch fetches it again.
package com.tt.xs.miniapp.manager;

import android.content.Context;

import com.tt.xs.miniapphost.util.FileUtil;

public final class LocalTestHelper {
    private LocalTestHelper() {
    }

    public static void onPkgLoadFail(Context context, String appId, boolean isLocalTest) {
        if (isLocalTest) FileUtil.delete(PkgFileManager.getPkgDir(context, appId));
    }
}
