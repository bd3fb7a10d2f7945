// Stand-in for the ByteDance settings SDK: the app's configuration of the SDK, looked up through the service manager.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.service.manager.IService;

public interface SettingsConfigProvider extends IService {
    c getConfig();

    e getLazyConfig();
}
