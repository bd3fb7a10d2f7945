/*
 * Extends the single-channel engine so that several rooms can be created and configured side by
 * side, each through its own getRTCService signaling round trip. createRtcRoom returns a room
 * object at once, registers it in the shared RtcRoomManager and starts a worker-thread request.
 * The request's acknowledgment configures the room, reports an error or retries, depending on the
 * response code. The first successful response creates the underlying engine, and later responses
 * reuse it and only bind a new native room. Engine-wide mute and volume-indication settings are
 * stored in mOnerEngineData, pushed to every registered room, and copied into each room when its
 * service response arrives.
 */
package com.ss.video.rtc.oner.multiengine;

import android.content.Context;
import android.text.TextUtils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.configure.ConfigParameters;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.engine.RtcEngineFactory;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.handler.MultiRoomEngineHandler;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEngineHandlerProxy;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandlerProxy;
import com.ss.video.rtc.oner.onerengineimpl.GetRtcServiceResponse;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.onerengineimpl.Provider;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerStreamStasticsReport;
import com.ss.video.rtc.oner.scene.cohost.LiveEventObserver;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.TokenUtils;
import com.ss.video.rtc.oner.video.VideoRenderManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiRoomEngine extends OnerEngineImpl {

    private final static String TAG = "MultiRtcEngine";

    /**
     * Registry of rooms keyed by room id; the constructor also hands the same instance to
     * OnerEngineContext.
     */
    private RtcRoomManager mRtcRoomManager = new RtcRoomManager();
    /**
     * Assigned inside the constructor's worker task, so this stays null until that task has run.
     */
    private OnerRtcRoomEngineHandlerProxy   mOnerRtcRoomEngineHandlerProxy;
    private OnerRtcRoomEventHandlerProxy    mHandlerProxy;

    public MultiRoomEngine(final Context context, final String appID, final MultiRoomEngineHandler multiRoomEngineHandler) {
        // The base engine gets a null handler; the multi-room handler is installed through the
        // proxy below instead.
        super(context, appID, null);

        OnerEngineContext.instance().setRoomManager(mRtcRoomManager);

        // Handler wiring runs on the worker, so the proxies are set only after the constructor has
        // returned.
        OnerThreadpool.postToWorker(() -> {
            mOnerRtcRoomEngineHandlerProxy  = new OnerRtcRoomEngineHandlerProxy();
            mOnerRtcRoomEngineHandlerProxy.setOnerRtcRoomEngineHandler(multiRoomEngineHandler);
            // Routes callbacks from the inherited engine proxy through the room-engine proxy to
            // the caller's MultiRoomEngineHandler.
            mOnerEngineHandlerProxy.setHandler(mOnerRtcRoomEngineHandlerProxy);

            mHandlerProxy   = new OnerRtcRoomEventHandlerProxy();
        });
    }

    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        // Forces the broadcaster role before delegating, so every channel profile set on this
        // engine also makes the client a broadcaster.
        setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER);
        return super.setChannelProfile(profile);
    }

    @Override
    public String getEngineName() {
        // Empty string until the first successful service response has created an engine.
        return mRtcEngine != null ? mRtcEngine.getName() + "Mutli" : "";
    }

    @Override
    public void doDestroy() {
        // Rooms are destroyed first, then shared engine data, stream statistics and render state
        // are reset, and the base class teardown runs last.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "doDestroy");
            mRtcRoomManager.clearAll();
            mOnerEngineData.reset();
            OnerStreamStasticsReport.getStreamReport().stopReport();
            VideoRenderManager.getVideoRenderManager().reset();
            super.doDestroy();
        });
    }

    // Java API
    public void setMultiRoomEngineHandler(MultiRoomEngineHandler multiRoomEngineHandler) {
        // If the proxy has not been created yet, the new handler is dropped.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setMultiRoomEngineHandler");
            if (mOnerRtcRoomEngineHandlerProxy != null) {
                mOnerRtcRoomEngineHandlerProxy.setOnerRtcRoomEngineHandler(multiRoomEngineHandler);
            }
        });
    }

    public void setOnerRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setOnerRtcRoomEventHandler");
            mHandlerProxy.setOnerRtcRoomEventHandler(handler);
        });
    }

    public RtcRoom createRtcRoom(String token, String roomId, String uid) {
        return createRtcRoom(token, roomId, uid, null);
    }

    /**
     * Validation only reports: an empty roomId or uid is logged as an API call with code -1, but
     * the room is still created, registered and requested below.
     */
    public RtcRoom createRtcRoom(String token, String roomId, String uid, String businessToken) {

        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(uid)) {
            OnerReport.sdkOnerAPICall(-1, "{message:parameter is null}", "createRtcRoom", roomId, uid);
        }
        else {
            // A null token or business token is reported as an empty string.
            OnerReport.addRoomInfo(roomId, uid, "");
            OnerReport.sdkOnerAPICall(0,
                    String.format(Locale.getDefault(), "{token:%s, channel:%s, uid:%s, sub_SDK:%s}", token == null ? "" : token, roomId, uid, businessToken != null ? businessToken : ""),
                    "createRtcRoom", roomId, uid);
        }

        // Built synchronously so the caller gets a handle immediately; registration and the
        // service request happen later on the worker.
        OnerRtcRoom roomOut = new OnerRtcRoom(roomId, uid);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "createRtcRoom : " + roomId + " , " + uid);
            OnerLogUtil.i(TAG, "createRtcRoom create new ");

            OnerRtcRoom room = roomOut;
            if (room != null) {
                // Adding under an id that is already present destroys the room previously stored
                // there.
                mRtcRoomManager.add(roomId, room);
            }

            // The state is held once for the whole engine, not per room.
            mState = StateEnum.CONFIGURE;

            // Starts the asynchronous lookup whose response finishes configuring this room in
            // processGetRtcServiceResponse.
            getRtcService(token, roomId, uid, businessToken);

            mOnerEngineHandlerProxy.setUid(uid);
        });

        // The returned room is not yet configured; token, uid and native room are filled in only
        // after a 200 response.
        return roomOut;
    }

    private void getRtcService(String token, final String roomId, final String uid, String businessToken) {
        OnerThreadpool.postToWorker(() -> {
            JSONObject msg = new JSONObject();
            // The signaling token is derived from the caller's token together with the app id,
            // room id and uid.
            String t = TokenUtils.buildToken(token, this.mAppId, roomId, uid);
            try {
                msg.put("token", t);
                // A null business token is sent as an empty provider string.
                msg.put("provider", businessToken == null ? "": businessToken);
                msg.put("deviceType", "android");
                msg.put("deviceApi", String.valueOf(android.os.Build.VERSION.SDK_INT));
                msg.put("businessID", mBusinessId);
                // deviceId is left out of the message when unknown, rather than sent as null.
                if (OnerEngineData.instance().deviceId != null) {
                    msg.put("deviceId", OnerEngineData.instance().deviceId);
                }
                msg.put("cpuType", android.os.Build.CPU_ABI);
                msg.put("deviceModel", android.os.Build.MODEL);
                msg.put("sdkVersion", "3.14.2000");
                msg.put("deviceManufacturer", android.os.Build.MANUFACTURER);
                msg.put("channelProfile", OnerEngineData.instance().channelProfile.getStringNum());
                msg.put("enablePolicy", true);
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "failed to build get rtc service");
                // On a JSON failure nothing is sent and no error event is posted.
                return;
            }

            OnerLogUtil.d(TAG, "getRtcService : " + msg.toString());
            // The first attempt starts the retry counter at 0.
            sendGetRtcService(msg, roomId, uid, 0);
        });
    }

    private void sendGetRtcService(final JSONObject msg, final String roomId, final String uid, final int count) {
        // The acknowledgment handles the outcome by response code: 200 configures the room, 4xx
        // posts configure error 1044, 5xx retries, and 7xx posts a token error. Any other code is
        // only logged.
        SignalingRequest request = SignalingRequest.builder()
                .setSignaling("getRTCService")
                .setRoomId(roomId)
                .setMessage(msg)
                .setAck((args) -> {
                    // A missing or non-JSON first argument ends handling with a warning and no
                    // retry.
                    if (args == null || !(args[0] instanceof JSONObject)) {
                        OnerLogUtil.w(TAG, "bad get rtc service response");
                        return;
                    }

                    // Parsing and handling are moved onto the worker, where the room registry and
                    // engine state are otherwise changed.
                    OnerThreadpool.postToWorker(() -> {
                        final GetRtcServiceResponse res = GetRtcServiceResponse.fromSignaling((JSONObject) args[0]);
                        OnerLogUtil.i(TAG, "GetRtcServiceResponse : " + res.toString());
                        if (res.code == 200) {
                            // success
                            processGetRtcServiceResponse(res);
                        } else if (res.code >= 400 && res.code < 500) {
                            OnerReport.error(1044,
                                    "getRtcService Fail : configure error. Message : " + res.toString(), "",
                                    roomId, uid);
                            OnerEventDispatcher.post(new SdkErrorEvent(0, 1044, "configure error"));
                        } else if (res.code >= 500 && res.code < 600) {
                            // A 5xx answer is resent after one second while count is at most 10.
                            // Sends carry counts 0 through 11, so a server that keeps failing gets
                            // 12 requests before the warning below.
                            if (count <= 10) {
                                OnerThreadpool.postToWorkDelayed(() -> {
                                    sendGetRtcService(msg, roomId, uid, count + 1);
                                }, 1, TimeUnit.SECONDS);
                            } else {
                                OnerLogUtil.w(TAG, "retry get rtc service expire max times:" + count);
                            }
                        } else if (res.code >= 700 && res.code < 800) {
                            OnerLogUtil.w(TAG, "get rtc service with bad token");
                            OnerReport.error(1049,
                                    "getRtcService Fail : bad token. Message : " + res.toString(), "",
                                    roomId, uid);
                            // Both branches report error 1049; code 702 alone is surfaced as 1210
                            // "wrong channel id", and every other 7xx code as 1049 "bad token".
                            if (res.code == 702){
                                OnerEventDispatcher.post(new SdkErrorEvent(0, 1210, "wrong channel id"));
                            }else {
                                OnerEventDispatcher.post(new SdkErrorEvent(0, 1049, "bad token"));
                            }
                        }
                    });
                })
                .build();
        // The request goes out through the event dispatcher; the ack above runs when an answer
        // comes back.
        OnerEventDispatcher.post(request);
    }

    private void processGetRtcServiceResponse(final GetRtcServiceResponse res) {
        OnerLogUtil.i(TAG, "processGetRtcServiceResponse");
        // mProvider is replaced on every successful response, so the engine keeps the provider of
        // the most recent room.
        mProvider = Provider.from(res);
        reportGetRtcService(mProvider.roomId);
        com.ss.video.rtc.oner.report.OnerReport.setOnerProvider(mProvider.name);
        com.ss.video.rtc.oner.report.OnerReport.setEnableRtcApiReport(res.enableRtcApiReport);

        // The engine is created only on the first successful response; later rooms reuse it along
        // with the settings applied before join.
        if (mRtcEngine == null) {
            // The provider is known once the rtc service answered, so the engine is created here.
            OnerLogUtil.i(TAG, "createEngine");
            createEngine();

            OnerLogUtil.i(TAG, "setEngineBeforeJoinChannel");
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
        }

        // From here on the ids from the response are used, not the caller's. The room is looked up
        // by res.roomID, so a room id differing from the requested one finds no room and takes the
        // null branch.
        final String mToken = res.token;
        final String mRoomId = res.roomID;
        final String mUid = res.userID;

        if (mRtcEngine != null) {
            mRtcEngine.setInRoom(true);
        }

        OnerRtcRoom room = mRtcRoomManager.get(mRoomId);
        // Null also results when the caller dropped its last reference, because the manager holds
        // rooms only weakly.
        if  (room != null) {
            // Copies engine-wide mute and volume settings, so a room created after those calls
            // still gets them.
            setRoomDate(room);

            room.setToken(mToken);
            room.setUid(mUid);
            room.setRtcRoomHandler(mHandlerProxy);

            // A native room is created only once per room; a room that is already ready keeps its
            // native room and just receives the new token and uid.
            if (!room.getIsReady()) {
                if  (mRtcEngine != null) {
                    OnerLogUtil.i(TAG, "set real room ");
                    room.setRtcRoom(mRtcEngine.createRoom(mRoomId));
                }
            }
            room.updateState();
        } else {
            OnerLogUtil.i(TAG, "room is null !!!!!");
        }
    }

    /**
     * Only these five fields are carried from engine data into the room.
     */
    private void setRoomDate(OnerRtcRoom room) {
        room.mRoomData.muteAllRemoteAudio           = mOnerEngineData.muteAllRemoteAudio;
        room.mRoomData.muteAllRemoteVideo           = mOnerEngineData.muteAllRemoteVideo;
        room.mRoomData.defaultMuteAllRemoteAudio    = mOnerEngineData.defaultMuteAllRemoteAudio;
        room.mRoomData.defaultMuteAllRemoteVideo    = mOnerEngineData.defaultMuteAllRemoteVideo;
        room.mRoomData.volumeIndication             = mOnerEngineData.volumeIndication;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        // Stored first so that rooms configured later pick it up in setRoomDate. The method
        // returns 0 regardless of what the individual rooms do.
        mOnerEngineData.volumeIndication    = new OnerEngineData.VolumeIndication(interval, smooth);

        // Iterating the ConcurrentHashMap key set throws no exception if rooms are added
        // concurrently. Entries whose room was garbage-collected return null and are skipped.
        for (String k : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(k);
            if (room != null) {
                room.enableAudioVolumeIndication(interval, smooth);
            }

        }

        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        // Same store-then-broadcast pattern as enableAudioVolumeIndication, so both existing and
        // later rooms get the mute flag.
        mOnerEngineData.muteAllRemoteAudio  = mute;

        for (String k : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(k);
            if (room != null) {
                room.muteAllRemoteAudioStreams(mute);
            }

        }

        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        // Stored for rooms configured later, then applied to each live room.
        mOnerEngineData.muteAllRemoteVideo  = mute;

        for (String k : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(k);
            if (room != null) {
                room.muteAllRemoteVideoStreams(mute);
            }

        }

        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        // The default flag is kept in engine data for setRoomDate and also pushed to rooms that
        // already exist.
        mOnerEngineData.defaultMuteAllRemoteVideo   = mute;

        for (String k : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(k);
            if (room != null) {
                room.setDefaultMuteAllRemoteVideoStreams(mute);
            }

        }


        return 0;
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        // Like the video variant, but with no status value returned.
        mOnerEngineData.defaultMuteAllRemoteAudio   = mute;

        for (String k : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(k);
            if (room != null) {
                room.setDefaultMuteAllRemoteAudioStreams(mute);
            }

        }

    }

    /**
     * Reconnect events are ignored in the multi-room engine.
     */
    @Override
    @Deprecated
    @Subscribe
    public void onWebSocketReconnected(WebSocketEvent event) {
    }

    @Override
    @Deprecated
    public int configureEngine(String appId, String channelProfile, String clientRole) {
        // Single-channel configuration and channel calls are disabled here and return -1 or do
        // nothing; rooms come from createRtcRoom instead.
        return -1;
    }

    @Override
    @Deprecated
    public int configureEngine(String appId, String channelProfile, String clientRole, int optionalInfo) {
        return -1;
    }

    @Override
    @Deprecated
    public int configureEngine(String appId, String channelProfile, String clientRole, String optionalInfo) {
        return -1;
    }

    @Override
    @Deprecated
    public int configureEngineWithProviderSDKParameters(ConfigParameters parameters, OnerEngineHandler engineHandler, LiveEventObserver observer) {
        return -1;
    }

    @Override
    @Deprecated
    public int joinChannel(String channelId) {
        return -1;
    }

    @Override
    @Deprecated
    public void leaveChannel() {

    }

    @Override
    @Deprecated
    public int muteRemoteAudioStream(String uid, boolean muted) {
            return -1;
    }

    @Override
    @Deprecated
    public int muteRemoteVideoStream(String uid, boolean muted) {
    return -1;
    }

    private void reportGetRtcService(String roomId) {
        // Only success is reported here; failures go through OnerReport.error in
        // sendGetRtcService.
        com.ss.video.rtc.oner.report.OnerReport.reportState("join_getRTCService", "success", "", roomId);
    }
}
