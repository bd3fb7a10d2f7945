/*
 * Closes any Closeable and swallows an IOException from close, so cleanup code needs no try block;
 * null is ignored, and PatchProxy can take over the call when it reports support.
 */
package com.edu.daliai.middle.common.tools.external;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static void closeQuietly(Closeable closeable) {
        if (!PatchProxy.proxy(new Object[]{closeable}, (Object)null, quickRedirect, true, 29663).isSupported) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }

            }
        }
    }

}
