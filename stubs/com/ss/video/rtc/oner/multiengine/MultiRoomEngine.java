// Stand-in for the Oner RTC SDK (a device SDK, not served): the multi-room engine; rooms it creates report to the
// room event handler set on it.
package com.ss.video.rtc.oner.multiengine;

import android.content.Context;

import com.ss.video.rtc.oner.OnerEngine;
import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.handler.MultiRoomEngineHandler;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;

public class MultiRoomEngine extends OnerEngine {
    private MultiRoomEngineHandler mMultiRoomEngineHandler;
    private OnerRtcRoomEventHandler mRoomEventHandler;

    public MultiRoomEngine(Context context, String appId, MultiRoomEngineHandler handler) {
        super(context, appId, null);
        mMultiRoomEngineHandler = handler;
    }

    public void setMultiRoomEngineHandler(MultiRoomEngineHandler handler) {
        mMultiRoomEngineHandler = handler;
    }

    public void setOnerRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        mRoomEventHandler = handler;
    }

    public RtcRoom createRtcRoom(String token, String roomId, String uid) {
        return new RtcRoom(roomId, uid, mRoomEventHandler);
    }
}
