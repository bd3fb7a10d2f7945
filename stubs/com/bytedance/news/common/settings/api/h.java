// Stand-in for the ByteDance settings SDK: makes the storage for a storage key.
package com.bytedance.news.common.settings.api;

public interface h {
    g a(String storageKey);
}
