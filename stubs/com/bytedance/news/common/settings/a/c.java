// Stand-in for the ByteDance settings SDK: makes the factory and parser classes of a settings interface (InstanceCreator).
package com.bytedance.news.common.settings.a;

public interface c {
    <T> T a(Class<T> cls);
}
