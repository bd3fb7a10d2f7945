// Stand-in for the ByteDance settings SDK: a settings interface, whose generated X$$Impl takes fetched data.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.d;

public interface ISettings {
    void updateSettings(d settingsData);
}
