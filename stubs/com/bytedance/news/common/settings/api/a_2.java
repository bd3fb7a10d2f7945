// Stand-in for the ByteDance settings SDK: fetches the settings from the app's server.
package com.bytedance.news.common.settings.api;

public interface a_2 {
    b_2 a();
}
