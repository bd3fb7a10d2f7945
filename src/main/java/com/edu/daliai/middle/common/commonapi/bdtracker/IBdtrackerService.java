/*
 * Declares the tracker service contract as an IService: config-change notice, clearing and reading
 * device, install and user ids, registering BdTrackerListener instances, and reporting named
 * events with JSON parameters.
 */
package com.edu.daliai.middle.common.commonapi.bdtracker;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IBdtrackerService extends IService {
    void onConfigChange();

    /**
     * 清空 did，iid
     */
    void clearDidAndIid();

    String getClientUdid();

    String getDeviceId();

    String getInstallId();

    String getUserId();

    void setUserId(long userId);

    void registerDataListener(BdTrackerListener listener);

    void unregisterDataListener(BdTrackerListener listener);

    void onEventV3(String event, JSONObject json);
}
