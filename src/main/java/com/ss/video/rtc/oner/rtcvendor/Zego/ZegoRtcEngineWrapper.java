/*
 * Adapts the vendor-neutral RtcVendor interface to ZegoLiveRoomEngine: each call checks that an
 * engine exists, maps the Oner enums or values to the engine's integer codes, and returns the
 * engine's result or -1. create must run first, because it builds the EGL context, the engine, the
 * renderer helper and the side-info callback, and applies settings that setters stored earlier.
 * Engine events come back through mZegoLiveRoomEngineEventHandler, are converted, and are
 * forwarded to the weakly held RtcVendorHandler. Per-frame extra data travels as media side info:
 * it is sent from pushExternalVideoFrame or a 33 ms metadata loop, and it is received either by
 * the metadata observer or by per-user queues that getExternalDate drains. leaveChannel resets the
 * room state and destroy tears everything down, after which every engine-backed call returns -1.
 */
package com.ss.video.rtc.oner.rtcvendor.Zego;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.view.SurfaceView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.multiengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.callback.IZegoLiveRoomLogHookCallBack;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.callback.ZegoLiveRoomEngineDestroyCompletionCallback;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.IZegoLiveRoomEngineEventHandler;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.ZegoLiveRoomEngine;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.manager.entity.ZegoUser;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoCanvas;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoFrame;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoVideoEncoderConfiguration;
import com.ss.video.rtc.oner.rtcvendor.Zego.render.ZegoVideoRender;
import com.ss.video.rtc.oner.rtcvendor.Zego.render.ZegoVideoSink;
import com.ss.video.rtc.oner.rtcvendor.Zego.render.ZegoVideoSinkWrapper;
import com.ss.video.rtc.oner.rtcvendor.Zego.utils.ZegoAttributeConvertUtils;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.gl.GlUtils;
import com.ss.video.rtc.oner.video.IOnerMetadataObserver;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.render.EglBase;
import com.ss.video.rtc.oner.video.render.MediaIO;
import com.ss.video.rtc.oner.video.render.VideoRenderTool;
import com.ss.video.rtc.oner.video.render.VideoRenderWrapper;
import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;
import com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Both handlers are held through WeakReference, so each forward checks the reference and its
 * referent and drops the event once the handler has been collected.
 */
public class ZegoRtcEngineWrapper implements RtcVendor {

    private static final String TAG = "ZegoRtcEngineWrapper";
    /**
     * Receives the render start, frame and stop events that mRenderCallback relays from the remote
     * sinks; it stays null until setEngineInternalEventHandler is called, and those events are
     * dropped until then.
     */
    private WeakReference<RtcVendorInternalEventHandler> mOnerInternalEventHandler;
    /**
     * Set in create after the engine exists, so engine events that arrive during
     * ZegoLiveRoomEngine.create itself find it null and are dropped.
     */
    private WeakReference<RtcVendorHandler>      mOnerHandler    = null;
    private boolean                             mEnableSendDualStream       = false;
    private boolean                             mEnableRecvDualStream       = false;
    private int                                 mDefaultRecvVideoStream     = 0;
    /**
     * Built by createEglContext in create and released by destroyEglContext in destroy; the early
     * return in createEglContext depends on this being nulled on release.
     */
    private EglBase                             mEglBase        	        = null;
    private ZegoLiveRoomEngine                  mEngine                     = null;
    private GlUtils.EglVersion                  mEglVersion;
    private GlUtils                             mGlUtils;
    private Object	                            mEglContext;
    /**
     * Set by joinChannel; it keys the local renderer in mRenderHepler and lets the event handler
     * recognise and skip events about the local user.
     */
    private String                              mUserId                     = "";
    /**
     * These three flags can be set before create, and create passes them to the static engine
     * setters before it builds the engine.
     */
    private boolean                             mUseExtVideoSource          = false;
    private boolean                             mUseTexture                 = false;
    private boolean                             mUseExtAudioSource          = false;
    private long                                mJoinChannelStartTime       = 0;
    /**
     * Guards joinChannel against a second join; only leaveChannel and destroy clear it.
     */
    private boolean                             mIsInRoom                   = false;
    private android.content.Context             mContext                    = null;
    private String                              mAppId                      = null;
    /**
     * Hands out the ZegoVideoSink renderers for the local and remote views and tracks them by user
     * id, so that a user leaving or a leaveChannel call can remove the views.
     */
    private ZegoVideoRender                     mRenderHepler               = null;
    private Runnable                            mOnDestroyCompletedCallback = null;
    private boolean                             mIsLocalMirror              = false;
    private boolean                             mEnableIntInteractVersion   = false;
    /**
     * Engine mirror code for the local view; leaveChannel resets it to 2, which is also the fixed
     * code every remote sink gets.
     */
    private int                                 mMirrorMode                 = 2;
    /**
     * Draws externally pushed frames on the local view once setupLocalVideo attaches a
     * VideoRenderTool; it also receives the handler and the join time.
     */
    private VideoRenderWrapper                  mExtSourceRender            = new VideoRenderWrapper();
    /**
     * Remembers the publish URL from the last enableLiveTranscoding so that
     * setVideoCompositingLayout and disableLiveTranscoding can reuse it.
     */
    private String                              mStreamUrl                  = "";
    /**
     * Output channel count and bit depth fix the byte count asked of pullPlaybackAudioFrame.
     */
    private int                                 mAudioOutputChannels        = 2;
    private int                                 mAudioBitDepth              = 16;
    /**
     * Read only in create, so setExternalVideoRender has effect only when it is called before
     * create.
     */
    private boolean                             useExternalVideoRender      = true;
    private int                                 externalVideoRenderType     = 2;
    /**
     * Passed to ZegoLiveRoomEngine.create, so setUseTestEnvironment must be called before create
     * to take effect.
     */
    private boolean                             mUseTestEnvironment         = false;
    /**
     * Sample rate of pushed audio, used to turn a sample count into a frame duration; it must not
     * be 0 when pushExternalAudioFrame runs, or the integer division throws.
     */
    private int                                 mExternalAudioSamples       = 44100;
    private int                                 mExternalAudioChannels      = 1;
    private boolean                             mEnableExternalAudio        = false;
    /**
     * Weak link to the VideoRenderTool made for an external video source, kept so that
     * setLocalVideoMirrorMode can update its mirror flag later.
     */
    private WeakReference<VideoRenderTool>      mLocalRenderTool            = null;
    private ZegoVideoSink                       mLocalVideoSink             = null;
    /**
     * One side-info channel is used both for sending (pushExternalVideoFrame, the metadata loop)
     * and for receiving, through mZegoMediaSideCallback.
     */
    private ZegoMediaSideInfo                   mZegoMediaSideInfo          = new ZegoMediaSideInfo();
    private IZegoMediaSideCallback              mZegoMediaSideCallback      = null;
    /**
     * Per-user FIFO of received side-info payloads, filled only while no metadata observer is set;
     * getExternalDate removes from it and destroy empties it.
     */
    private Map<String, Queue<ByteBuffer>>      mExternalQueueMap           = new ConcurrentHashMap<>();
    /**
     * Volatile because it is read by the worker-thread send loop and by the receive callback and
     * is written from API calls; while it is non-null the 33 ms send loop keeps rescheduling
     * itself.
     */
    private volatile IOnerMetadataObserver      mOnerMetadataObserver       = null;
    private int                                 mTargetKBitrate             = 0;
    private boolean                             mIsSetLogCallback           = false;
    /**
     * A transcoding request that arrived before the join succeeded; onJoinChannelSuccess replays
     * it and clears it, and leaveChannel drops it.
     */
    private OnerLiveTranscoding                 mOnerLiveTranscoding        = null;
    /**
     * Set on a worker thread after onJoinChannelSuccess, and read by enableLiveTranscoding to
     * decide whether to apply the request now or defer it.
     */
    private boolean                             mJoinChannelSuccess         = false;
    private String                              mChannelId                  = "";

    static {
        // A native library that fails to load is logged and swallowed, so the class still
        // initialises and the loop goes on to the next library.
        String[] libs = {"zegoliveroom", "nativecutplane"};
        for (int i = 0; i < libs.length; i++) {
            try {
                LibraryLoaderHelper.loadLibrary(libs[i]);
            } catch (Throwable e){
                OnerLogUtil.e("ZegoEngine", "Load library failed: " + libs[i]);
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setExternalVideoRender(boolean enable, int obsoleteVideoRenderType) {
        useExternalVideoRender = enable;
        externalVideoRenderType = obsoleteVideoRenderType;
    }

    @Override
    public String getName() {
        return "zego";
    }

    @Override
    public boolean create(String appId,
                          byte[] appSign,
                          Context context,
                          RtcVendorHandler handler)
    {
        // Any exception in the steps below, including a NumberFormatException from parsing a
        // non-numeric appId, makes create return false, and the steps already done are left as
        // they are.
        try {
            mContext = context;
            mAppId = appId;

            // The EGL context is built before the appId is parsed, so it exists even when parsing
            // then fails.
            createEglContext();
            // The engine takes a numeric app id, so appId must be a decimal string that fits in a
            // long, e.g. "1234567890".
            long id = Long.parseLong(appId);

            // Static engine settings are applied before the engine is built, using the values the
            // setters stored up to now.
            ZegoLiveRoomEngine.setExternalVideoRender(useExternalVideoRender, externalVideoRenderType);
            ZegoLiveRoomEngine.setLogFilter(2);
            ZegoLiveRoomEngine.setExternalVideoSource(mUseExtVideoSource, mUseTexture);
            ZegoLiveRoomEngine.enableExternalAudioSource(mUseExtAudioSource);

            // The engine gets mZegoLiveRoomEngineEventHandler here, and every engine event passes
            // through that handler from now on.
            mEngine = ZegoLiveRoomEngine.create(
                mContext,
                id,
                appSign,
                mUseTestEnvironment,
                mZegoLiveRoomEngineEventHandler
            );

            // init runs right after construction; destroy later calls removeAllView and unInit on
            // the same helper.
            mRenderHepler = new ZegoVideoRender(context);
            mRenderHepler.init();

            //handler
            mOnerHandler = new WeakReference<>(handler);

            // mExtSourceRender gets the same weak handler reference, so it reports through the
            // same RtcVendorHandler.
            mExtSourceRender.setOnerHandlerRef(mOnerHandler);

            //set mediaSideCallback
            mZegoMediaSideCallback = (streamID, data, dataLen) -> {
                // The code dereferences user without a check, so it relies on the engine resolving
                // every stream id it reports.
                final ZegoUser user = mEngine.userForStreamID(streamID);
                String userId = mEngine.getOnerUserID(user.userID);
                ByteBuffer temp = getByteBufferFrom(data, dataLen);
                // An observer takes priority over the queues: while one is set, payloads are
                // delivered straight away with a timestamp of 0 and are not queued.
                if (mOnerMetadataObserver != null) {
                    if (temp != null) {
                        // Copies the remaining bytes of the wrapped buffer; a message of exactly 4
                        // bytes gives an empty array rather than no call.
                        byte[] seiData = new byte[temp.limit() - temp.position()];
                        temp.get(seiData);
                        mOnerMetadataObserver.onMetadataReceived(seiData, userId, 0);
                    }
                } else if (temp != null) {
                    if (mExternalQueueMap.containsKey(userId)) {
                        mExternalQueueMap.get(userId).add(temp);
                    } else {
                        Queue<ByteBuffer> queue = new ConcurrentLinkedQueue<>();
                        mExternalQueueMap.put(userId, queue);
                        queue.add(temp);
                    }
                }
            };
            // joinChannel registers the same callback again, because leaveChannel and destroy
            // detach it.
            mZegoMediaSideInfo.setZegoMediaSideCallback(mZegoMediaSideCallback);
        } catch (Exception e) {
            // Failure is reported only through the false return; the exception itself is not
            // logged.
            return false;
        }
        return true;
    }

    @Override
    public boolean create(String appId,
                          byte[] appSign,
                          Context context,
                          RtcVendorHandler handler,
                          javax.microedition.khronos.egl.EGLContext sharedContext)
    {
        // The shared EGL context argument is ignored; both overloads fall through to the plain
        // create, which builds its own context.
        return create(appId, appSign, context, handler);
    }

    @Override
    public boolean create(String appId,
                          byte[] appSign,
                          Context context,
                          RtcVendorHandler handler,
                          EGLContext sharedContext)
    {
        return create(appId, appSign, context, handler);
    }

    @Override
    public void destroy(boolean destroyProvider) {
        // The log hook is static, so it is removed first and the flag is reset, which lets a later
        // setLoggerMessageLevel install a hook again.
        if (mIsSetLogCallback) {
            ZegoLiveRoomEngine.setLogHook(null);
            mIsSetLogCallback = false;
        }

        // Only with destroyProvider does the engine itself get torn down; its completion callback
        // then runs the runnable given to setOnDestroyCompletedCallback.
        if (destroyProvider) {
            destroyProviderEngine();
        }

        // Detaches any external-source render tool before the views and EGL state it draws with go
        // away.
        releaseLocalVideo();

        if (mRenderHepler != null) {
            mRenderHepler.removeAllView();
            mRenderHepler.unInit();
        }

        // Clearing the observer stops the 33 ms metadata loop at its next run.
        if (mOnerMetadataObserver != null) {
            mOnerMetadataObserver = null;
        }

        // Receiving stops and the side-info flags are set to the off values that leaveChannel also
        // uses.
        if (mZegoMediaSideInfo != null) {
            mZegoMediaSideInfo.setZegoMediaSideCallback(null);
            mZegoMediaSideInfo.setMediaSideFlags(false, false,
                    1, 1, 0);
        }

        // Queued payloads are discarded, so getExternalDate returns null for every user
        // afterwards.
        if (mExternalQueueMap != null) {
            for (Queue<ByteBuffer> queue  : mExternalQueueMap.values()) {
                queue.clear();
            }
            mExternalQueueMap.clear();
        }

        // The EGL context is released after the renderer helper, which may still have used it.
        destroyEglContext();

        // With the engine gone, every engine-backed method returns -1 until create is called
        // again.
        mEngine = null;

        mIsInRoom = false;
    }

    private void destroyProviderEngine(){
        // Runs asynchronously; mZegoDestoryCallback is the only path to
        // mOnDestroyCompletedCallback.
        ZegoLiveRoomEngine.destroy(mZegoDestoryCallback);
    }

    @Override
    public void setByteEngineInternalEventHandler(OnerEngineInternalEventHandlerProxy handler) {
        //do nothing
    }

    @Override
    public void setEngineInternalEventHandler(RtcVendorInternalEventHandler handler) {
        this.mOnerInternalEventHandler = new WeakReference<>(handler);
    }

    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        // A profile the switch does not cover leaves errCode at -1, which is then reported like an
        // engine error.
        int errCode = -1;
        if (mEngine == null) {
            return errCode;
        }

        switch (profile) {
            case CHANNEL_PROFILE_COMMUNICATION:
                errCode = mEngine.setChannelProfile(0);
                break;
            case CHANNEL_PROFILE_LIVE_BROADCASTING:
                errCode = mEngine.setChannelProfile(1);
                break;
        }
        if (errCode != 0) {
            OnerReport.error(errCode, "Provider setChannelProfile return error", "", mChannelId, mUserId);
        }
        return errCode;

    }

    @Override
    public SurfaceView createSurfaceView(Context context, String tag) {
        return new SurfaceView(context);
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        int errCode = -1;
        if (mEngine == null) {
            return errCode;
        }

        // Both audience roles map to the same engine role 2, so the silent variant is not told
        // apart here.
        switch (role) {
            case CLIENT_ROLE_BROADCASTER:
                errCode = mEngine.setClientRole(1);
                break;
            case CLIENT_ROLE_AUDIENCE:
            case CLIENT_ROLE_AUDIENCE_SILENT:
                errCode = mEngine.setClientRole(2);
                break;
        }
        if (errCode != 0) {
            OnerReport.error(errCode, "Provider setClientRole return error", "", mChannelId, mUserId);
        }
        return errCode;
    }

    @Override
    public int joinChannel(String appToken, String channelId, String optionalInfo,
                           String optionalUid, String streamId) {
        int errCode = -1;
        // A join while still marked in the room returns -1 without calling the engine.
        if (mIsInRoom) {
            return errCode;
        }

        if (mEngine != null) {
            mUserId = optionalUid;
            mChannelId = channelId;
            mJoinChannelStartTime = System.currentTimeMillis();
            // Re-attaches the receive callback that leaveChannel removed, so side info from the
            // new room reaches the observer or the queues.
            mZegoMediaSideInfo.setZegoMediaSideCallback(mZegoMediaSideCallback);
            // optionalInfo is not forwarded; only the token, channel, user id and stream id reach
            // the engine.
            errCode = mEngine.joinChannel(appToken, channelId, optionalUid, streamId);
            mExtSourceRender.setJoinChannelTime(mJoinChannelStartTime);
            // The flag is set whatever the engine returned, so a failed join still blocks another
            // join until leaveChannel runs.
            mIsInRoom = true;
            if (errCode != 0) {
                OnerReport.error(errCode, "Provider joinChannel return error", "", mChannelId, mUserId);
            }
        }
        return errCode;
    }

    @Override
    public int leaveChannel() {
        // Preview and views are cleared even when there is no room to leave, so leaveChannel also
        // works as a reset.
        if (mEngine != null) {
            mEngine.stopPreview();
        }
        if (mRenderHepler != null) {
            mRenderHepler.removeAllView();
        }
        // Dropping the observer ends the metadata send loop and makes received side info go to the
        // per-user queues again.
        mOnerMetadataObserver = null;

        int errCode = -1;
        // Returns -1 when not in a room or without an engine, although the local cleanup below
        // still runs.
        if (mEngine != null && mIsInRoom) {
            errCode = mEngine.leaveChannel();
        }

        // Clears the external-source render tool so that frames pushed after leaving are not drawn
        // on the old view.
        releaseLocalVideo();
        if (mZegoMediaSideInfo != null) {
            // Removing the callback stops incoming side info from reaching the observer or the
            // queues until the next join sets it again.
            mZegoMediaSideInfo.setZegoMediaSideCallback(null);
            mZegoMediaSideInfo.setMediaSideFlags(false, false,
                    1, 1, 0);
        }
        // Mirror state goes back to its defaults (false, and mode 2), so the next setupLocalVideo
        // starts unmirrored unless setLocalVideoMirrorMode is called again.
        mIsLocalMirror      = false;
        mMirrorMode         = 2;
        mIsInRoom           = false;
        mJoinChannelSuccess = false;
        mOnerLiveTranscoding = null;
        mExtSourceRender.onLeaveChannel();
        return errCode;
    }

    @Override
    public int setVideoResolution(int width, int height, int frameRate, int bitrate, OnerDefines.OnerDegradationPrefer prefer) {
        int errCode = -1;
        int preferFrameRate = 0;
        // Only MAINTAIN_FRAMERATE maps to 1; every other preference, null included, maps to 0.
        if (prefer == OnerDefines.OnerDegradationPrefer.MAINTAIN_FRAMERATE) {
            preferFrameRate = 1;
        }
        if (mEngine != null) {
            errCode = mEngine.setVideoEncoderConfiguration(new ZegoVideoEncoderConfiguration(new ZegoVideoEncoderConfiguration.VideoDimensions(width, height),
                    frameRate, bitrate, 0, preferFrameRate));
            if (errCode != 0) {
                OnerReport.error(errCode, "Provider setVideoEncoderConfiguration return error", "", mChannelId, mUserId);
            }
        }
        return errCode;
    }

    @Override
    public int setVideoLowStreamResolution(int width, int height, int frameRate, int bitrate) {
        int errCode = -1;
        return errCode;
    }

    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean screenTexture, boolean remoteTexture) {
        // Stored even without an engine so create can apply them; screenTexture and remoteTexture
        // are ignored.
        mUseExtVideoSource = enable;
        mUseTexture = useTexture;

        if (mEngine != null) {
            ZegoLiveRoomEngine.setExternalVideoSource(enable, useTexture);
            // Enabling an external source also turns side-info sending on, with the same flags
            // setMediaMetadataObserver uses, so extended frame data can go out.
            if (enable) {
                mZegoMediaSideInfo.setMediaSideFlags(true, false,
                        1, 1, 0);
            }
        }
    }

    @Override
    public void enableExternalAudioDevice(boolean enable) {
        mUseExtAudioSource = enable;
        if (mEngine != null) {
            ZegoLiveRoomEngine.enableExternalAudioSource(enable);
        }
    }


    @Override
    public boolean pushExternalVideoFrame(OnerVideoFrame frame, boolean isTextureFrame) {
        // Frames are refused when no external source has been enabled, before any conversion or
        // local drawing.
        if (!mUseExtVideoSource) {
            return false;
        }
        // Converted before the local draw and the side-info send, but pushed to the engine only at
        // the end and only for texture frames.
        ZegoLiveRoomVideoFrame videoFrame = ZegoAttributeConvertUtils.convertVideoFrame(frame);

        // The local preview is drawn from the frame itself, so it shows even when the engine push
        // below is skipped.
        if (mExtSourceRender != null) {
            mExtSourceRender.renderVideoFrame(frame);
        }

        boolean result = false;
        // Extended data and a metadata observer cannot be used together: the pair is reported with
        // code 1213 and the frame is not pushed.
        if (frame.videoFrameExtendedData != null) {
            if (mOnerMetadataObserver != null) {
                OnerReport.error(1213, "push extended data on video frame with using metadata observer", "", mChannelId, mUserId);
                return false;
            }
            ByteBuffer data = frame.videoFrameExtendedData;
            // Extended data is split into 4096-byte side-info messages; for example 10000 bytes go
            // out as 4096, 4096 and 1808.
            final int SEI_BUFFER_UNIT = 4096;
            // The strict comparison sends the last full unit through the tail branch: 8192 bytes
            // give one loop chunk and one tail chunk of 4096.
            while (data.remaining() > SEI_BUFFER_UNIT) {
                byte[] temp = new byte[SEI_BUFFER_UNIT];
                data.get(temp);
                ByteBuffer buffer = ByteBuffer.allocateDirect(SEI_BUFFER_UNIT);
                buffer.put(temp);
                ((Buffer) buffer).flip();
                mZegoMediaSideInfo.sendMediaSideInfo(buffer, buffer.limit(), false, 0);
            }

            // The reads advance the caller's buffer position, so the extended data is fully
            // consumed after this call.
            if (data.remaining() > 0) {
                int length = data.remaining();
                byte[] temp = new byte[length];
                data.get(temp);
                ByteBuffer buffer = ByteBuffer.allocateDirect(length);
                buffer.put(temp);
                ((Buffer) buffer).flip();
                mZegoMediaSideInfo.sendMediaSideInfo(buffer, buffer.limit(), false, 0);
            }
        }

        // Non-texture frames are drawn and their side info is sent, but they are never pushed to
        // the engine and the method returns false for them.
        if (isTextureFrame && (mEngine != null)) {
            result =  (mEngine.pushExternalVideoFrame(videoFrame)) == 0;
        }

        return result;
    }

    @Override
    public int switchCamera() {
        return mEngine != null ? mEngine.switchCamera() : -1;
    }

    @Override
    public int setupLocalVideo(OnerVideoCanvas videoCanvas) {
        int errCode = 0;
        // Canvas render mode 2 maps to engine mode 0 and every other value maps to 1.
        int renderMode = videoCanvas.renderMode == 2 ? 0 : 1;

        if (mEngine == null) {
            return -1;
        }
        // The engine canvas carries no view, only the mode and the local user id; the actual
        // drawing goes through a sink or a render tool below.
        ZegoLiveRoomVideoCanvas canvas = new ZegoLiveRoomVideoCanvas(null, renderMode, mUserId);
        mEngine.setupLocalVideo(canvas);

        // With an external source the frames come from pushExternalVideoFrame, so the view is
        // driven by a VideoRenderTool instead of an engine sink.
        if (mUseExtVideoSource){
            // A surfaceView takes precedence over a textureView when both are set.
            VideoRenderTool localVideoRender =
                    videoCanvas.surfaceView != null ?
                            new VideoRenderTool(videoCanvas.surfaceView,
                                    videoCanvas.channelId,
                                    this.mUserId, null) :
                            new VideoRenderTool(videoCanvas.textureView,
                                    videoCanvas.channelId,
                                    this.mUserId, null);

            // The previous tool is detached before the new one is configured and attached.
            releaseLocalVideo();
            localVideoRender.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
            localVideoRender.setPixelFormat(MediaIO.PixelFormat.I420);
            localVideoRender.setMirror(mIsLocalMirror);
            // Tools are configured for I420 byte buffers, the format in which mExtSourceRender
            // draws pushed frames, with the current local mirror flag.
            localVideoRender.bind2LocalVideo(true);

            mExtSourceRender.setVideoRender(localVideoRender);
            // Only a weak reference is kept here; the tool itself is held through
            // mExtSourceRender.
            mLocalRenderTool = new WeakReference<VideoRenderTool>(localVideoRender);
            // The raw canvas render mode is passed here, not the 0/1 value mapped above.
            mEngine.setLocalRenderMode(videoCanvas.renderMode);

            return errCode;
        }

        // The engine-driven path: a sink takes the stored mirror mode and is registered under
        // mUserId, so a call before joinChannel registers under the previous id.
        if (videoCanvas.surfaceView != null) {
            ZegoVideoSink sink = mRenderHepler.genRenderer();
            sink.setView(videoCanvas.surfaceView);
            sink.setMirrorMode(mMirrorMode);
            sink.setBufferType(1);
            sink.setPixelFormat(1);
            sink.setRenderMode(renderMode);
            sink.setRoomId(videoCanvas.channelId);
            mRenderHepler.addRenderer(mUserId,sink);
            errCode = mEngine.setLocalVideoRenderer(sink);
            // Kept so setLocalVideoMirrorMode can update this sink; the surface and texture
            // branches differ only in the view they set.
            mLocalVideoSink = sink;
        } else if (videoCanvas.textureView != null) {
            ZegoVideoSink sink = mRenderHepler.genRenderer();
            sink.setView(videoCanvas.textureView);
            sink.setMirrorMode(mMirrorMode);
            sink.setBufferType(1);
            sink.setPixelFormat(1);
            sink.setRenderMode(renderMode);
            sink.setRoomId(videoCanvas.channelId);
            mRenderHepler.addRenderer(mUserId,sink);
            errCode = mEngine.setLocalVideoRenderer(sink);
            mLocalVideoSink = sink;
        } else {
            errCode = -1;
        }

        return errCode;
    }

    @Override
    public int setupLocalVideoRender(IOnerVideoSink render, String uid) {
        if (mEngine == null) {
            return -1;
        }
        // A null render clears the local renderer in the engine; otherwise the Oner sink is
        // wrapped to fit the engine's interface.
        return render == null ? mEngine.setLocalVideoRenderer(null) : mEngine.setLocalVideoRenderer(new ZegoVideoSinkWrapper(render));
    }

    @Override
    public int setupLocalScreen(OnerVideoCanvas videoCanvas) {
        // it has no impl
        return -1;
    }

    @Override
    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mirrorMode) {
        int errCode = -1;
        if (mEngine != null) {
            // Without an engine nothing is stored, so the mode does not carry over to a later
            // setupLocalVideo.
            mMirrorMode = ZegoAttributeConvertUtils.convertMirrorMode(mirrorMode);
            errCode = mEngine.setLocalVideoMirrorMode(mMirrorMode);

            // The same mode is pushed to the engine, the engine-driven sink and the
            // external-source tool, so each rendering path stays in step.
            if (mLocalVideoSink != null) {
                mLocalVideoSink.setMirrorMode(mMirrorMode);
            }

            // The render tool takes a boolean, so only converted mode 1 counts as mirrored and
            // every other code turns mirroring off.
            mIsLocalMirror = (mMirrorMode == 1);
            if (mLocalRenderTool != null && mLocalRenderTool.get() != null) {
                mLocalRenderTool.get().setMirror(mIsLocalMirror);
            }
        }

        return errCode;
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas videoCanvas) {
        int errCode = -1;
        // Same mapping as the local canvas: 2 becomes 0 and anything else becomes 1.
        int renderMode = videoCanvas.renderMode == 2 ? 0 : 1;
        if (mEngine != null) {
            if (videoCanvas.surfaceView != null) {
                ZegoVideoSink sink = mRenderHepler.genRenderer();
                sink.setView(videoCanvas.surfaceView);
                sink.setRenderMode(renderMode);
                // Remote views always use mirror code 2 whatever the local setting is.
                sink.setMirrorMode(2);
                sink.setRoomId(videoCanvas.channelId);
                // Ties render start, frame and stop events for this uid to mRenderCallback, which
                // forwards them to the internal handler.
                sink.setRenderCallback(videoCanvas.uid, mRenderCallback);
                sink.setBufferType(1);
                sink.setPixelFormat(1);

                // Registered under the remote uid, so onUserOffline can remove exactly this view;
                // a canvas with neither view leaves the result at -1.
                mRenderHepler.addRenderer(videoCanvas.uid,sink);
                errCode = mEngine.setRemoteVideoRenderer(videoCanvas.uid, sink);
            } else {
                if (videoCanvas.textureView != null) {
                    ZegoVideoSink sink = mRenderHepler.genRenderer();
                    sink.setView(videoCanvas.textureView);
                    sink.setMirrorMode(2);
                    sink.setBufferType(1);
                    sink.setPixelFormat(1);
                    sink.setRenderMode(renderMode);
                    sink.setRoomId(videoCanvas.channelId);
                    sink.setRenderCallback(videoCanvas.uid, mRenderCallback);
                    mRenderHepler.addRenderer(videoCanvas.uid,sink);
                    errCode = mEngine.setRemoteVideoRenderer(videoCanvas.uid, sink);
                }
            }
        }
        return errCode;
    }

    @Override
    public int setupRemoteVideoRender(IOnerVideoSink render, String uid) {
        // Returns -1 without an engine; a null render clears the uid's renderer, and any other
        // render is wrapped together with this wrapper and the uid.
        return mEngine != null ?  render == null ? mEngine.setRemoteVideoRenderer(uid, null) : mEngine.setRemoteVideoRenderer(uid, new ZegoVideoSinkWrapper(render, this, uid)) : -1;
    }

    @Override
    public int setupRemoteScreen(OnerVideoCanvas videoCanvas) {
        // it has no impl
        return -1;
    }

    @Override
    public int startPreview() {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.startPreview();
        }
        return errCode;
    }

    @Override
    public int stopPreview() {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.stopPreview();
        }
        return errCode;
    }

    @Override
    public int enableVideo(boolean enabled) {
        int errCode = -1;
        if (mEngine != null) {
            if (enabled) {
                errCode = mEngine.enableVideo();
            } else {
                errCode = mEngine.disableVideo();
            }
        }
        return errCode;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.enableLocalVideo(enabled);
        }
        return errCode;
    }

    @Override
    public int publishScreen() {
        // it has no impl
        return -1;
    }

    @Override
    public boolean pushScreenFrame(OnerVideoFrame frame) {
        // it has no impl
        return false;
    }

    @Override
    public int unPublishScreen() {
        // it has no impl
        return -1;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.muteLocalVideoStream(mute);
        }
        return errCode;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.muteRemoteVideoStream(uid, mute);
        }
        return errCode;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.muteAllRemoteVideoStreams(mute);
        }
        return errCode;
    }

    @Override
    public int enableSendDualStream(boolean enabled) {
        int errCode = -1;
        if (mEngine == null) {
            return errCode;
        }

        // Only enabling reaches the engine; enableSendDualStream(false) returns -1 and leaves
        // dual-stream mode as it was.
        if (enabled) {
            errCode = mEngine.enableDualStreamMode(true);
        }
        return errCode;
    }

    @Override
    public int enableRecvDualStream(boolean enabled) {
        // it has no impl
        return -1;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        int errCode = -1;
        if (mEngine == null) {
            return errCode;
        }
        errCode = mEngine.setRemoteDefaultVideoStreamType(streamType);
        return errCode;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.setDefaultMuteAllRemoteVideoStreams(muted);
        }
        return errCode;
    }

    @Override
    public int setRemoteVideoStream(String uid, int streamType) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.setRemoteVideoStreamType(uid, streamType);
        }
        return errCode;
    }

    @Override
    public int setLogFile(String filePath) {
        String separator = File.separator;
        return -1;
    }

    @Override
    public int setLogFilter(OnerDefines.LogFilter filter) {
        // it has no impl
        return -1;
    }

    @Override
    public int setLoggerMessageLevel(OnerDefines.OnerRtcLogLevel logLevel) {
        int errCode = -1;
        // The hook is installed once; the logLevel argument is ignored, and later calls return -1
        // until destroy removes the hook.
        if (!mIsSetLogCallback) {
            errCode = ZegoLiveRoomEngine.setLogHook(new IZegoLiveRoomLogHookCallBack() {
                @Override
                public void onLogHook(String s) {
                    if (mOnerHandler != null) {
                        RtcVendorHandler handler = mOnerHandler.get();
                        if (handler != null) {
                            // Every engine log line is forwarded at INFO level with a fixed
                            // prefix, whatever its own severity is.
                            handler.onLoggerMessage(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO, "[zego_sdk_log]: " + s, null);
                        }
                    }
                }
            });

            mIsSetLogCallback = true;
        }

        return errCode;
    }

    @Override
    public int enableAudio(boolean enable) {
        int errCode = -1;
        if (mEngine != null) {
            if (enable) {
                errCode = mEngine.enableAudio();
            } else {
                errCode = mEngine.disableAudio();
            }
        }
        return errCode;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.enableLocalAudio(enable);
        }
        return errCode;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.muteLocalAudioStream(mute);
        }
        return errCode;

    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean mute) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.muteRemoteAudioStream(uid, mute);
        }
        return errCode;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.muteAllRemoteAudioStreams(mute);
        }
        return errCode;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.setDefaultMuteAllRemoteAudioStreams(muted);
        }
        return errCode;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        int errCode = -1;
        if (mEngine != null) {
            // Only the interval is passed on; smooth is ignored.
            errCode = mEngine.enableAudioVolumeIndication(interval);
        }
        return errCode;
    }

    @Override
    public int setAudioProfile(OnerDefines.OnerAudioProfile audioProfile, OnerDefines.OnerAudioScenario audioScenario) {
        // it has no impl
        return -1;
    }

    @Override
    public int setBusinessId(String businessId) {
        // it has no impl
        return -1;
    }

    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.setDefaultAudioRouteToSpeakerphone(defaultToSpeaker);
        }
        return errCode;
    }

    @Override
    public int setEnableSpeakerphone(boolean enableSpeaker) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.setEnableSpeakerphone(enableSpeaker);
        }
        return errCode;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        boolean isEnabled = false;
        if (mEngine != null) {
            isEnabled = mEngine.isSpeakerphoneEnabled();
        }
        return isEnabled;
    }

    @Override
    public void enableIntInteractVersion(boolean enabled) {
        mEnableIntInteractVersion = enabled;
        if (mEngine != null) {
            mEngine.enableIntInteractVersion(enabled);
        }
    }

    @Override
    public boolean isEnableIntInteractVersion() {
        return mEnableIntInteractVersion;
    }

    @Override
    public int startAudioMixing(String filepath, boolean loopback, boolean replace, int cycle) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.startAudioMixing(filepath, loopback, replace, cycle);
        }
        return errCode;
    }

    @Override
    public int stopAudioMixing() {
        int errCode = -1;
        if (mEngine != null)
        {
            errCode = mEngine.stopAudioMixing();
        }
        return errCode;
    }

    @Override
    public int enableLiveTranscoding(OnerLiveTranscoding liveTranscoding) {
        // Before an engine exists or before the join has succeeded, the request is stored and -1
        // is returned; onJoinChannelSuccess later replays it through this method.
        if (mEngine == null || !mJoinChannelSuccess) {
            mOnerLiveTranscoding = liveTranscoding;
            return -1;
        }

        // The URL is saved first, so disableLiveTranscoding and setVideoCompositingLayout target
        // the same publish address.
        mStreamUrl = liveTranscoding.url;
        int errCode = mEngine.setLiveTranscoding(ZegoAttributeConvertUtils.convertOnerLiveTranscoding(liveTranscoding));
        // The result of adding the publish URL is ignored; only the transcoding result is
        // returned.
        mEngine.addPublishStreamUrl(mStreamUrl, true);
        return errCode;
    }

    @Override
    public int disableLiveTranscoding() {
        int errCode = -1;
        if (mEngine != null) {
            // Removes the URL saved by the last enableLiveTranscoding; without one, mStreamUrl
            // still holds its initial value.
            errCode = mEngine.removePublishStreamUrl(mStreamUrl, true);
        }
        return errCode;
    }

    @Override
    public int setVideoCompositingLayout(OnerLiveTranscoding transcoding) {
        if (mEngine == null) {
            mOnerLiveTranscoding = transcoding;
            return -1;
        }

        int errCode = -1;
        errCode = mEngine.setLiveTranscoding(ZegoAttributeConvertUtils.convertOnerLiveTranscoding(transcoding));
        // Publishes again to the URL saved by enableLiveTranscoding; a layout stored while the
        // engine was missing is replayed through enableLiveTranscoding, not through this method.
        mEngine.addPublishStreamUrl(mStreamUrl, true);
        return errCode;
    }

    @Override
    public int setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        // Sample rate and channels are stored even without an engine, so pushExternalAudioFrame
        // can still compute durations.
        mExternalAudioSamples = sampleRate;
        mExternalAudioChannels = channels;
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.setExternalAudioSource(enable, sampleRate, channels);
        }
        return errCode;
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp, int numSamples) {
        int errCode = -1;
        if (mEngine != null) {
            // The duration in milliseconds is the sample count over the sample rate, e.g. 441
            // samples at 44100 Hz give 10; integer division makes 440 samples give 9.
            errCode = mEngine.pushExternalAudioFrame(data,
                    numSamples * 1000 / mExternalAudioSamples,
                    timestamp);
        }
        return errCode;
    }

    @Override
    public int setExternalAudioSink(boolean enable, int sampleRate, int channels) {
        int errCode = -1;
        if (mEngine != null) {
            // The channel count is stored only when an engine exists, so pullPlaybackAudioFrame
            // keeps the previous count otherwise.
            mAudioOutputChannels = channels;
            errCode = mEngine.setExternalAudioSink(enable, sampleRate, channels);
        }
        return errCode;
    }

    @Override
    public int pullPlaybackAudioFrame(byte[] data, int numSamples) {
        int errCode = -1;
        if (mEngine != null) {
            // Bytes requested = samples × channels × bytes per sample, e.g. 480 × 2 × (16 / 8) =
            // 1920.
            errCode = mEngine.pullPlaybackAudioFrame(data,
                    numSamples * mAudioOutputChannels * (mAudioBitDepth / 8));
        }
        return errCode;
    }

    @Override
    public int enableInEarMonitoring(boolean enable) {
        int errCode = -1;
        if (mEngine != null) {
            errCode = mEngine.enableInEarMonitoring(enable);
        }
        return errCode;
    }

    @Override
    public int setOnDestroyCompletedCallback(Runnable runnable) {
        // Runs only when destroy(true) tears down the engine and the engine reports completion.
        mOnDestroyCompletedCallback = runnable;
        return 0;
    }

    @Override
    public int setUseTestEnvironment(boolean enable) {
        // Takes effect only for a create called after this.
        mUseTestEnvironment = enable;
        return 0;
    }

    @Override
    public boolean setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        // it has no impl
        return false;
    }

    @Override
    public int setMediaServerAddr(String addr) {
        // it has no impl
        return -1;
    }

    @Override
    public void setForceGlobalAPIServer(boolean force) {
        if (mEngine != null) {
            mEngine.setForceGlobalAPIServer(force);
        }
    }

    @Override
    public void setApiServerHost(String[] hosts, String opaque) {
        // it has no impl
    }

    @Override
    public String getProviderSdkVersion() {
        return ZegoLiveRoomEngine.getSdkVersion();
    }

    @Override
    public int setEnvMode(int v) {
        // it has no impl
        return -1;
    }

    @Override
    public int setDeviceId(String deviceId) {
        // it has no impl
        return -1;
    }

    @Override
    public int registerAudioFrameObserver(IOnerAudioFrameObserver observer) {
        // it has no impl
        return 0;
    }

    @Override
    public int setRemoteUserPriority(String uid, OnerDefines.OnerRemoteUserPriority priority) {
        // it has no impl
        return 0;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(OnerDefines.OnerSubscribeFallbackOptions option) {
        // it has no impl
        return 0;
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        // it has no impl
        return 0;
    }

    @Override
    public long sendMessage(String msg, String channelId) {
        // it has no impl
        return -1;
    }

    @Override
    public void sendCustomMessage(String roomId) {
        // it has no impl
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (mEngine != null) {
            mEngine.adjustRecordingSignalVolume(volume);
        }
        return -1;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (mEngine != null) {
            mEngine.adjustPlaybackSignalVolume(volume);
        }
        return -1;
    }

    @Override
    public int setParameters(String parameters) {
        // it has no impl
        return 0;
    }

    /**
     * A null observer is rejected and any current observer stays. A non-null observer turns on
     * side-info flags and starts the timed send loop unless it is already running.
     */
    @Override
    public int setMediaMetadataObserver(IOnerMetadataObserver observer) {
        if (observer == null) {
            return -1;
        }
        // A non-null observer already set means a loop is running, so replacing the observer keeps
        // one loop instead of starting a second.
        boolean loopRunning = mOnerMetadataObserver != null;
        mOnerMetadataObserver = observer;
        mZegoMediaSideInfo.setMediaSideFlags(true, false,
                1, 1, 0);

        if (!loopRunning) {
            sendSeiMessageTiming();
        }

        return 0;
    }

    /**
     * Each run posts one send to a worker and then schedules the next run, about 30 per second,
     * until the observer is cleared.
     */
    private void sendSeiMessageTiming() {
        OnerThreadpool.postToWorker(() -> {
            // The volatile field is read once, so the send works on one observer even if it is
            // cleared during the task.
            IOnerMetadataObserver observer = mOnerMetadataObserver;
            if (observer != null && mZegoMediaSideInfo != null) {
                long nowTime = System.currentTimeMillis();
                byte[] bytes = observer.onReadyToSendMetadata(nowTime);
                if (bytes != null) {
                    // Payloads longer than 1024 bytes are cut to their first 1024 bytes, e.g. 1500
                    // bytes send 1024 and the rest is dropped.
                    if (bytes.length > 1024) {
                        byte[] data = new byte[1024];
                        System.arraycopy(bytes, 0, data, 0, data.length);
                        bytes = data;
                    }
                    // A direct buffer is filled and flipped, so position 0 and limit equal to the
                    // payload length are what the send reads.
                    ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
                    buffer.put(bytes);
                    ((Buffer) buffer).flip();
                    // A null result from the observer skips this tick without stopping the loop.
                    mZegoMediaSideInfo.sendMediaSideInfo(buffer, bytes.length,false, 0);
                }
            }
        });
        // re-schedules itself every 33 ms while an observer is set
        if (mOnerMetadataObserver != null && mZegoMediaSideInfo != null) {
            OnerThreadpool.postToWorkDelayed(this::sendSeiMessageTiming, 33, TimeUnit.MILLISECONDS);
        }
    }

    private void releaseLocalVideo(){
        // Clearing the weak reference stops setLocalVideoMirrorMode from reaching the old tool.
        if (mLocalRenderTool != null) {
            mLocalRenderTool.clear();
            mLocalRenderTool = null;
        }

        // With no render tool attached, pushExternalVideoFrame still runs but draws nothing
        // locally.
        this.mExtSourceRender.setVideoRender(null);
    }

    private void createEglContext(){
        // Returns early so a second create does not replace the live context.
        if (mEglBase != null){
            return;
        }

        // API 17 and later use the EGL14 context type; older devices use the EGL10 type, and each
        // is cast to the type its EglBase factory takes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mGlUtils = GlUtils.create(mEglVersion = GlUtils.EglVersion.EGL14);
            mEglContext = mGlUtils.getEglContext();
            mEglBase = EglBase.createEgl14((EGLContext) mEglContext, EglBase.CONFIG_PLAIN);
        } else {
            mGlUtils = GlUtils.create(mEglVersion = GlUtils.EglVersion.EGL10);
            mEglContext =  mGlUtils.getEglContext();
            mEglBase = EglBase.createEgl10((javax.microedition.khronos.egl.EGLContext) mEglContext, EglBase.CONFIG_PLAIN);
        }

    }

    private void destroyEglContext() {
        // Each release is guarded and the field nulled, so a second destroy or one after a failed
        // create does nothing here.
        if (mGlUtils != null) {
            mGlUtils.release();
            mGlUtils = null;
        }
        if (mEglBase != null) {
            mEglBase.release();
            mEglBase = null;
        }
    }

    /**
     * Invoked by the engine when an asynchronous destroy has finished; with no runnable set it
     * does nothing.
     */
    private ZegoLiveRoomEngineDestroyCompletionCallback mZegoDestoryCallback = new ZegoLiveRoomEngineDestroyCompletionCallback() {
        @Override
        public void onDestroyCompletion() {
            if (mOnDestroyCompletedCallback != null) {
                mOnDestroyCompletedCallback.run();
            }
        }
    };

    /**
     * Adapter from sink render events to the internal handler; with no internal handler the events
     * are dropped.
     */
    private RenderCallback mRenderCallback = new RenderCallback() {
        @Override
        public void onVideoRenderStart(String s, String s1, boolean b) {
            if (mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null) {
                mOnerInternalEventHandler.get().onVideoRenderStart(s, s1, b);
            }
        }

        @Override
        public void onVideoFrameRender(String s, String s1, boolean b) {
            if (mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null) {
                mOnerInternalEventHandler.get().onVideoFrameRender(s, s1, b);
            }
        }

        @Override
        public void onVideoRenderStop(String s, String s1, boolean b) {
            if (mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null) {
                mOnerInternalEventHandler.get().onVideoRenderStop(s, s1, b);
            }
        }
    };

    /**
     * Translates engine events into RtcVendorHandler calls, converting codes, stats and routes
     * where the two APIs differ.
     */
    private IZegoLiveRoomEngineEventHandler mZegoLiveRoomEngineEventHandler = new IZegoLiveRoomEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {

            // The flag and the pending transcoding are handled on a worker, so the handler
            // notified below may run before mJoinChannelSuccess becomes true.
            OnerThreadpool.postToWorker(() -> {
                mJoinChannelSuccess = true;

                if (mOnerLiveTranscoding != null) {
                    // Replays through the public method, which now sees the flag set and applies
                    // the request; the pending request is cleared after the replay.
                    enableLiveTranscoding(mOnerLiveTranscoding);
                    mOnerLiveTranscoding = null;
                }
            });

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onReJoinChannel(String channel, String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onWarning(int warn) {
            // Both the raw code and the converted code are forwarded, the raw one first.
            int warnZego = ZegoAttributeConvertUtils.convertErrorCode(warn);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onWarning(warn, warnZego);
            }
        }

        @Override
        public void onError(int err) {
            if (err == 20001) {
                // error 20001 is not reported
                return;
            }
            // As with warnings, the handler gets the raw engine code and its converted form.
            int errCode = ZegoAttributeConvertUtils.convertErrorCode(err);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onError(err, errCode);
            }
        }

        @Override
        public void onLeaveChannel() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLeaveChannel(null);
            }
        }

        @Override
        public void onAudioVolumeIndication(ZegoLiveRoomAudioVolumeInfo[] audioVolumes) {
            // A null or empty volume array produces no callback.
            if (audioVolumes != null && audioVolumes.length != 0) {
                int volume = 0;
                AudioVolumeInfo[] volumeInfos = new AudioVolumeInfo[audioVolumes.length];
                for (int i = 0; i < audioVolumes.length; i++) {
                    ZegoLiveRoomAudioVolumeInfo info = audioVolumes[i];
                    volumeInfos[i] = new AudioVolumeInfo(mChannelId, info.uid, info.volume);
                    // The total is the sum of every speaker's volume, e.g. 30 and 50 give 80; each
                    // entry is tagged with the current channel id.
                    volume += info.volume;
                }

                if (mOnerHandler != null && mOnerHandler.get() != null) {
                    mOnerHandler.get().onAudioVolumeIndication(volumeInfos, volume);
                }
            }
        }

        @Override
        public void onNetworkQuality(String uid, int quality) {
            int converQuality = ZegoAttributeConvertUtils.convertToOnerNetworkQuality(quality);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The local user's quality goes in the second slot and a remote user's in the
                // third, with 0 in the other slot.
                if (mUserId.equals(uid)) {
                    mOnerHandler.get().onNetworkQuality(uid, converQuality, 0);
                } else {
                    mOnerHandler.get().onNetworkQuality(uid, 0, converQuality);
                }
            }
        }

        @Override
        public void onUserJoined(String uid, int data) {

            // Join and leave events for the local user are not forwarded.
            if (mUserId.equals(uid)) {
                return;
            }

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserJoined(uid, data);
            }
        }

        @Override
        public void onUserOffline(String uid) {

            if (mUserId.equals(uid)) {
                return;
            }

            // The remote view is removed before the handler is told, always with reason 1.
            mRenderHepler.removeView(uid);

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserOffline(uid, 1);
            }
        }

        @Override
        public void onUserMuteAudio(String uid, boolean mute)
        {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteAudio(uid, mute);
            }
        }

        @Override
        public void onUserMuteVideo(String uid, boolean mute)
        {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteVideo(uid, mute);
            }
        }

        @Override
        public void onRemoteVideoStats(ZegoLiveRoomRemoteVideoStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteVideoStats(ZegoAttributeConvertUtils.convertRemoteVideoStats(stats));

                // Remote audio stats are built from the same video stats object, so they arrive
                // only when video stats do.
                RemoteAudioStats audioStats = new RemoteAudioStats();
                audioStats.uid = stats.uid;
                audioStats.receivedKBitrate  = stats.audioReceivedBitrate;
                audioStats.e2eDelay = stats.audioDelay;
                mOnerHandler.get().onRemoteAudioStats(audioStats);
            }
        }

        @Override
        public void onLocalVideoStats(ZegoLiveRoomLocalVideoStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                LocalVideoStats videoStats = ZegoAttributeConvertUtils.convertLocalVideoStats(stats);
                // The target bitrate comes from this wrapper's mTargetKBitrate, not from the
                // engine stats.
                videoStats.targetKBitrate = mTargetKBitrate;
                mOnerHandler.get().onLocalVideoStats(videoStats);

                LocalAudioStats audioStats = new LocalAudioStats();
                audioStats.sentKBitrate  = stats.audioSentBitrate;
                mOnerHandler.get().onLocalAudioStats(audioStats);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int elapsed) { }

        @Override
        public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
            if (mOnerHandler != null) {
                mOnerHandler.get();
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // A first decoded remote frame raises both the decoded and the first-frame
                // callbacks with the same values.
                mOnerHandler.get().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                mOnerHandler.get().onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onVideoSizeChanged(String userId, int width, int height) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onVideoSizeChanged(userId, width,height, 0);
            }
        }

        @Override
        public void onNetworkTypeChanged(int newNetworkType) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onNetworkTypeChanged(newNetworkType);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onAudioMixingFinished() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioMixingFinished();
            }
        }

        @Override
        public void onAudioRouteChanged(int newRoute) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioRouteChanged(ZegoAttributeConvertUtils.convertToOnerAudioRoutingCode(newRoute));
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalAudioFrame(elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onRemoteVideoStateChanged(String uid, int state) {
        }

        @Override
        public void onLocalVideoStateChanged(int state, int errorCode) {

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // Reported against the local user id; the error code is not forwarded.
                mOnerHandler.get().onLocalVideoStateChanged(mUserId, state);
            }
        }

        @Override
        public void onConnectionInterrupted() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionInterrupted();
            }
        }

        @Override
        public void onConnectionBanned() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionBanned();
            }
        }

        @Override
        public void onConnectionLost() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionLost();
            }
        }
    };


    /**
     * Removes the oldest queued side-info payload for userId; it returns null when the user has no
     * queue or the queue is empty.
     */
    public ByteBuffer getExternalDate(String userId) {
        // Queues exist only for users whose side info arrived while no metadata observer was set.
        if (mExternalQueueMap != null && mExternalQueueMap.containsKey(userId)) {
            Queue<ByteBuffer> queue = mExternalQueueMap.get(userId);
            return queue.size() > 0 ? queue.remove() : null;
        }
        return null;
    }

    /**
     * Returns -1 when len is 0; otherwise len is ignored and the first four bytes are read, so the
     * buffer needs at least 4 bytes.
     */
    public int getIntFrom(ByteBuffer temp, int len) {
        // A decoded value can itself be -1 (all four bytes 0xFF) or negative when the first byte
        // is 0x80 or above.
        if (len == 0) {
            return -1;
        }

        // big-endian int from the first four bytes
        len = (temp.get(0) & 0xFF) << 24 | (temp.get(1) & 0xFF) << 16 | (temp.get(2) & 0xFF) << 8 | (temp.get(3) & 0xFF);
        return len;
    }

    /**
     * Copies bytes 4 to len-1 with absolute gets, so the source buffer's position is unchanged.
     */
    private ByteBuffer getByteBufferFrom(ByteBuffer data, int len) {
        // A null buffer, fewer than 4 bytes, or a length past the limit gives null, and the
        // receive callback then drops the message.
        if (data == null || len < 4 || len > data.limit())
            return null;

        // skips the 4-byte header
        byte[] temp = new byte[len - 4];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = data.get(i + 4);
        }

        // The result is a heap buffer with position 0 and limit len - 4, e.g. len 10 gives 6
        // readable bytes.
        return ByteBuffer.wrap(temp);
    }

    @Override
    public RtcRoomAdapter createRoom(String roomId) {
        // Always null; room objects are not created here.
        return null;
    }
}
