// Stand-in for the Oner RTC SDK (a device SDK, not served): the engine. It captures and sends nothing; it keeps the
// settings it is given and reports joins, leaves and role changes to its handler on the main thread. Engines of
// this process that join the same room see each other as remote users, as engines on several devices would, and
// each sees the other's first video frame unless that engine keeps its local video off. Its hand detection reports
// the hands the camera has in view (handsInView).
package com.ss.video.rtc.oner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.video.IOnerMetadataObserver;
import com.ss.video.rtc.oner.video.OnerHandDetectResult;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnerEngine {
    private static OnerEngine sInstance;
    /** room id to the engines in it, in join order */
    private static final Map<String, List<OnerEngine>> sRooms = new HashMap<>();
    private static int sEnvironmentMode;

    protected final Context mContext;
    protected final String mAppId;
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OnerEngineHandler mHandler;
    protected String mRoomId;
    protected String mUserId;
    protected String mBusinessId;
    private boolean mJoined;
    private boolean mVideoOff;

    protected OnerEngine(Context context, String appId, OnerEngineHandler handler) {
        mContext = context;
        mAppId = appId;
        mHandler = handler;
    }

    public static synchronized OnerEngine create(Context context, String appId, OnerEngineHandler handler, Object extra) {
        sInstance = new OnerEngine(context, appId, handler);
        return sInstance;
    }

    public static synchronized OnerEngine createMultiEngine(Context context, String appId,
            com.ss.video.rtc.oner.handler.MultiRoomEngineHandler handler) {
        sInstance = new com.ss.video.rtc.oner.multiengine.MultiRoomEngine(context, appId, handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) sInstance.stopVideoEffectHandDetect();
        if (sInstance != null && sInstance.mJoined) sInstance.leaveChannel();
        sInstance = null;
    }

    private static String sDeviceId;

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setEnvironmentMode(int mode) {
        sEnvironmentMode = mode;
    }

    public static int getEnvironmentMode() {
        return sEnvironmentMode;
    }

    public int configureEngine(String appId, String roomId, String userId) {
        mRoomId = roomId;
        mUserId = userId;
        if (mHandler != null) {
            mMainHandler.post(mHandler::onConfigureEngineSuccess);
        }
        return 0;
    }

    /**
     * The token is ignored, and a join succeeds whenever a room is configured; the SDK's engine
     * authenticates with the token and can fail.
     */
    public int joinChannel(String token) {
        if (mRoomId == null) {
            return -1;
        }
        mJoined = true;
        if (mHandler != null) {
            final String roomId = mRoomId;
            final String userId = mUserId;
            mMainHandler.post(() -> mHandler.onJoinChannelSuccess(roomId, userId, 0));
        }
        synchronized (sRooms) {
            List<OnerEngine> room = sRooms.get(mRoomId);
            if (room == null) {
                room = new ArrayList<>();
                sRooms.put(mRoomId, room);
            }
            for (OnerEngine other : room) {
                other.post(h -> h.onUserJoined(mUserId, 0));
                if (!mVideoOff) other.post(h -> firstVideoFrame(h, mUserId));
                final String otherId = other.mUserId;
                post(h -> h.onUserJoined(otherId, 0));
                if (!other.mVideoOff) post(h -> firstVideoFrame(h, otherId));
            }
            if (!room.contains(this)) room.add(this);
        }
        return 0;
    }

    public int leaveChannel() {
        if (!mJoined) {
            return -1;
        }
        mJoined = false;
        if (mHandler != null) {
            mMainHandler.post(() -> mHandler.onLeaveChannel(new RtcStats()));
        }
        synchronized (sRooms) {
            List<OnerEngine> room = sRooms.get(mRoomId);
            if (room != null && room.remove(this)) {
                for (OnerEngine other : room) {
                    other.post(h -> h.onUserOffline(mUserId, 0));
                }
                if (room.isEmpty()) sRooms.remove(mRoomId);
            }
        }
        return 0;
    }

    private static void firstVideoFrame(OnerEngineHandler handler, String uid) {
        handler.onFirstRemoteVideoDecoded(uid, 0, 0, 0);
        handler.onFirstRemoteVideoFrame(uid, 0, 0, 0);
    }

    private void post(java.util.function.Consumer<OnerEngineHandler> event) {
        if (mHandler != null) {
            mMainHandler.post(() -> event.accept(mHandler));
        }
    }

    public int setClientRole(OnerDefines.ClientRole role) {
        if (mHandler != null && role != null) {
            mMainHandler.post(() -> mHandler.onClientRoleChanged(0, role.ordinal()));
        }
        return 0;
    }

    /**
     * Like most setters here, this returns 0 and changes nothing, where the SDK's engine applies
     * the profile to its media.
     */
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        return 0;
    }

    public int setVideoResolution(int width, int height, int frameRate, int bitrate, OnerDefines.OnerDegradationPrefer prefer) {
        return 0;
    }

    public void enableSendDualStream(boolean enable) {
    }

    public void enableRecvDualStream(boolean enable) {
    }

    public void setVideoLowStreamResolution(int width, int height, int frameRate, int bitrate) {
    }

    public int setAudioProfile(OnerDefines.OnerAudioProfile profile, OnerDefines.OnerAudioScenario scenario) {
        return 0;
    }

    /**
     * This is a fixed string, where the SDK's engine returns its own version.
     */
    public String getSdkVersion() {
        return "stand-in";
    }

    public void setLogFile(String logFile) {
    }

    public void enableVideo() {
    }

    public void enableAudio() {
    }

    public int setupLocalVideo(OnerVideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteScreen(OnerVideoCanvas canvas) {
        return 0;
    }

    /**
     * Nothing renders into this plain TextureView, while the SDK's engine returns a view it draws
     * video frames on.
     */
    public TextureView createTextureRenderView(Context context) {
        return new TextureView(context);
    }

    public void enableLocalAudio(boolean enable) {
        if (mHandler != null) {
            mMainHandler.post(() -> mHandler.onMicrophoneEnabled(enable));
        }
    }

    /**
     * This has no effect, while the SDK stops sending the microphone's audio to the room.
     */
    public void muteLocalAudioStream(boolean mute) {
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    /**
     * No camera is opened here, while the SDK's engine starts capture and shows the frames in the
     * local canvas.
     */
    public void startPreview() {
    }

    public void startPreview(int mode, int defaultWidth, int defaultHeight) {
    }

    public void stopPreview() {
    }

    /**
     * This only changes what later joins report, and engines already in the room hear nothing; the
     * SDK tells remote users at once.
     */
    public int enableLocalVideo(boolean enable) {
        mVideoOff = !enable;
        return 0;
    }

    public int muteLocalVideoStream(boolean mute) {
        mVideoOff = mute;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean enable) {
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode, boolean isScreen) {
    }

    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mode) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setRemoteSubscribeFallbackOption(OnerDefines.OnerSubscribeFallbackOptions option) {
        return 0;
    }

    public int setRemoteUserPriority(String uid, OnerDefines.OnerRemoteUserPriority priority) {
        return 0;
    }

    public int setRemoteVideoStream(String uid, int type) {
        return 0;
    }

    public int muteRemoteAudioStream(String uid, boolean mute) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    public int muteRemoteVideoStream(String uid, boolean mute) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean mute) {
        return 0;
    }

    public int setMediaMetadataObserver(IOnerMetadataObserver observer) {
        return 0;
    }

    public void initVideoEffectWithHandle(long handle) {
    }

    /** What the camera shows the hand detection: the hands in view, none by default. */
    public static volatile OnerHandDetectResult handsInView = new OnerHandDetectResult();
    private Runnable mHandDetect;

    /** While it runs, the hand detection reports the hands in view each interval. */
    public void startVideoEffectHandDetect(int intervalMs) {
        stopVideoEffectHandDetect();
        if (mHandler == null) {
            return;
        }
        mHandDetect = new Runnable() {
            @Override
            public void run() {
                mHandler.onVideoEffectHandDetectResult(handsInView);
                mMainHandler.postDelayed(this, intervalMs);
            }
        };
        mMainHandler.postDelayed(mHandDetect, intervalMs);
    }

    public void stopVideoEffectHandDetect() {
        if (mHandDetect != null) {
            mMainHandler.removeCallbacks(mHandDetect);
            mHandDetect = null;
        }
    }

    public int setBusinessId(String businessId) {
        mBusinessId = businessId;
        return 0;
    }
}
