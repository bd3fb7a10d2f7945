// Stand-in for the effect SDK (a renderer SDK, not served): the HTTP fetcher the app gives the resource manager.
package com.ss.android.ugc.effectmanager.common.b;

import java.io.InputStream;

public interface a_2 {
    InputStream a(com.ss.android.ugc.effectmanager.common.a_2 request);
}
