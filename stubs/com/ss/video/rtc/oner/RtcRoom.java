// Stand-in for the Oner RTC SDK (a device SDK, not served): one room of the multi-room engine. It reports its joins and
// leaves to the room handler on the main thread.
package com.ss.video.rtc.oner;

import android.os.Handler;
import android.os.Looper;

import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;

/**
 * Unlike a real RTC room, which joins over the network, a join in this stub succeeds at once with
 * no server and reports elapsed 0; a leave reports all-zero statistics, and the video and mute
 * calls return 0 without doing anything.
 */
public class RtcRoom {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mRoomId;
    private final String mUid;
    private OnerRtcRoomEventHandler mHandler;
    private boolean mJoined;
    private boolean mDestroyed;

    public RtcRoom(String roomId, String uid, OnerRtcRoomEventHandler handler) {
        mRoomId = roomId;
        mUid = uid;
        mHandler = handler;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public int joinChannel() {
        if (mDestroyed) {
            return -1;
        }
        mJoined = true;
        if (mHandler != null) {
            mMainHandler.post(() -> mHandler.onJoinChannelSuccess(mRoomId, mUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (!mJoined) {
            return -1;
        }
        mJoined = false;
        if (mHandler != null) {
            mMainHandler.post(() -> mHandler.onLeaveChannel(mRoomId, mUid, new RtcStats()));
        }
        return 0;
    }

    public void destroy() {
        mDestroyed = true;
        mHandler = null;
    }

    public int setClientRole(OnerDefines.ClientRole role) {
        if (mHandler != null && role != null) {
            mMainHandler.post(() -> mHandler.onClientRoleChanged(mRoomId, mUid, 0, role.ordinal()));
        }
        return 0;
    }

    public int setupRemoteVideo(OnerVideoCanvas canvas) {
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

    public int publish() {
        return mJoined ? 0 : -1;
    }

    public int unpublish() {
        return mJoined ? 0 : -1;
    }
}
