// Stand-in for the effect SDK (a renderer SDK, not served): the JSON converter the app gives the resource manager.
package com.ss.android.ugc.effectmanager.common.b;

import java.io.InputStream;

public interface b_2 {
    <T> T a(InputStream stream, Class<T> cls);

    <T> String a(T object);
}
