/*
 * Wraps an engine-specific room adapter behind the RtcRoom API so callers can use the room before
 * any adapter exists. Most public calls report themselves through OnerReport straight away, then
 * post a task to the worker. That task records the setting in mRoomData or the join flag, updates
 * the stream-statistics and render managers, and forwards the call only if an adapter is attached.
 * setRtcRoom attaches or replaces the adapter, and updateState replays the recorded settings, join
 * and publish onto it. Adapter events arrive through mHandler, which passes each one to the user's
 * weakly held handler and posts some bookkeeping to the worker.
 */
package com.ss.video.rtc.oner.multiengine;

import android.text.TextUtils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.data.OnerRoomData;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerStreamStasticsReport;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.stream.OnerStreamInfo;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.VideoRenderManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.UUID;

public class OnerRtcRoom implements RtcRoom {
    private final String TAG = "OnerRtcRoom";
    /**
     * Settings kept so updateState can replay them onto a newly attached adapter; worker tasks
     * write it and updateState reads it.
     */
    protected OnerRoomData mRoomData = new OnerRoomData();
    /**
     * Null until setRtcRoom receives a non-null adapter, and null again after destroy's worker
     * task runs; every forwarding step checks it first, so calls made while it is null are only
     * recorded.
     */
    private RtcRoomAdapter mRtcRoomImpl = null;
    /**
     * Written only inside worker tasks. It stops a repeated joinChannel or leaveChannel from
     * reaching the adapter twice, and it tells updateState whether to join the replacement
     * adapter.
     */
    private boolean mIsInRoom = false;
    /**
     * Empty until setToken is called; both joinChannel and updateState pass it to the adapter's
     * joinChannel.
     */
    private String mToken = "";
    private String mUid = "";
    private String mRoomId = "";
    /**
     * Set to true by setRtcRoom and back to false by destroy's worker task, even when no adapter
     * was attached; read through getIsReady.
     */
    private boolean mIsReady = false;
    /**
     * Held weakly, so this room does not keep the listener alive. It is null until
     * setRtcRoomHandler runs, and events are dropped both before that and after the listener has
     * been collected.
     */
    private WeakReference<OnerRtcRoomEventHandler> mUserHandler;

    /**
     * Registers the room with an empty third value; joinChannel later replaces it with a random
     * UUID and leaveChannel clears it again.
     */
    public OnerRtcRoom(String roomId, String uid) {
        mRoomId = roomId;
        mUid = uid;
        OnerReport.addRoomInfo(roomId, uid, "");
    }

    /**
     * Each call replaces the previous reference. Passing null gives a reference whose get returns
     * null, so mHandler then forwards nothing.
     */
    void setRtcRoomHandler(OnerRtcRoomEventHandler handler) {
        mUserHandler = new WeakReference<>(handler);
    }

    @Override
    public String channelId() {
        // Returns null both before an adapter is attached and once destroy's worker task has
        // cleared it.
        return null == mRtcRoomImpl ? null : mRtcRoomImpl.channelId();
    }

    @Override
    public void destroy() {
        // Reporting and removing room info happen at once on the calling thread; the adapter
        // teardown and the clearing of statistics and renderers wait for the worker.
        OnerReport.sdkOnerAPICall(0, "", "destroy", mRoomId, mUid);
        OnerReport.removeRoomInfo(mRoomId);
        // mIsInRoom and mRoomData are not reset here, so if setRtcRoom and updateState attach
        // another adapter afterwards, a still-set join flag makes updateState join again and
        // republish.
        OnerThreadpool.postToWorker(() -> {
            if (null != mRtcRoomImpl) {
                OnerLogUtil.d(TAG, "destroy");
                OnerStreamStasticsReport.getStreamReport().removeRoomUser(mRoomId);
                VideoRenderManager.getVideoRenderManager().clear(mRoomId);
                mRtcRoomImpl.destroy();
                mRtcRoomImpl = null;
            }
            mIsReady = false;
        });
    }

    @Override
    public int joinChannel() {
        OnerReport.sdkOnerAPICall(0, "", "joinChannel", mRoomId, mUid);
        // A new UUID is reported on every call, including a repeated join that the worker task
        // then ignores, because this runs before the mIsInRoom check.
        OnerReport.updateRoomInfo(mRoomId, mUid, UUID.randomUUID().toString());
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "joinChannel");
            // The flag is set even when no adapter is attached, so updateState can join later with
            // the token and uid current at that time.
            if (!mIsInRoom) {
                mIsInRoom = true;
                // The join is reported whether or not an adapter exists to receive it.
                OnerReport.joinRoom(0, "", mRoomId, mUid);
                if (null != mRtcRoomImpl) {
                    mRtcRoomImpl.joinChannel(mToken, mUid);
                    OnerLogUtil.d(TAG, "channel is ready , joinChannel");
                }
            }
        });
        return 0;
    }


    @Override
    public void leaveChannel() {
        OnerReport.sdkOnerAPICall(0, "", "leaveChannel", mRoomId, mUid);
        // The session value is cleared at once, even if the room was never joined.
        OnerReport.updateRoomInfo(mRoomId, mUid, "");
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "leaveChannel");
            // Only a joined room forwards leaveChannel, so repeated calls reach the adapter at
            // most once per join.
            if (mIsInRoom) {
                mIsInRoom = false;
                if (null != mRtcRoomImpl) {
                    OnerLogUtil.d(TAG, "channel is ready, leaveChannel");
                    mRtcRoomImpl.leaveChannel();
                }
            }
            // Statistics and renderers for this room are cleared on every call, including calls
            // made while not joined.
            OnerStreamStasticsReport.getStreamReport().removeRoomUser(mRoomId);
            VideoRenderManager.getVideoRenderManager().clear(mRoomId);
        });
    }


    @Override
    public int publish() {
        OnerReport.sdkOnerAPICall(0, "", "publish", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "publish");
            // Recorded so updateState republishes, though only when the room is also marked as
            // joined.
            mRoomData.isPub = true;
            // Publish info goes to the statistics report even before an adapter exists.
            OnerStreamStasticsReport.getStreamReport().setPublishInfo(mRoomId, mUid);
            if (null != mRtcRoomImpl) {
                OnerLogUtil.d(TAG, "channel is ready, publish");
                mRtcRoomImpl.publish();
            }
        });
        return 0;
    }

    @Override
    public int unpublish() {
        OnerReport.sdkOnerAPICall(0, "", "unpublish", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "unpublish");
            // Clearing the flag here stops updateState from publishing on a later replay.
            mRoomData.isPub = false;
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.unpublish();
                OnerLogUtil.d(TAG, "channel is ready, unpublish");
            }
        });
        return 0;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        // The role is logged with %s, so the text comes from its toString.
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{role:%s}", role), "setClientRole", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setClientRole : " + role);
            // Stored for replay; updateState sends a role only if one has been set here.
            mRoomData.clientRole = role;
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.setClientRole(role);
                OnerLogUtil.d(TAG, "channel is ready, setClientRole");
            }
        });
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, int renderMode) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, mode:%d}", uid, (int) renderMode), "setRemoteRenderMode", mRoomId, mUid);
        // The render mode is not recorded, so updateState does not replay it onto a later adapter.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setRemoteRenderMode : " + uid + " , " + renderMode);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.setRemoteRenderMode(uid, renderMode);
                OnerLogUtil.d(TAG, "channel is ready, setRemoteRenderMode");
            }
        });
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "setDefaultMuteAllRemoteAudioStreams", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteAudioStreams : " + muted);
            // Stored for replay and also sent to the statistics report, which happens with or
            // without an adapter.
            mRoomData.defaultMuteAllRemoteAudio = muted;
            OnerStreamStasticsReport.getStreamReport().setDefaultMuteRemoteAllAudio(mRoomId, muted);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.setDefaultMuteAllRemoteAudioStreams(muted);
                OnerLogUtil.d(TAG, "channel is ready, setDefaultMuteAllRemoteAudioStreams");
            }
        });
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "setDefaultMuteAllRemoteVideoStreams", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams : " + muted);
            // Besides being stored for replay, the default also goes to the render manager, so
            // renderers follow it before any adapter exists.
            mRoomData.defaultMuteAllRemoteVideo = muted;
            OnerStreamStasticsReport.getStreamReport().setDefaultMuteRemoteAllVideo(mRoomId, muted);
            VideoRenderManager.getVideoRenderManager().setDefaultMuteAllVideo(mRoomId, muted);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.setDefaultMuteAllRemoteVideoStreams(muted);
                OnerLogUtil.d(TAG, "channel is ready, setDefaultMuteAllRemoteVideoStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "muteAllRemoteAudioStreams", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteAllRemoteAudioStreams : " + muted);
            // Stored for replay; updateState resends this flag on every replay.
            mRoomData.muteAllRemoteAudio = muted;
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteAllAudio(mRoomId, muted);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.muteAllRemoteAudioStreams(muted);
                OnerLogUtil.d(TAG, "channel is ready, muteAllRemoteAudioStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, muted), "muteRemoteAudioStream", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteRemoteAudioStream : " + uid + " , " + muted);
            // Per-user mutes are not kept in mRoomData, so updateState does not restore them on a
            // replacement adapter.
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteAudio(mRoomId, uid, muted);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.muteRemoteAudioStream(uid, muted);
                OnerLogUtil.d(TAG, "channel is ready, muteRemoteAudioStream");
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", muted), "muteAllRemoteVideoStreams", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams : " + muted);
            // The render manager is updated together with statistics, so local rendering follows
            // the mute even while no adapter is attached.
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteAllVideo(mRoomId, muted);
            VideoRenderManager.getVideoRenderManager().setMuteAllVideo(mRoomId, muted);
            mRoomData.muteAllRemoteVideo = muted;
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.muteAllRemoteVideoStreams(muted);
                OnerLogUtil.d(TAG, "channel is ready, muteAllRemoteVideoStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, muted), "muteRemoteVideoStream", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteRemoteVideoStream : " + uid + " , " + muted);
            // Like the audio version, this per-user state goes to statistics and rendering only
            // and is not recorded for replay.
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteVideo(mRoomId, uid, muted);
            VideoRenderManager.getVideoRenderManager().setMuteUserVideo(mRoomId, uid, muted);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.muteRemoteVideoStream(uid, muted);
                OnerLogUtil.d(TAG, "channel is ready, muteRemoteVideoStream");
            }
        });
        return 0;
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        // A null canvas is reported with status -1 and returns -1 at once, and no worker task is
        // posted.
        if (canvas == null) {
            OnerReport.sdkOnerAPICall(-1, "{message:view is null}", "setupRemoteVideo", mRoomId, mUid);
            return -1;
        }
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{room_id:%s, user_id:%s}", canvas.channelId, canvas.uid), "setupRemoteVideo", mRoomId, mUid);
        OnerThreadpool.postToWorker(() -> {
            // The user is registered with the render manager even without an adapter, but the
            // canvas itself is not stored, so updateState does not replay this setup.
            VideoRenderManager.getVideoRenderManager().addUser(mRoomId, canvas.uid, false);
            if (null != mRtcRoomImpl) {
                // This changes the caller's canvas object. Its channelId is replaced with this
                // room's id only when that id is non-empty; otherwise the caller's value is kept.
                if (!TextUtils.isEmpty(mRoomId)) {
                    canvas.channelId = mRoomId;
                }
                mRtcRoomImpl.setupRemoteVideo(canvas);
            }
        });
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        // Unlike the other calls, the report here is made inside the worker task, not on the
        // calling thread.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "enableAudioVolumeIndication : " + interval + " , " + smooth);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{interval:%s, smooth:%d}", interval, smooth), "enableAudioVolumeIndication", mRoomId, mUid);
            // Stored as one pair so updateState can resend both values together.
            mRoomData.volumeIndication = new OnerEngineData.VolumeIndication(interval, smooth);
            if (null != mRtcRoomImpl) {
                mRtcRoomImpl.enableAudioVolumeIndication(interval, smooth);
            }
        });
        return 0;
    }


    /**
     * Runs on the calling thread, not the worker. A null adapter is ignored and the current one
     * stays in place; otherwise the old adapter is destroyed before the new one takes its place.
     */
    void setRtcRoom(RtcRoomAdapter impl) {
        if (null == impl) {
            return;
        }
        OnerLogUtil.d(TAG, "setRtcRoom ");
        if (null != mRtcRoomImpl) {
            OnerLogUtil.d(TAG, "destroy old ");
            mRtcRoomImpl.destroy();
            mRtcRoomImpl = null;
        }
        OnerLogUtil.d(TAG, "set new room");
        // This only attaches the adapter: it installs no event handler and replays nothing, so
        // updateState has to be called afterwards.
        mIsReady = true;
        mRtcRoomImpl = impl;
    }

    void setToken(String token) {
        // The token is shown in the log only as a mask; a null token logs as empty.
        OnerLogUtil.d(TAG, "set room token : " + (null == token ? "" : "***"));
        // Only later joins use the new token; a join already sent to the adapter is not repeated.
        mToken = token;
    }

    void setUid(String uid) {
        OnerLogUtil.d(TAG, "set room uid : " + (null == uid ? "" : uid));
        // Replaces the uid given to the constructor; the value already registered with OnerReport
        // is not updated here.
        mUid = uid;
    }

    boolean getIsReady() {
        return mIsReady;
    }

    /**
     * Replays the recorded state in a fixed order: the handler first, so events caused by the
     * replay reach mHandler, then role, mute defaults and mutes, volume indication, then join and
     * finally publish. For example, joinChannel and publish called before an adapter existed leave
     * mIsInRoom and isPub true, so this sends joinChannel(mToken, mUid) and then publish.
     */
    void updateState() {
        if (null != mRtcRoomImpl) {
            OnerLogUtil.d(TAG, "updateState ");
            mRtcRoomImpl.setRtcRoomEventHandler(mHandler);
            // A role is sent only if setClientRole has stored one; the four mute flags below are
            // always sent.
            if (null != mRoomData.clientRole) {
                mRtcRoomImpl.setClientRole(mRoomData.clientRole);
            }
            mRtcRoomImpl.setDefaultMuteAllRemoteAudioStreams(mRoomData.defaultMuteAllRemoteAudio);
            mRtcRoomImpl.setDefaultMuteAllRemoteVideoStreams(mRoomData.defaultMuteAllRemoteVideo);
            mRtcRoomImpl.muteAllRemoteAudioStreams(mRoomData.muteAllRemoteAudio);
            mRtcRoomImpl.muteAllRemoteVideoStreams(mRoomData.muteAllRemoteVideo);
            if (null != mRoomData.volumeIndication) {
                mRtcRoomImpl.enableAudioVolumeIndication(mRoomData.volumeIndication.interval, mRoomData.volumeIndication.smooth);
            }
            if (mIsInRoom) {
                mRtcRoomImpl.joinChannel(mToken, mUid);
                OnerLogUtil.d(TAG, "room joinChannel");
                // Publishing is nested under the join check because publish is only replayed on a
                // room that was joined.
                if (mRoomData.isPub) {
                    mRtcRoomImpl.publish();
                    OnerLogUtil.d(TAG, "room publish");
                }
            }
        }
    }

    /**
     * Receives adapter events. Each callback forwards to the user's handler only when a reference
     * has been set and its listener is still alive; the worker bookkeeping some callbacks post
     * runs even when no listener is present.
     */
    private OnerRtcRoomEventHandler mHandler = new OnerRtcRoomEventHandler() {
        @Override
        public void onChannelWarning(String channelId, String uid, int warn) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onChannelWarning(channelId, uid, warn);
                }
            }
        }

        @Override
        public void onChannelError(String channelId, String uid, int error) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onChannelError(channelId, uid, error);
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channelId, String uid, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onJoinChannelSuccess(channelId, uid, elapsed);
                }
            }
            // Reporting starts on the worker after the user's listener has seen the join succeed.
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().startReport());
        }

        @Override
        public void onRejoinChannelSuccess(String channelId, String uid, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRejoinChannelSuccess(channelId, uid, elapsed);
                }
            }
        }

        @Override
        public void onLeaveChannel(String channelId, String uid, RtcStats stats) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onLeaveChannel(channelId, uid, stats);
                }
            }
        }

        @Override
        public void onClientRoleChanged(String channelId, String uid, int oldRole, int newRole) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onClientRoleChanged(channelId, uid, oldRole, newRole);
                }
            }
        }

        @Override
        public void onUserJoined(String channelId, String uid, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onUserJoined(channelId, uid, elapsed);
                }
            }
            // The false flag adds a camera user; onScreenStreamAdd adds the same user with true
            // for a screen stream.
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().addUser(channelId, uid, false));
        }

        @Override
        public void onUserOffline(String channelId, String uid, int reason) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onUserOffline(channelId, uid, reason);
                }
            }
            // The departing user is removed from statistics and renderers in one worker task.
            OnerThreadpool.postToWorker(() -> {
                OnerStreamStasticsReport.getStreamReport().removeUser(channelId, uid);
                VideoRenderManager.getVideoRenderManager().removeUser(channelId, uid);
            });
        }

        @Override
        public void onConnectionStateChanged(String channelId, String uid, int state, int reason) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onConnectionStateChanged(channelId, uid, state, reason);
                }
            }
        }

        @Override
        public void onConnectionLost(String channelId, String uid) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onConnectionLost(channelId, uid);
                }
            }

        }


        @Override
        public void onRtcStats(String channelId, RtcStats stats) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRtcStats(channelId, stats);
                }
            }
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().updateRtcStats(channelId, stats));
        }

        @Override
        public void onNetworkQuality(String channelId, String uid, int txQuality, int rxQuality) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onNetworkQuality(channelId, uid, txQuality, rxQuality);
                }
            }

        }

        @Override
        public void onRemoteVideoStats(String channelId, RemoteVideoStats stats) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteVideoStats(channelId, stats);
                }
            }
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().updateRemoteVideoStats(channelId, stats));
        }

        // The first argument is a uid, not a channel id, and it is passed as such to the
        // statistics update.
        @Override
        public void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteAudioStats(uid, stats);
                }
            }
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().updateRemoteAudio(uid, stats));
        }

        @Override
        public void onRemoteAudioStateChanged(String channelId, String uid, int state, int reason, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteAudioStateChanged(channelId, uid, state, reason, elapsed);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(String channelId, String uid, int width, int height, int rotation) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onVideoSizeChanged(channelId, uid, width, height, rotation);
                }
            }
        }

        @Override
        public void onRemoteVideoStateChanged(String channelId, String uid, int state, int reason, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteVideoStateChanged(channelId, uid, state, reason, elapsed);
                }
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String channelId, String uid, int width, int height, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onFirstRemoteVideoFrame(channelId, uid, width, height, elapsed);
                }
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(String channelId, String uid, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onFirstRemoteVideoDecoded(channelId, uid, elapsed);
                }
            }
        }

        @Override
        public void onUserMuteAudio(String channelId, String uid, boolean muted) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onUserMuteAudio(channelId, uid, muted);
                }
            }
            // A remote user muting their own audio is recorded separately from local mutes set
            // through muteRemoteAudioStream.
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().setRemoteMuteLocalAudio(channelId, uid, muted));
        }

        @Override
        public void onUserMuteVideo(String channelId, String uid, boolean muted) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onUserMuteVideo(channelId, uid, muted);
                }
            }
            // A remote user's self-mute updates both statistics and rendering, so local views
            // follow their camera state.
            OnerThreadpool.postToWorker(() -> {
                OnerStreamStasticsReport.getStreamReport().setRemoteMuteLocalVideo(channelId, uid, muted);
                VideoRenderManager.getVideoRenderManager().setUserMuteSelfVideo(channelId, uid, muted);
            });
        }

        @Override
        public void onFirstRemoteAudioDecoded(String channelId, String uid, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onFirstRemoteAudioDecoded(channelId, uid, elapsed);
                }
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String channelId, String uid, int elapsed) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onFirstRemoteAudioFrame(channelId, uid, elapsed);
                }
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onAudioRouteChanged(routing);
                }
            }
        }

        @Override
        public void onLoginCompletion(int error, OnerStreamInfo[] onerStreamInfos) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onLoginCompletion(error, onerStreamInfos);
                }
            }
        }

        @Override
        public void onRemoteStreamSwitch(OnerRemoteStreamSwitch remoteStreamSwitch) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteStreamSwitch(remoteStreamSwitch);
                }
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(String roomid, String userid, boolean isFallbackOrRecover, OnerDefines.OnerFallbackOrRecoverReason reason) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteSubscribeFallbackToAudioOnly(roomid, userid, isFallbackOrRecover, reason);
                }
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToLowStream(String roomid, String userid, boolean isLowStream, OnerDefines.OnerFallbackOrRecoverReason reason) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onRemoteSubscribeFallbackToLowStream(roomid, userid, isLowStream, reason);
                }
            }
        }


        @Override
        public void onUserEnableLocalVideo(String channelId, String uid, boolean enabled) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onUserEnableLocalVideo(channelId, uid, enabled);
                }
            }
            // Enabling or disabling a remote user's local video is sent to statistics and to the
            // render manager.
            OnerThreadpool.postToWorker(() -> {
                OnerStreamStasticsReport.getStreamReport().setRemoteEnableVideo(channelId, uid, enabled);
                VideoRenderManager.getVideoRenderManager().setUserEnableLocalVideo(channelId, uid, enabled);
            });
        }

        @Override
        public void onUserEnableLocalAudio(String channelId, String uid, boolean enabled) {
            if (mUserHandler != null) {
                OnerRtcRoomEventHandler handler = mUserHandler.get();
                if (handler != null) {
                    handler.onUserEnableLocalAudio(channelId, uid, enabled);
                }
            }
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().setRemoteEnableAudio(channelId, uid, enabled));
        }

        // Screen-stream events are not forwarded to the user's handler; they only update
        // statistics.
        @Override
        public void onScreenStreamAdd(String channelId, String uid) {
            OnerThreadpool.postToWorker(() -> OnerStreamStasticsReport.getStreamReport().addUser(channelId, uid, true));
        }

        @Override
        public void onScreenStreamRemove(String channelId, String uid, OnerDefines.OnerRtcStreamRemoveReason reason) {
            OnerThreadpool.postToWorker(() -> {
                // The screen stream leaves statistics only when the removal reason is unpublish;
                // any other reason keeps it.
                if (reason == OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonUnpublish) {
                    OnerStreamStasticsReport.getStreamReport().removeUser(channelId, uid, true);
                }
            });
        }


    };
}
