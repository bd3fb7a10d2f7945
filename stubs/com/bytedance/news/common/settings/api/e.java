// Stand-in for the ByteDance settings SDK: the SDK's log sink.
package com.bytedance.news.common.settings.api;

public interface e {
    void a(String tag, String msg);

    boolean a();
}
