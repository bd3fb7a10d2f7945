package com.edu.daliai.middle.common.tools.external;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static boolean isHttpUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object)null, quickRedirect, true, 29644);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return TextUtils.isEmpty(url) ? false : url.startsWith("http://") || url.startsWith("https://");
        }
    }

}
